/*
 * Web view overlay model holding the URI of the page to load.
 */
package org.renberia.publications.foliomodel;

import android.net.Uri;

public class WebviewOverlay extends Overlay {
    public Uri uri;
}
