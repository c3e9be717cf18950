/*
 * Page model that pairs a content asset with a browse thumbnail; either may be null.
 */
package org.renberia.publications.foliomodel;

/**
 * A page of an article: its content, and the image shown while the content loads.
 */
public class Tile {
    public Asset content;
    public Asset browseThumbnail;
}
