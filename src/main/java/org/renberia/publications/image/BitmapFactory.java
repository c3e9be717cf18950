/*
 * Singleton that decodes images from content URIs and records each bitmap it decodes in a list, so
 * they can be dropped or recycled together later. The list is guarded by its own lock, so decode
 * and releaseResources may run on different threads. A read failure is logged and gives null
 * rather than an exception.
 */
package org.renberia.publications.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.renberia.publications.debug.log.DpsLog;
import org.renberia.publications.debug.log.DpsLogCategory;

/**
 * Decodes images, and keeps the bitmaps it made until they are released.
 */
@Singleton
public class BitmapFactory {

    /**
     * Static field, so it is filled by the graph's static injection, not by building an instance.
     */
    @Inject static BitmapPool _bitmapPool;

    private final Context _context;
    private final List<Bitmap> _bitmaps = new ArrayList<Bitmap>();

    @Inject
    public BitmapFactory(Context context) {
        _context = context;
    }

    /**
     * @return the image at the URI, or null when it cannot be read
     */
    public Bitmap decode(Uri uri) {
        try {
            InputStream in = _context.getContentResolver().openInputStream(uri);
            try {
                Bitmap bitmap = android.graphics.BitmapFactory.decodeStream(in);
                // decodeStream gives null for data it cannot decode; such results are not recorded
                // and reach the caller as null.
                if (bitmap != null) {
                    synchronized (_bitmaps) {
                        _bitmaps.add(bitmap);
                    }
                }
                return bitmap;
            } finally {
                // Closes the stream whether decoding returned or threw.
                in.close();
            }
        } catch (IOException e) {
            DpsLog.e(DpsLogCategory.FOLIO_VIEW, e, "Cannot decode %s", uri);
            return null;
        }
    }

    /**
     * Lets go of the bitmaps made so far; recycle also frees them, for when no view shows them.
     */
    public void releaseResources(boolean recycle) {
        synchronized (_bitmaps) {
            if (recycle) {
                for (Bitmap bitmap : _bitmaps) {
                    bitmap.recycle();
                }
            }
            // The list is cleared even without recycling, so a later release with recycle set will
            // not recycle these bitmaps.
            _bitmaps.clear();
        }
    }
}
