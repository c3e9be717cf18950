/*
 * Video overlay model holding the URI of the video to play.
 */
package org.renberia.publications.foliomodel;

import android.net.Uri;

public class VideoOverlay extends Overlay {
    public Uri uri;
}
