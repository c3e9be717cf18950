/*
 * Names each tracked event; TrackerService passes getEventName() to OmnitureTracker, so these
 * strings are what the log shows.
 */
package org.renberia.publications.analytics;

/**
 * The events the app reports, by the name they are reported under.
 */
public enum TrackEventType {
    FOLIO_PURCHASE_START("folioPurchaseStart"),
    FOLIO_PURCHASE_COMPLETE("folioPurchaseComplete"),
    /**
     * Ten generic slots, numbered 1 to 10 in both the constant and the reported name.
     */
    CUSTOM_EVENT1("customEvent1"),
    CUSTOM_EVENT2("customEvent2"),
    CUSTOM_EVENT3("customEvent3"),
    CUSTOM_EVENT4("customEvent4"),
    CUSTOM_EVENT5("customEvent5"),
    CUSTOM_EVENT6("customEvent6"),
    CUSTOM_EVENT7("customEvent7"),
    CUSTOM_EVENT8("customEvent8"),
    CUSTOM_EVENT9("customEvent9"),
    CUSTOM_EVENT10("customEvent10");

    private final String _eventName;

    TrackEventType(String eventName) {
        _eventName = eventName;
    }

    public String getEventName() {
        return _eventName;
    }
}
