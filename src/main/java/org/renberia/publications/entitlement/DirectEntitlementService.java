/*
 * Declares an empty public class in the entitlement package, with no members.
 */
package org.renberia.publications.entitlement;

public class DirectEntitlementService {
}
