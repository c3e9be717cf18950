/*
 * Declares an empty public class with no fields or methods.
 */
package org.renberia.publications.utils.factories;

public class ScrollerFactory {
}
