/*
 * Parses one action object from a bridge actions event into its action, path and data fields; a
 * missing action or path throws JSONException.
 */
package org.renberia.publications.jsapi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One action of an actions event: {"action": "add" or "call", "path": "service[.property...]",
 * "data": {...}}. The service is the first part of the path.
 */
public class JsApiAction {
    public final String action;
    public final String path;
    public final JSONObject data;

    public JsApiAction(JSONObject json) throws JSONException {
        action = json.getString("action");
        path = json.getString("path");
        JSONObject actionData = json.optJSONObject("data");
        // A missing or non-object data entry becomes an empty object, so callers never get null
        // data.
        data = actionData != null ? actionData : new JSONObject();
    }

    /**
     * @return the name of the service the action is for
     */
    public String getDestination() {
        int dot = path.indexOf('.');
        // A path of settingsService.a.b yields settingsService; a path with no dot is returned
        // whole.
        return dot < 0 ? path : path.substring(0, dot);
    }
}
