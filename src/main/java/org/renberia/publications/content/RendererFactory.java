/*
 * Creates renderers that either decode raster assets through BitmapFactory or render PDF pages
 * through PdfManager, and tracks every renderer it hands out. Each renderer keeps the last bitmap
 * it produced; releaseResources recycles all of them and forgets the renderers, so views that draw
 * those bitmaps must check isRecycled, as AssetView does.
 */
package org.renberia.publications.content;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.renberia.publications.foliomodel.PdfAsset;
import org.renberia.publications.foliomodel.RasterAsset;
import org.renberia.publications.image.BitmapFactory;
import org.renberia.publications.model.Article;
import org.renberia.publications.pdf.PdfManager;

/**
 * Makes the renderers of a folio's assets, and releases what they hold.
 */
@Singleton
public class RendererFactory {

    private static final float THUMBNAIL_SCALE = 0.25f;
    private static final float VIEWPORT_SCALE = 2f;

    @Inject BitmapFactory _bitmapFactory;
    @Inject PdfManager _pdfManager;

    private final List<IAssetRenderer> _renderers = new ArrayList<IAssetRenderer>();

    @Inject
    public RendererFactory() {
    }

    public IAssetRenderer rendererForAsset(Article article, final RasterAsset asset) {
        return track(new Renderer() {
            @Override
            protected Bitmap doRender() {
                return _bitmapFactory.decode(asset.uri);
            }
        });
    }

    /**
     * @param thumbnail render the page small, as a thumbnail
     * @param viewport render the page large, for the part of it in view when zoomed
     */
    public IAssetRenderer rendererForPdfAsset(Article article, final PdfAsset asset, boolean thumbnail, boolean viewport) {
        // Thumbnail wins: with both flags true the scale is 0.25, viewport alone gives 2, and
        // neither flag gives 1.
        final float scale = thumbnail ? THUMBNAIL_SCALE : viewport ? VIEWPORT_SCALE : 1f;
        return track(new Renderer() {
            @Override
            protected Bitmap doRender() {
                return _pdfManager.renderPage(asset.uri, asset.pageIndex, scale);
            }
        });
    }

    public void releaseResources() {
        // The list is locked so that tracking a new renderer cannot interleave with releasing and
        // clearing the list.
        synchronized (_renderers) {
            for (IAssetRenderer renderer : _renderers) {
                renderer.release();
            }
            _renderers.clear();
        }
    }

    private IAssetRenderer track(IAssetRenderer renderer) {
        synchronized (_renderers) {
            _renderers.add(renderer);
        }
        return renderer;
    }

    /**
     * render and release lock the same renderer, so a bitmap cannot be recycled while it is being
     * produced; a second release finds null and does nothing.
     */
    private abstract static class Renderer implements IAssetRenderer {
        private Bitmap _bitmap;

        protected abstract Bitmap doRender();

        @Override
        public synchronized Bitmap render() {
            _bitmap = doRender();
            return _bitmap;
        }

        @Override
        public synchronized void release() {
            if (_bitmap != null) {
                _bitmap.recycle();
                _bitmap = null;
            }
        }
    }
}
