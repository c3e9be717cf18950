/*
 * Image sequence overlay model holding ordered frame lists for portrait and landscape.
 */
package org.renberia.publications.foliomodel;

import java.util.List;

public class ImageSequenceOverlay extends Overlay {
    public List<Asset> portraitAssets;
    public List<Asset> landscapeAssets;
}
