/*
 * SignInService configured as "entitlement" that fetches the entitlement list over HTTP and maps
 * each JSON object to an Entitlement. The base class supplies the settings service, the HTTP
 * helper and the sign-in token, which getEntitlements combines into the request URL.
 */
package org.renberia.publications.entitlement;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.renberia.publications.auth.SignInService;
import org.renberia.publications.configuration.SettingsService;
import org.renberia.publications.entitlement.exceptions.EntitlementException;
import org.renberia.publications.utils.HttpUtils;

/**
 * Signs in against the entitlement service, and asks it for the user's entitlements.
 */
@Singleton
public class EntitlementService extends SignInService {

    @Inject
    public EntitlementService(Context context, SettingsService settingsService, HttpUtils httpUtils) {
        super(context, "entitlement", settingsService, httpUtils);
    }

    /**
     * @return the signed-in user's entitlements with those of every reader; only the latter when
     *         no user is signed in
     */
    public List<Entitlement> getEntitlements() throws EntitlementException {
        String url = _settingsService.getEntitlementServiceUrl() + "entitlements";
        String token = getToken();
        if (token != null) {
            // The token is URI-encoded so that characters such as & or = cannot split the query;
            // without a token, no query is added.
            url += "?token=" + Uri.encode(token);
        }
        try {
            // The answer must be a top-level JSON array; a JSON object or an empty body raises
            // JSONException.
            JSONArray answer = new JSONArray(_httpUtils.request(url, null));
            List<Entitlement> entitlements = new ArrayList<Entitlement>();
            for (int i = 0; i < answer.length(); i++) {
                JSONObject json = answer.getJSONObject(i);
                Entitlement entitlement = new Entitlement();
                // productId is required, and a missing one throws and fails the whole list; the
                // other fields fall back to empty strings through optString.
                entitlement.productId = json.getString("productId");
                entitlement.type = json.optString("type");
                entitlement.subscriberId = json.optString("subscriberId");
                entitlement.subscriberType = json.optString("subscriberType");
                entitlements.add(entitlement);
            }
            return entitlements;
        } catch (JSONException e) {
            throw new EntitlementException("The entitlement service's answer is malformed", e);
        } catch (Exception e) {
            throw new EntitlementException(e.getMessage(), e);
        }
    }
}
