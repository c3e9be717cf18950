/*
 * Builds an ordered map of named variables for each tracking call and hands it, together with the
 * event's reported name, to OmnitureTracker. Both public methods fill the map through put, which
 * drops null or empty values, and they share putScreenAndCustom for the screen, stack and ten
 * custom variables. A LinkedHashMap keeps the variables in the order they are put, so every
 * reported event lists them in the same fixed order.
 */
package org.renberia.publications.analytics;

import com.google.common.base.Strings;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Turns the app's tracking calls into events with named variables, and reports them; empty
 * variables are left out.
 */
@Singleton
public class TrackerService {

    private final OmnitureTracker _tracker;

    @Inject
    public TrackerService(OmnitureTracker tracker) {
        _tracker = tracker;
    }

    /**
     * purchaseType must not be null, because its value is read directly; any String argument may
     * be null or empty and is then left out.
     */
    public void trackFolioPurchaseExtra(TrackEventType eventType, PurchaseType purchaseType, String productId,
            String productVersion, String folioManifestId, String purchasePrice, String folioVersion, String articleId,
            String screenId, String stackId, String stackTitle, String customVariable1, String customVariable2,
            String customVariable3, String customVariable4, String customVariable5, String customVariable6,
            String customVariable7, String customVariable8, String customVariable9, String customVariable10) {
        Map<String, String> variables = new LinkedHashMap<String, String>();
        put(variables, "purchaseType", purchaseType.getValue());
        put(variables, "productId", productId);
        put(variables, "productVersion", productVersion);
        put(variables, "folioManifestId", folioManifestId);
        put(variables, "purchasePrice", purchasePrice);
        put(variables, "folioVersion", folioVersion);
        put(variables, "articleId", articleId);
        putScreenAndCustom(variables, screenId, stackId, stackTitle, customVariable1, customVariable2,
                customVariable3, customVariable4, customVariable5, customVariable6, customVariable7,
                customVariable8, customVariable9, customVariable10);
        _tracker.trackEvent(eventType.getEventName(), variables);
    }

    /**
     * Reports the same screen, stack and custom variables as trackFolioPurchaseExtra, but no
     * purchase type, product version, folio version or article id.
     */
    public void trackCustom(TrackEventType eventType, String productId, String folioManifestId, String purchasePrice,
            String screenId, String stackId, String stackTitle, String customVariable1, String customVariable2,
            String customVariable3, String customVariable4, String customVariable5, String customVariable6,
            String customVariable7, String customVariable8, String customVariable9, String customVariable10) {
        Map<String, String> variables = new LinkedHashMap<String, String>();
        put(variables, "productId", productId);
        put(variables, "folioManifestId", folioManifestId);
        put(variables, "purchasePrice", purchasePrice);
        putScreenAndCustom(variables, screenId, stackId, stackTitle, customVariable1, customVariable2,
                customVariable3, customVariable4, customVariable5, customVariable6, customVariable7,
                customVariable8, customVariable9, customVariable10);
        _tracker.trackEvent(eventType.getEventName(), variables);
    }

    /**
     * Custom variables are named by their position, not by which ones are set: when only the third
     * is given, the map gets the single key customVariable3.
     */
    private static void putScreenAndCustom(Map<String, String> variables, String screenId, String stackId,
            String stackTitle, String... customVariables) {
        put(variables, "screenId", screenId);
        put(variables, "stackId", stackId);
        put(variables, "stackTitle", stackTitle);
        for (int i = 0; i < customVariables.length; i++) {
            put(variables, "customVariable" + (i + 1), customVariables[i]);
        }
    }

    /**
     * Skipping blanks means a missing variable and an empty one are reported the same way, by
     * leaving the name out.
     */
    private static void put(Map<String, String> variables, String name, String value) {
        if (!Strings.isNullOrEmpty(value)) {
            variables.put(name, value);
        }
    }
}
