/*
 * Exposes the folio currently open in the reader as the readingService service. On first
 * activation it listens to that folio's own signals and to the view model's current-folio change
 * signal, then returns the folio's JSON as its init message. Changes to the folio are sent to
 * readingService.currentFolio, and switching to another folio sends a full update for the new one.
 */
package org.renberia.publications.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;
import org.renberia.publications.debug.log.DpsLog;
import org.renberia.publications.debug.log.DpsLogCategory;
import org.renberia.publications.folioview.model.FolioViewModel;
import org.renberia.publications.model.Folio;
import org.renberia.publications.signal.ChangeSignalMessage;
import org.renberia.publications.signal.Signal;

@Singleton
public class ReadingApi extends FolioApiService
{
	private FolioViewModel _folioViewModel = null;
	
	private Signal.Handler<ChangeSignalMessage<Folio>> _currentFolioChanged = null;
	
	@Inject public ReadingApi(final FolioViewModel folioViewModel)
	{
		super();

		_folioViewModel = folioViewModel;
	}

	@Override
	public String getName()
	{
		return "readingService";
	}

	@Override
	protected JSONObject getInitJson()
	{
		JSONObject initJson = null;
		
		try
		{
			// On a JSONException the method returns null, and activate then sends no init data for
			// this service.
			initJson = getFolioUpdateJson(getCurrentFolio());
		}
		catch(JSONException ex)
		{
			DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
			initJson = null;
		}
		
		return initJson;
	}
	
	@Override
	public JSONObject onActivate()
	{
		// init creates _currentFolioChanged, which must exist before it is registered below.
		init();
		
		addFolioSignals(getCurrentFolio());
		
		_folioViewModel.getCurrentFolioChangedSignal().add(_currentFolioChanged);
		
		return super.onActivate();
	}
	
	@Override
	protected void sendFolioUpdate(JSONObject update, Folio updatedFolio) throws JSONException
	{
		JSONObject messageToSend = new JSONObject();
		messageToSend.put("update", update);
		
		sendUpdate(messageToSend, "currentFolio");
	}
	
	@Override
	protected void init()
	{
		super.init();
		
		_currentFolioChanged = new Signal.Handler<ChangeSignalMessage<Folio>>()
		{
			@Override
			public void onDispatch(ChangeSignalMessage<Folio> object)
			{
				onCurrentFolioChanged(object.getOldValue(), object.getNewValue());
			}
		};
	}
	
	private Folio getCurrentFolio()
	{
		return _folioViewModel.getCurrentFolio();
	}
	
	private void onCurrentFolioChanged(Folio oldFolio, Folio newFolio)
	{
		// The old folio's signals are dropped before the new one's are added, so only the open
		// folio produces updates; if no folio is open afterwards, nothing is sent.
		removeFolioSignals(oldFolio);
		
		if(null != newFolio)
		{
			addFolioSignals(newFolio);
			
			try
			{
				// With no destination the path is just readingService, so the mediator's put
				// rewrites the path key with the value it already holds.
				sendUpdate(getFolioUpdateJson(newFolio));
			}
			catch(JSONException ex)
			{
				DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
			}
		}
	}
	
	private JSONObject getFolioUpdateJson(Folio folio) throws JSONException
	{
		JSONObject totalUpdate = new JSONObject();
		totalUpdate.put("path", getName());
		
		JSONObject update = new JSONObject();
		update.put("currentFolio", getFolioJson(folio));
		
		totalUpdate.put("update", update);
		
		return totalUpdate;
	}
}
