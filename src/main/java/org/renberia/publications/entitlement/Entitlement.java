/*
 * Plain data holder that EntitlementService fills field by field from JSON.
 */
package org.renberia.publications.entitlement;

/**
 * A product the user may read, and how.
 */
public class Entitlement {
    public String productId;
    public String type;
    public String subscriberId;
    public String subscriberType;
}
