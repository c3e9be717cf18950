/*
 * Declares a public class with no fields, constructors or methods.
 */
package org.renberia.publications.library.operation;

public class PartDownload {
}
