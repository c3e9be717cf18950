/*
 * Injectable singleton with no state and no behaviour beyond its constructor.
 */
package org.renberia.publications.image;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Bitmaps kept for reuse; none are kept yet.
 */
@Singleton
public class BitmapPool {

    @Inject
    public BitmapPool() {
    }
}
