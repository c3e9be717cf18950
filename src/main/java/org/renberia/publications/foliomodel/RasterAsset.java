package org.renberia.publications.foliomodel;

/**
 * An image file (PNG, JPEG, ...).
 */
public class RasterAsset extends Asset {
}
