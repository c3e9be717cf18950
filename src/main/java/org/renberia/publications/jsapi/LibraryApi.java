/*
 * Exposes the library's folio collection to page script as the libraryService service. On first
 * activation it hooks add and remove handlers into the model's folio map and attaches signals to
 * each folio. It then returns an init message with every folio's JSON under folioMap. After that,
 * additions and removals go out as folioMap add and remove updates, and a change to one folio goes
 * to that folio's entry.
 */
package org.renberia.publications.jsapi;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.renberia.publications.debug.log.DpsLog;
import org.renberia.publications.debug.log.DpsLogCategory;
import org.renberia.publications.library.model.LibraryModel;
import org.renberia.publications.model.Folio;
import org.renberia.publications.signal.Signal;
import org.renberia.publications.signal.collection.SignalingMap;

@Singleton
public class LibraryApi extends FolioApiService
{
	private LibraryModel _libraryModel = null;
	
    private Signal.Handler<List<Folio>> _folioRemovedHandler = null;
    private Signal.Handler<List<Folio>> _folioAddedHandler = null;
	
	@Inject LibraryApi(final LibraryModel libraryModel)
	{
		super();
		
		_libraryModel = libraryModel;
	}
	
	public String getName()
	{
		return "libraryService";
	}

	@Override
	public JSONObject onActivate()
	{
		// init must run first because it creates the two handlers registered below; otherwise null
		// handlers would be added.
		init();

		SignalingMap<String, Folio> folios = _libraryModel.getFolios();
		
		// With no folio map, no signals are hooked, and the init message carries an empty folioMap
		// array.
		if(null != folios)
		{
			folios.getAddSignal().add(_folioAddedHandler);
			folios.getRemoveSignal().add(_folioRemovedHandler);
			
			for(Folio existingFolio : folios.values())
				addFolioSignals(existingFolio);
		}
		
		return super.onActivate();
	}
	
	@Override
	protected JSONObject getInitJson()
	{
		JSONObject init = null;
		
		try
		{
			init = new JSONObject();
			init.put("path", getName());
			
			JSONObject update = new JSONObject();
			
			JSONArray folios = new JSONArray();
			SignalingMap<String, Folio> libraryFolios = _libraryModel.getFolios();
			Map<String, Folio> folioMap = null != libraryFolios ? libraryFolios.clone() : null;
			if(null != folioMap)
			{
				for(Folio folio : folioMap.values())
					folios.put(getFolioJson(folio));
			}
			
			update.put("folioMap", folios);
			
			init.put("update", update);
		}
		catch(JSONException ex)
		{
			DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
			// On failure the method returns null, and activate then sends no init data for this
			// service.
			init = null;
		}
		
		return init;
	}

	@Override
	protected void init()
	{
		super.init();
		
		_folioAddedHandler = new Signal.Handler<List<Folio>>() 
		{
			@Override
			public void onDispatch(List<Folio> object)
			{
				onFolioAdded(object);
			}
		};
		
		_folioRemovedHandler = new Signal.Handler<List<Folio>>() 
		{
			@Override
			public void onDispatch(List<Folio> object)
			{
				onFolioRemoved(object);
			}
		};
	}
	
	@Override
	protected void sendFolioUpdate(JSONObject update, Folio updatedFolio) throws JSONException
	{
		JSONObject messageToSend = new JSONObject();
		messageToSend.put("update", update);
		
		// Example: a folio with id abc gives folioMap['abc'], which sendUpdate turns into the path
		// libraryService.folioMap['abc'].
		String destination = "folioMap" + "['" + updatedFolio.getId() + "']";
		
		sendUpdate(messageToSend, destination);
	}
	
	private void sendFolioMapUpdate(JSONObject folioMapUpdate) throws JSONException
	{
		sendUpdate(folioMapUpdate, "folioMap");
	}
	
	private void onFolioAdded(List<Folio> folios)
	{
		try
		{
			JSONObject folioMapUpdate = new JSONObject();
			
			JSONArray addedFolios = new JSONArray();
			
			for(Folio folio : folios)
			{
				// The new folio's signals are hooked before it is reported, so its later changes
				// also produce updates.
				addFolioSignals(folio);
				
				addedFolios.put(getFolioJson(folio));
			}
			
			// Sent as {"add": [folioJson, ...]} at libraryService.folioMap; removals send ids
			// only, as {"remove": [id, ...]}.
			folioMapUpdate.put("add", addedFolios);
			
			sendFolioMapUpdate(folioMapUpdate);
		}
		catch(JSONException ex)
		{
			DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
		}
	}
	
	private void onFolioRemoved(List<Folio> folios)
	{
		try
		{
			JSONObject folioMapUpdate = new JSONObject();
			
			JSONArray removedFolios = new JSONArray();
			
			for(Folio folio : folios)
			{
				removeFolioSignals(folio);
				
				removedFolios.put(folio.getId());
			}
			
			folioMapUpdate.put("remove", removedFolios);
			
			sendFolioMapUpdate(folioMapUpdate);
		}
		catch(JSONException ex)
		{
			DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
		}
	}
}
