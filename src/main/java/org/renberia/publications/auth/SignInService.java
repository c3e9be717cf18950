/*
 * Posts the user name and password to the entitlement service's signIn address, then stores the
 * token and user name from its JSON answer in private shared preferences. Being signed in means
 * only that a token is stored. A successful sign-in, and a sign-out from the signed-in state, each
 * dispatch on the authentication signal; subclasses supply the name of the preferences file.
 */
package org.renberia.publications.auth;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.renberia.publications.configuration.SettingsService;
import org.renberia.publications.entitlement.exceptions.EntitlementException;
import org.renberia.publications.signal.Signal;
import org.renberia.publications.utils.HttpUtils;

/**
 * Signs in against the entitlement service, whose address is a setting. The token and user name
 * it answers are kept across restarts.
 */
public abstract class SignInService implements AuthenticationProvider {

    private static final String TOKEN = "token";
    private static final String USER_NAME = "userName";

    protected final SettingsService _settingsService;
    protected final HttpUtils _httpUtils;
    private final SharedPreferences _preferences;
    private final Signal<Boolean> _authenticationChangedSignal = new Signal<Boolean>();

    protected SignInService(Context context, String preferencesName, SettingsService settingsService, HttpUtils httpUtils) {
        _preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        _settingsService = settingsService;
        _httpUtils = httpUtils;
    }

    @Override
    public void signIn(String userName, String password) throws EntitlementException {
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("userName", userName);
        form.put("password", password);
        try {
            // The settings URL ends with a slash, so the request goes to that address followed by
            // signIn. Any failure, including an answer without token or userName, becomes an
            // EntitlementException with the same message, and then nothing is stored or
            // dispatched.
            JSONObject answer = new JSONObject(_httpUtils.request(_settingsService.getEntitlementServiceUrl() + "signIn", form));
            // commit writes before it returns, so isAuthenticated is already true when the signal
            // fires.
            _preferences.edit().putString(TOKEN, answer.getString("token"))
                    .putString(USER_NAME, answer.getString("userName")).commit();
        } catch (Exception e) {
            throw new EntitlementException(e.getMessage(), e);
        }
        _authenticationChangedSignal.dispatch(true);
    }

    @Override
    public void logout() {
        boolean wasAuthenticated = isAuthenticated();
        // Clearing removes every key in this preferences file, not only the token and user name.
        _preferences.edit().clear().commit();
        // A second logout finds no token and so dispatches nothing.
        if (wasAuthenticated) {
            _authenticationChangedSignal.dispatch(false);
        }
    }

    @Override
    public boolean isAuthenticated() {
        return getToken() != null;
    }

    @Override
    public Signal<Boolean> getAuthenticationChangedSignal() {
        return _authenticationChangedSignal;
    }

    public String getToken() {
        return _preferences.getString(TOKEN, null);
    }

    public String getUserName() {
        return _preferences.getString(USER_NAME, null);
    }
}
