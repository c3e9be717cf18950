/*
 * Declares a public class with no fields, constructors or methods.
 */
package org.renberia.publications.folioview.view;

public class ScrollView2D {
}
