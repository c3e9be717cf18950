/*
 * Carries a folio's id and entitlement fields as public, unchecked values that Folio.updateWith
 * reads.
 */
package org.renberia.publications.model.vo;

/**
 * A folio's entitlement, as a service describes it.
 */
public class FolioDescriptor {
    public String id;
    public String entitlementType;
    public String subscriberId;
    public String subscriberType;
}
