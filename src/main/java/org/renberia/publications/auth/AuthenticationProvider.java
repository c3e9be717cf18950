/*
 * Defines the sign-in contract that SignInService implements: sign in with credentials, sign out,
 * ask for the current state, and follow changes through a Boolean signal, as LibraryActivity does
 * for its menu.
 */
package org.renberia.publications.auth;

import org.renberia.publications.entitlement.exceptions.EntitlementException;
import org.renberia.publications.signal.Signal;

/**
 * Signs the user in and out.
 */
public interface AuthenticationProvider {

    /**
     * @throws EntitlementException when the service refuses the user or cannot be reached
     */
    void signIn(String userName, String password) throws EntitlementException;

    void logout();

    boolean isAuthenticated();

    /**
     * Dispatches whether the user is signed in, on each change.
     */
    Signal<Boolean> getAuthenticationChangedSignal();
}
