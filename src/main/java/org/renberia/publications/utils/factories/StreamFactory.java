/*
 * Opens an InputStream for a URI through the injected Context's ContentResolver. The caller owns
 * the stream and must close it, and a target that cannot be opened surfaces as
 * FileNotFoundException.
 */
package org.renberia.publications.utils.factories;

import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.inject.Inject;

/**
 * Opens streams for file:// and content:// URIs.
 */
public class StreamFactory {

    private final Context _context;

    @Inject
    public StreamFactory(Context context) {
        _context = context;
    }

    public InputStream openInputStream(Uri uri) throws FileNotFoundException {
        return _context.getContentResolver().openInputStream(uri);
    }
}
