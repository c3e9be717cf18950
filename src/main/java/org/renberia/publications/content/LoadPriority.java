/*
 * Holds ContentType, which tells AssetView, CrossfadeView and HtmlAssetView which tile layer they
 * fill.
 */
package org.renberia.publications.content;

public class LoadPriority {

    /**
     * The layer of a tile a content is for.
     */
    public enum ContentType {
        TILE_BACKGROUND,
        TILE_FOREGROUND,
        TILE_VIEWPORT
    }
}
