/*
 * Renders one page of a PDF into a bitmap through PdfPageRenderer. The page is read through the
 * content resolver, so both file and content URIs open; an IOException is logged and turned into
 * null.
 */
package org.renberia.publications.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.renberia.publications.debug.log.DpsLog;
import org.renberia.publications.debug.log.DpsLogCategory;

import pdfrenderer.PdfPageRenderer;

/**
 * Renders pages of PDF files.
 */
@Singleton
public class PdfManager {

    private final Context _context;

    @Inject
    public PdfManager(Context context) {
        _context = context;
    }

    /**
     * @param scale the size of the bitmap against the page's size in points
     * @return the page, or null when it cannot be rendered
     */
    public Bitmap renderPage(Uri uri, int pageIndex, float scale) {
        try {
            // The stream is opened here and handed to the renderer; this method does not close it.
            return PdfPageRenderer.render(_context.getContentResolver().openInputStream(uri), pageIndex, scale);
        } catch (IOException e) {
            DpsLog.e(DpsLogCategory.FOLIO_VIEW, e, "Cannot render page %d of %s", pageIndex, uri);
            return null;
        }
    }
}
