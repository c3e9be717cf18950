/*
 * Asks its renderer for a bitmap when attached, reports progress through a
 * ContentLifecycleDelegate, and stretches the bitmap over the whole view when drawing. The ready
 * state goes to LOADING, then LOADED or NOT_LOADED, then DISPLAYED once a frame is drawn, and back
 * to NOT_LOADED on detach. Only the renderer recycles bitmaps; the view just drops its reference.
 */
package org.renberia.publications.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import org.renberia.publications.content.delegates.ContentLifecycleDelegate;
import org.renberia.publications.content.delegates.IContentLifecycle.ReadyState;
import org.renberia.publications.foliomodel.Asset;
import org.renberia.publications.signal.SignalFactory;

/**
 * Draws an asset's bitmap, scaled to the view. The bitmap is rendered when the view is attached
 * and let go when it is detached.
 */
public class AssetView extends View implements IContent {

    private final IAssetRenderer _renderer;
    private final LoadPriority.ContentType _contentType;
    private final ContentLifecycleDelegate _lifecycle;
    private final Rect _bounds = new Rect();
    private Bitmap _bitmap;

    public AssetView(Context context, Asset asset, IAssetRenderer renderer, LoadPriority.ContentType contentType,
            SignalFactory signalFactory) {
        super(context);
        _renderer = renderer;
        _contentType = contentType;
        _lifecycle = new ContentLifecycleDelegate(this, signalFactory);
    }

    @Override
    public ContentLifecycleDelegate getLifecycleDelegate() {
        return _lifecycle;
    }

    public LoadPriority.ContentType getContentType() {
        return _contentType;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        _lifecycle.setReadyState(ReadyState.LOADING);
        // Rendering runs on the UI thread during attachment; a null bitmap ends in NOT_LOADED and
        // draws nothing.
        _bitmap = _renderer.render();
        _lifecycle.setReadyState(_bitmap != null ? ReadyState.LOADED : ReadyState.NOT_LOADED);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The bitmap is only dropped here, not recycled, because the renderer that made it owns
        // its release.
        _bitmap = null;
        _lifecycle.setReadyState(ReadyState.NOT_LOADED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The isRecycled check covers a renderer releasing the bitmap while this view still holds
        // it.
        if (_bitmap != null && !_bitmap.isRecycled()) {
            // The Rect is reused so drawing allocates nothing; the null source rectangle takes the
            // whole bitmap, which is stretched without keeping its aspect ratio.
            _bounds.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(_bitmap, null, _bounds, null);
            _lifecycle.setReadyState(ReadyState.DISPLAYED);
        }
    }
}
