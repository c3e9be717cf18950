/*
 * Audio overlay model: the sound's URI plus, for each orientation, image lists for the play and
 * pause states.
 */
package org.renberia.publications.foliomodel;

import android.net.Uri;

import java.util.List;

public class AudioOverlay extends Overlay {
    public Uri uri;
    public List<Asset> portraitPlayAssets;
    public List<Asset> portraitPauseAssets;
    public List<Asset> landscapePlayAssets;
    public List<Asset> landscapePauseAssets;
}
