/*
 * Exposes the sign-in state to the JavaScript library and lets it request the sign-in screen. The
 * init message and every later update share the layout built by getUpdateJson. Updates are pushed
 * from a handler that onActivate subscribes to the provider's authentication-changed signal. call
 * handles only "displaySignIn", and it opens the sign-in screen only when the user is not already
 * authenticated and the current activity is a LibraryActivity.
 */
package org.renberia.publications.jsapi;

import android.app.Activity;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;
import org.renberia.publications.LibraryActivity;
import org.renberia.publications.MainApplication;
import org.renberia.publications.auth.AuthenticationProvider;
import org.renberia.publications.debug.log.DpsLog;
import org.renberia.publications.debug.log.DpsLogCategory;
import org.renberia.publications.entitlement.EntitlementService;
import org.renberia.publications.signal.Signal;

@Singleton
public class AuthenticationApi extends JsApiService {
    /**
     * Stays null until onActivate runs, and then holds the handler added to the provider's signal.
     */
    private Signal.Handler<Boolean> _authenticationChangedHandler = null;

    private AuthenticationProvider _authenticationProvider;

    @Inject
    AuthenticationApi(AuthenticationProvider authenticationProvider) {
        _authenticationProvider = authenticationProvider;
    }

    @Override
    public String getName()
    {
        return "authenticationService";
    }

    @Override
    public JSONObject onActivate() {
        _authenticationChangedHandler = new Signal.Handler<Boolean>() {
            @Override
            public void onDispatch(Boolean isAuthenticated) {
                try {
                    // Updates pass a null path, while the init message carries the service name as
                    // its path.
                    sendUpdate(getUpdateJson(null, isAuthenticated));
                } catch (JSONException e) {
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                }
            }
        };

        _authenticationProvider.getAuthenticationChangedSignal().add(_authenticationChangedHandler);
        // The handler is registered before the superclass activation, so sign-in changes are
        // caught from that point on.
        return super.onActivate();
    }

    @Override
    protected JSONObject getInitJson() {
        JSONObject retVal = null;
        try {
            // If building the JSON fails, the error is logged and null is returned.
            retVal = getUpdateJson(getName(), _authenticationProvider.isAuthenticated());
        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }
        return retVal;
    }

    @Override
    protected void call(JsApiAction action) {
        try {
            final String method = action.data.getString("method");
            // Any other method name is ignored without a log entry, unlike the other services.
            if(method.equals("displaySignIn")) {
                if(!_authenticationProvider.isAuthenticated()) {
                    final Activity activity = MainApplication.getCurrentActivity();
                    // When the current activity is not a LibraryActivity, or is null, the request
                    // does nothing.
                    if (activity instanceof LibraryActivity) {
                        // showAuthentication is posted to the activity's UI thread rather than run
                        // on the calling thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((LibraryActivity) activity).showAuthentication();
                            }
                        });
                    }
                }
            }
        } catch (JSONException e) {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
        }
    }

    /**
     * Builds {"path": path, "update": {"isUserAuthenticated", "token", "userName"}}. Token and
     * user name are read only when the provider is also an EntitlementService. Otherwise, or when
     * either is null, they are sent as empty strings so JavaScript always sees string fields.
     */
    private JSONObject getUpdateJson(String path, boolean isAuthenticated) throws JSONException {
        String token = null;
        String userName = null;
        JSONObject initJson = new JSONObject();
        JSONObject updateJson = new JSONObject();

        if (_authenticationProvider instanceof EntitlementService) {
            token = ((EntitlementService) _authenticationProvider).getToken();
            userName = ((EntitlementService) _authenticationProvider).getUserName();
        }
        initJson.put("path", path);
        updateJson.put("isUserAuthenticated", isAuthenticated);
        updateJson.put("token", (token == null ? "" : token));
        updateJson.put("userName", (userName == null ? "" : userName));
        initJson.put("update", updateJson);
        return initJson;
    }
}
