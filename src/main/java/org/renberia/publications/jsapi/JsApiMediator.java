/*
 * Relays JSON messages between a WebView's JavaScript bridge and a set of named JsApiService
 * objects. Page script calls out, and each message is routed by its event type. A
 * bridge-initialized event records where the bridge object lives. A ready event records the API
 * version and id and then activates every service. An actions event forwards each action to the
 * service named by its destination. Outgoing data goes through sendToBridge, which loads a
 * javascript: URL on the UI thread; subclasses fill the service map and name the two event types.
 */
package org.renberia.publications.jsapi;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.renberia.publications.MainApplication;
import org.renberia.publications.debug.log.DpsLog;
import org.renberia.publications.debug.log.DpsLogCategory;
import org.renberia.publications.utils.Version;
import org.renberia.publications.utils.concurrent.ThreadUtils;

public class JsApiMediator
{
	/**
	 * Keyed by service name; a LinkedHashMap, so services activate and send their init JSON in
	 * insertion order.
	 */
	protected Map<String, JsApiService> _services = new LinkedHashMap<String, JsApiService>();
	
	private String _bridgeLocation = null;
	private Version _apiVersion = null;
	private String _apiId = null;
	/**
	 * Null until canSendPartialInput first runs; that method reads _apiVersion, which only the
	 * ready event sets.
	 */
	private Boolean _canSendPartialInput = null;
	
	private WebView _webView = null;
	
	public static int MESSAGE_CHUNK_SIZE = 1048576;
	
	@Inject ThreadUtils _threadUtils;

	/**
	 * Both event types are empty by default, so without an override only an event whose type is
	 * the empty string matches them.
	 */
	protected String getJsApiReadyEventType()
	{
		return "";
	}
	
	protected String getJsApiActionsEventType()
	{
		return "";
	}

	public JsApiMediator(WebView webView)
	{
		_webView = webView;
		
		// ObjectGraph.inject works from the runtime class, so a subclass's @Inject fields and
		// _threadUtils are all set before this constructor returns.
		MainApplication.getApplication().getApplicationGraph().inject(this);
	}
	
	private void initializeServices()
	{
		JSONArray servicesToInitialize = new JSONArray();
		
		for(JsApiService service : _services.values())
		{
			// A service that returns null takes part without init data; each non-null object
			// becomes one element of the single _initialize batch.
			JSONObject serviceInit = service.activate(this);
			if(null != serviceInit)
				servicesToInitialize.put(serviceInit);
		}
		
		sendToBridge(servicesToInitialize, "_initialize");
	}
	
	/**
	 * Called when the web view is gone: its services send it no more updates.
	 */
	public void deactivateServices()
	{
		for(JsApiService service : _services.values())
			service.deactivate(this);
	}
	
	/**
	 * Runs on a JavaScript bridge thread, not the UI thread, and takes one message object or an
	 * array of them. Within an array, a JSONException in one message stops the rest. Any other
	 * top-level value is ignored.
	 */
	@JavascriptInterface
	public void out(String data)
	{
		try
		{
			JSONTokener jsonTokener = new JSONTokener(data);
			Object jsonValue = jsonTokener.nextValue();
			
			if(jsonValue instanceof JSONArray)
			{
				JSONArray messages = (JSONArray)jsonValue;
				for(int i = 0, size = messages.length(); i < size; ++i)
				{
					JSONObject json = messages.getJSONObject(i);
					
					processJson(json);
				}
			}
			else if(jsonValue instanceof JSONObject)
			{
				JSONObject json = (JSONObject)jsonValue;
				
				processJson(json);
			}
		}
		catch(JSONException e)
		{
			DpsLog.e(DpsLogCategory.JS_BRIDGE, "Can't parse JSON data from bridge: %s", data);
		}
	}
	
	private void processJson(JSONObject json) throws JSONException
	{
		JSONObject bridgeEvent = json.getJSONObject("event");
		String bridgeEventType = bridgeEvent.getString("type");

		if(bridgeEventType.equals("BridgeInitialized"))
		{
			_bridgeLocation = bridgeEvent.getString("bridgeLocation");
		}
		else if(bridgeEventType.equals(getJsApiReadyEventType()))
		{
			_apiVersion = Version.fromString(bridgeEvent.getString("version"));
			_apiId = bridgeEvent.getString("id");
			
			DpsLog.v(DpsLogCategory.JS_BRIDGE, "%s: version: %s id: %s", getJsApiReadyEventType(), _apiVersion, _apiId);
			
			initializeServices();
		}
		else if(bridgeEventType.equals(getJsApiActionsEventType()))
		{
			JSONArray actions = bridgeEvent.getJSONArray("actions");
			
			for(int i = 0, actionsCount = actions.length(); i < actionsCount; ++i)
			{
				JSONObject action = actions.getJSONObject(i);
				JsApiAction jsApiAction = new JsApiAction(action);

				if(_services.containsKey(jsApiAction.getDestination())) // Make sure the service is valid
					_services.get(jsApiAction.getDestination()).processAction(jsApiAction);
			}
		}
	}
	
	private boolean canSendPartialInput()
	{
		if(null == _canSendPartialInput)
			_canSendPartialInput = _apiVersion.compareTo(new Version(1, 0)) > 0;
		
		return _canSendPartialInput;
	}
	
	public void sendJsonUpdate(JSONObject data, String destination)
	{
		try
		{
			data.put("path", destination);
			
			JSONArray jsonUpdates = new JSONArray();
			jsonUpdates.put(data);
			
			sendToBridge(jsonUpdates, "_update");
		}
		catch(JSONException ex)
		{
			DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
		}
	}
	
	private void sendToBridge(JSONArray messages, final String method)
	{
		final String messageString = messages.toString();
		
		if(canSendPartialInput() && messageString.length() > MESSAGE_CHUNK_SIZE)
		{
			// Chunked input is not implemented
		}
		
		_threadUtils.runOnUiThread(new Runnable() 
		{			
			@Override
			public void run() 
			{
				// With bridgeLocation "bridge" this loads
				// javascript:bridge.input([{...}],'_update'); the JSON array is inserted as a
				// JavaScript literal and the method name goes in single quotes.
				_webView.loadUrl(String.format(Locale.US, "javascript:%s.input(%s,'%s')", _bridgeLocation, messageString, method));
			}
		});
	}
	
	public String getId()
	{
		return _apiId;
	}
}
