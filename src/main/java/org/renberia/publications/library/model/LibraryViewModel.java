/*
 * Declares a public class with no fields, constructors or methods.
 */
package org.renberia.publications.library.model;

public class LibraryViewModel {
}
