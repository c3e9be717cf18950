/*
 * Base for a named service that one or more mediators can reach. activate registers a mediator and
 * returns the service's init JSON, running onActivate only on the first activation. processAction
 * hands add and call actions to overridable hooks, and sendUpdate sends an update through every
 * registered mediator, with a path built from the service's name.
 */
package org.renberia.publications.jsapi;

import com.google.common.base.Strings;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;
import org.renberia.publications.debug.log.DpsLog;
import org.renberia.publications.debug.log.DpsLogCategory;

public abstract class JsApiService
{
	protected boolean _active = false;
	/**
	 * Copy-on-write, so iteration in sendUpdate is not disturbed by concurrent activate or
	 * deactivate calls.
	 */
	protected Set<JsApiMediator> _mediators = new CopyOnWriteArraySet<JsApiMediator>();
	
	protected abstract JSONObject getInitJson();
	
	public abstract String getName(); 

	public JSONObject onActivate()
	{
		return getInitJson();
	}
	
	public JSONObject activate(JsApiMediator mediator)
	{
		_mediators.add(mediator);
		
		if(!_active)
		{
			_active = true;
			return onActivate();
		}
		
		return getInitJson();
	}
	
	public void deactivate(JsApiMediator mediator)
	{
		_mediators.remove(mediator);
	}
	
	public void processAction(JsApiAction action)
	{
		if(action.action.equals("add"))
			add(action);
		else if(action.action.equals("call"))
			call(action);
		else
			DpsLog.w(DpsLogCategory.JS_BRIDGE, "Unknown JS action: %s", action.action);
	}
	
	protected void add(JsApiAction action) { }
	
	protected void call(JsApiAction action) { }
	
	protected void sendUpdate(JSONObject data)
	{
		sendUpdate(data, null);
	}
	
	protected void sendUpdate(JSONObject data, String destination)
	{
		if(_active)
		{
			String path = getName();
			
			// Example: name libraryService with destination folioMap gives the path
			// libraryService.folioMap.
			if(!Strings.isNullOrEmpty(destination))
				path += "." + destination;
				
			for(JsApiMediator mediator : _mediators)
				mediator.sendJsonUpdate(data, path);
		}
	}
}
