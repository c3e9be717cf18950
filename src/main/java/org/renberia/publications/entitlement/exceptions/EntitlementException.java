/*
 * Checked exception that carries a message and the underlying cause of a failed entitlement
 * request.
 */
package org.renberia.publications.entitlement.exceptions;

/**
 * The entitlement service refused a request, or could not be reached.
 */
public class EntitlementException extends Exception {
    public EntitlementException(String message, Throwable cause) {
        super(message, cause);
    }
}
