/*
 * Base model for a folio file; subclasses give its kind, and uri gives its location.
 */
package org.renberia.publications.foliomodel;

import android.net.Uri;

/**
 * A file of a folio, by its URI.
 */
public class Asset {
    public Uri uri;
}
