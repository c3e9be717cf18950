/*
 * Contract for an overlay's view to hand back the Overlay model it shows.
 */
package org.renberia.publications.content.overlays;

import org.renberia.publications.foliomodel.Overlay;

/**
 * A view of an overlay.
 */
public interface IOverlayView {
    Overlay getData();
}
