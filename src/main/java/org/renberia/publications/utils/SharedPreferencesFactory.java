/*
 * Declares an empty public class with no members of its own.
 */
package org.renberia.publications.utils;

public class SharedPreferencesFactory {
}
