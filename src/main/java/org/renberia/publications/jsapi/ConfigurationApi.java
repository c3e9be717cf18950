/*
 * Tells the JavaScript library the application's identity and versions, and answers whether a URL
 * can be opened on the device. getInitJson sends the application ID, marketing version and viewer
 * version under the service path. call supports only "canOpenURL". For that method it replies with
 * the request's callbackId and a boolean from the ExternalIntentHandler, which lets the JavaScript
 * side match the answer to its request.
 */
package org.renberia.publications.jsapi;

import android.net.Uri;

import com.google.common.base.Strings;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;
import org.renberia.publications.MainApplication;
import org.renberia.publications.debug.log.DpsLog;
import org.renberia.publications.debug.log.DpsLogCategory;
import org.renberia.publications.utils.DeviceUtils;
import org.renberia.publications.utils.ExternalIntentHandler;

public class ConfigurationApi extends JsApiService {
    private ExternalIntentHandler _externalIntentHandler;
    private DeviceUtils _deviceUtils;

    @Inject
    public ConfigurationApi(DeviceUtils deviceUtils, ExternalIntentHandler externalIntentHandler) {
        _deviceUtils = deviceUtils;
        _externalIntentHandler = externalIntentHandler;
    }

    @Override
    public String getName() {
        return "configurationService";
    }

    @Override
    protected JSONObject getInitJson() {

        JSONObject root = null;
        try {
            root = new JSONObject();
            JSONObject update = new JSONObject();

            root.put("path", getName());
            update.put("applicationID", _deviceUtils.getApplicationId());
            update.put("applicationVersion", _deviceUtils.getMarketingVersion());
            // The viewer version comes from a static field on MainApplication, not from
            // DeviceUtils.
            update.put("adobeApplicationVersion", MainApplication.VIEWER_VERSION.toString());
            root.put("update", update);

        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            root = null;
        }
        return root;
    }

    @Override
    protected void call(JsApiAction action) {
        try {
            String method = action.data.getString("method");

            if(method.equals("canOpenURL")) {
                // A missing "url" or "callbackId" makes getString throw, so the request ends in
                // the warning log and no reply is sent.
                String url = action.data.getString("url");
                String callbackId = action.data.getString("callbackId");

                // An empty url or callbackId also gets no reply, so the JavaScript callback is
                // never invoked.
                if(!Strings.isNullOrEmpty(url) && !Strings.isNullOrEmpty(callbackId)) // if either is empty, this message cannot be handled
                {
                    JSONObject root = new JSONObject();
                    JSONObject update = new JSONObject();
                    // The reply carries no "path", unlike the init message. The callbackId is what
                    // ties it back to the request.
                    update.put("callbackId", callbackId);
                    update.put("urlCanBeOpened", canUrlBeOpened(url));
                    root.put("update", update);

                    sendUpdate(root);
                }

            }
            else {
                DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
            }
        } catch (JSONException e) {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
        }
    }

    /**
     * Returns true only when parsing and the handler query both succeed and the handler accepts
     * the Uri. Any exception from either step leaves the result false.
     */
    private boolean canUrlBeOpened(String urlString) {
        boolean canBeOpened = false;

        try {
            Uri uri = Uri.parse(urlString);
            canBeOpened = _externalIntentHandler.canHandleUri(uri);
        }
        catch (Exception e) {
            // we've already initialized the boolean to false in the event of an exception
        }

        return canBeOpened;
    }
}
