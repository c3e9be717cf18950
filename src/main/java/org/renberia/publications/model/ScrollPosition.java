/*
 * Holds the fixed index of the article a reader has in focus; Folio stores it as scrollFocusIndex.
 */
package org.renberia.publications.model;

/**
 * Where a reader is in a folio. BEGINNING is the position of a folio not read yet.
 */
public class ScrollPosition {

    /**
     * Folio recognises BEGINNING by identity, not by its index of 0.
     */
    public static final ScrollPosition BEGINNING = new ScrollPosition(0);

    private final int _focusIndex;

    public ScrollPosition(int focusIndex) {
        _focusIndex = focusIndex;
    }

    /**
     * @return the index of the article in focus
     */
    public int getFocusIndex() {
        return _focusIndex;
    }
}
