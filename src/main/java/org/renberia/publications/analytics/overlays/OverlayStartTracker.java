/*
 * Declares OverlayStartTracker in the analytics overlays package, with an empty body.
 */
package org.renberia.publications.analytics.overlays;

public class OverlayStartTracker {
}
