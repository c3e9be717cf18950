/*
 * Button overlay model that holds one image per state (disabled, down, normal, selected) for each
 * of the portrait and landscape orientations.
 */
package org.renberia.publications.foliomodel;

public class ButtonOverlay extends Overlay {
    public Asset portraitDisabledAsset;
    public Asset portraitDownAsset;
    public Asset portraitNormalAsset;
    public Asset portraitSelectedAsset;
    public Asset landscapeDisabledAsset;
    public Asset landscapeDownAsset;
    public Asset landscapeNormalAsset;
    public Asset landscapeSelectedAsset;
}
