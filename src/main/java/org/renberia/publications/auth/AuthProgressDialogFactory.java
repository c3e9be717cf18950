/*
 * Declares AuthProgressDialogFactory in the auth package, with no fields or methods.
 */
package org.renberia.publications.auth;

public class AuthProgressDialogFactory {
}
