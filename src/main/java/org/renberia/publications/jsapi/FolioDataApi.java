/*
 * Declares a public class with no fields, constructors or methods.
 */
package org.renberia.publications.jsapi;

public class FolioDataApi {
}
