/*
 * Declares an empty public class in the overlays package, with no members.
 */
package org.renberia.publications.content.overlays;

public class MultiStateOverlayView {
}
