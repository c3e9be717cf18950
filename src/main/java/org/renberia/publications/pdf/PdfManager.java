package org.renberia.publications.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.renberia.publications.debug.log.DpsLog;
import org.renberia.publications.debug.log.DpsLogCategory;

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
     * @return the page on white, or null when it cannot be rendered
     */
    public synchronized Bitmap renderPage(Uri uri, int pageIndex, float scale) {
        try {
            ParcelFileDescriptor descriptor = _context.getContentResolver().openFileDescriptor(uri, "r");
            PdfRenderer renderer = new PdfRenderer(descriptor);
            try {
                PdfRenderer.Page page = renderer.openPage(pageIndex);
                try {
                    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (page.getWidth() * scale)),
                            Math.max(1, (int) (page.getHeight() * scale)), Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    return bitmap;
                } finally {
                    page.close();
                }
            } finally {
                renderer.close();
            }
        } catch (IOException | RuntimeException e) {
            DpsLog.e(DpsLogCategory.FOLIO_VIEW, e, "Cannot render page %d of %s", pageIndex, uri);
            return null;
        }
    }
}
