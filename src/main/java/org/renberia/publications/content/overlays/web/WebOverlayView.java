/*
 * Declares an empty public class in the web overlays package, with no members.
 */
package org.renberia.publications.content.overlays.web;

public class WebOverlayView {
}
