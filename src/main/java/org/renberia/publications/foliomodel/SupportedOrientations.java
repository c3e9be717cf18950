/*
 * Orientation choices; FolioXmlReader picks one from the manifest and uses BOTH when none is
 * given.
 */
package org.renberia.publications.foliomodel;

/**
 * The orientations a folio can be read in.
 */
public enum SupportedOrientations {
    NONE,
    PORTRAIT_ONLY,
    LANDSCAPE_ONLY,
    BOTH
}
