/*
 * Maps a category string to a purchase type, matching names without regard to case and never
 * matching UNKNOWN by its name.
 */
package org.renberia.publications.analytics;

/**
 * The kind of a purchase, from the entitlement category the library page gives.
 */
public enum PurchaseType {
    SINGLE("single"),
    SUBSCRIPTION("subscription"),
    FREE("free"),
    UNKNOWN("unknown");

    private final String _value;

    PurchaseType(String value) {
        _value = value;
    }

    public String getValue() {
        return _value;
    }

    /**
     * @return the type named by the category, ignoring case; UNKNOWN for any other
     */
    public static PurchaseType fromString(String category) {
        // UNKNOWN is skipped here but is the fallback, so "unknown", any other text and null all
        // give UNKNOWN, while "Subscription" gives SUBSCRIPTION.
        for (PurchaseType type : values()) {
            if (type != UNKNOWN && type._value.equalsIgnoreCase(category)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
