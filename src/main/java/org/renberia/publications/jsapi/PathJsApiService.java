/*
 * Base for bridge services whose init JSON is an object with one path entry equal to the service's
 * name; if building it fails, the error is logged and null is returned.
 */
package org.renberia.publications.jsapi;

import org.json.JSONException;
import org.json.JSONObject;
import org.renberia.publications.debug.log.DpsLog;
import org.renberia.publications.debug.log.DpsLogCategory;

/**
 * A service whose init JSON carries only its path.
 */
public abstract class PathJsApiService extends JsApiService {

    @Override
    protected JSONObject getInitJson() {
        try {
            return new JSONObject().put("path", getName());
        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            return null;
        }
    }
}
