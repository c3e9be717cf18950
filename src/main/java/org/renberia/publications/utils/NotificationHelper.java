/*
 * Declares an empty public class; it has no members yet.
 */
package org.renberia.publications.utils;

public class NotificationHelper {
}
