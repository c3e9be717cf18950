/*
 * Declares a public class with no fields, constructors or methods.
 */
package org.renberia.publications.folioview.model;

public class VideoOverlayViewModel {
}
