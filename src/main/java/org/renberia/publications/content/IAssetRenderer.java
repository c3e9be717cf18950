package org.renberia.publications.content;

import android.graphics.Bitmap;

/**
 * Turns an asset into a bitmap.
 */
public interface IAssetRenderer {

    /**
     * @return the asset's bitmap, or null when it cannot be rendered
     */
    Bitmap render();

    /**
     * Recycles the bitmap rendered last.
     */
    void release();
}
