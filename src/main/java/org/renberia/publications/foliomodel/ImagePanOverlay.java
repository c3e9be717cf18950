/*
 * Pannable image overlay model with one image per orientation.
 */
package org.renberia.publications.foliomodel;

public class ImagePanOverlay extends Overlay {
    public Asset portraitAsset;
    public Asset landscapeAsset;
}
