/*
 * Hyperlink overlay model: the target URI plus image URIs for the down and up states.
 */
package org.renberia.publications.foliomodel;

import android.net.Uri;

public class HyperlinkOverlay extends Overlay {
    public Uri uri;
    public Uri downStateAssetUri;
    public Uri upStateAssetUri;
}
