/*
 * Bridges analytics requests from the JavaScript library to TrackerService. call reads a "method"
 * name and an "event" object with a nested "variables" object from the action data. It then sends
 * a purchase start, a purchase complete or a custom event to the tracker. Unknown methods and
 * malformed payloads are only logged, so nothing reaches the tracker for them. getInitJson
 * registers the service with the bridge under its name as the path.
 */
package org.renberia.publications.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;
import org.renberia.publications.analytics.PurchaseType;
import org.renberia.publications.analytics.TrackEventType;
import org.renberia.publications.analytics.TrackerService;
import org.renberia.publications.debug.log.DpsLog;
import org.renberia.publications.debug.log.DpsLogCategory;

/**
 * Map an analytics service that gets called by the javascript library
 */
@Singleton
public class AnalyticsApi extends JsApiService {
    /**
     * Injected through the constructor and only read in call, so every tracked event goes through
     * this one instance.
     */
    TrackerService _trackerService;

    @Inject
    AnalyticsApi(TrackerService trackerService) {
        _trackerService = trackerService;
    }

    @Override
    public String getName() {
        return "analyticsService";
    }

    @Override
    protected JSONObject getInitJson() {
        JSONObject initJson = null;
        try {
            initJson = new JSONObject();
            initJson.put("path", getName());
        }
        catch(JSONException e) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            // On a JSON failure the caller receives null instead of a half-built object.
            initJson = null;
        }

        return initJson;
    }

    @Override
    protected void call(JsApiAction action) {
        try {
            // getString and getJSONObject throw JSONException when a key is missing or has the
            // wrong type. So a payload without "method", "event" or "event.variables" skips all
            // tracking and ends in the warning below.
            String method = action.data.getString("method");
            JSONObject event = action.data.getJSONObject("event");
            JSONObject variables = event.getJSONObject("variables");

            if(method.equals("trackPurchaseStart")) {
                // Each variable is read with optString, so a missing key is passed as an empty
                // string rather than failing the call. The start event passes an empty string in
                // the slot where the complete event passes purchasePrice.
                _trackerService.trackFolioPurchaseExtra(
                        TrackEventType.FOLIO_PURCHASE_START,
                        PurchaseType.fromString(variables.optString("entitlementCategory")),
                        variables.optString("productId"),
                        "", // productVersion is not implemented
                        variables.optString("folioManifestId"),
                        "", // folioVersion is not implemented
                        null,
                        null,
                        variables.optString("screenId"),
                        variables.optString("stackId"),
                        variables.optString("stackTitle"),
                        variables.optString("customVariable1"),
                        variables.optString("customVariable2"),
                        variables.optString("customVariable3"),
                        variables.optString("customVariable4"),
                        variables.optString("customVariable5"),
                        variables.optString("customVariable6"),
                        variables.optString("customVariable7"),
                        variables.optString("customVariable8"),
                        variables.optString("customVariable9"),
                        variables.optString("customVariable10")
                        );
            }
            else if(method.equals("trackPurchaseComplete")) {
                // Same argument layout as the purchase start branch, except that the sixth
                // argument is the purchasePrice taken from the variables.
                _trackerService.trackFolioPurchaseExtra(
                        TrackEventType.FOLIO_PURCHASE_COMPLETE,
                        PurchaseType.fromString(variables.optString("entitlementCategory")),
                        variables.optString("productId"),
                        "", // productVersion is not implemented
                        variables.optString("folioManifestId"),
                        variables.optString("purchasePrice"),
                        null,
                        null,
                        variables.optString("screenId"),
                        variables.optString("stackId"),
                        variables.optString("stackTitle"),
                        variables.optString("customVariable1"),
                        variables.optString("customVariable2"),
                        variables.optString("customVariable3"),
                        variables.optString("customVariable4"),
                        variables.optString("customVariable5"),
                        variables.optString("customVariable6"),
                        variables.optString("customVariable7"),
                        variables.optString("customVariable8"),
                        variables.optString("customVariable9"),
                        variables.optString("customVariable10")
                );
            }
            else if(method.equals("trackCustomEvent")) {
                // The custom event type comes from "analyticsEvent" on the event object itself,
                // not from the variables. For example, {"analyticsEvent":"customEvent3"} maps to
                // CUSTOM_EVENT3.
                TrackEventType eventType = getCustomEventType(event.optString("analyticsEvent"));
                // A name outside customEvent1 to customEvent10 gives null, and the request is
                // dropped without any log entry.
                if (eventType != null) {
                    // trackCustom takes no purchase type or version arguments. The remaining
                    // fields are read from the variables just as in the purchase branches.
                    _trackerService.trackCustom(
                            eventType,
                            variables.optString("productId"),
                            variables.optString("folioManifestId"),
                            variables.optString("purchasePrice"),
                            variables.optString("screenId"),
                            variables.optString("stackId"),
                            variables.optString("stackTitle"),
                            variables.optString("customVariable1"),
                            variables.optString("customVariable2"),
                            variables.optString("customVariable3"),
                            variables.optString("customVariable4"),
                            variables.optString("customVariable5"),
                            variables.optString("customVariable6"),
                            variables.optString("customVariable7"),
                            variables.optString("customVariable8"),
                            variables.optString("customVariable9"),
                            variables.optString("customVariable10")
                            );
                }
            }
            else {
                // Unrecognized method names are logged and otherwise ignored. No error is sent
                // back to JavaScript.
                DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
            }
        } catch (JSONException e) {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
        }
    }

    /**
     * Maps the exact, case-sensitive names "customEvent1" through "customEvent10" onto the
     * matching TrackEventType constants. For example, "customEvent10" gives CUSTOM_EVENT10, while
     * "CustomEvent1", "customEvent11" or an empty string give null.
     */
    private TrackEventType getCustomEventType(String typeString) {
        TrackEventType eventType = null;

        // A null argument skips every comparison and returns null.
        if(typeString != null) {
            if(typeString.equals("customEvent1"))
                eventType = TrackEventType.CUSTOM_EVENT1;
            else if(typeString.equals("customEvent2"))
                eventType = TrackEventType.CUSTOM_EVENT2;
            else if(typeString.equals("customEvent3"))
                eventType = TrackEventType.CUSTOM_EVENT3;
            else if(typeString.equals("customEvent4"))
                eventType = TrackEventType.CUSTOM_EVENT4;
            else if(typeString.equals("customEvent5"))
                eventType = TrackEventType.CUSTOM_EVENT5;
            else if(typeString.equals("customEvent6"))
                eventType = TrackEventType.CUSTOM_EVENT6;
            else if(typeString.equals("customEvent7"))
                eventType = TrackEventType.CUSTOM_EVENT7;
            else if(typeString.equals("customEvent8"))
                eventType = TrackEventType.CUSTOM_EVENT8;
            else if(typeString.equals("customEvent9"))
                eventType = TrackEventType.CUSTOM_EVENT9;
            else if(typeString.equals("customEvent10"))
                eventType = TrackEventType.CUSTOM_EVENT10;
        }

        return eventType;
    }
}
