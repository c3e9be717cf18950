/*
 * Image overlay model holding an image and a PDF thumbnail for each orientation.
 */
package org.renberia.publications.foliomodel;

public class ImageOverlay extends Overlay {
    public Asset portraitAsset;
    public Asset portraitPdfThumbnail;
    public Asset landscapeAsset;
    public Asset landscapePdfThumbnail;
}
