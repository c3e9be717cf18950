/*
 * Asset that points at one page of a PDF file, selected by pageIndex.
 */
package org.renberia.publications.foliomodel;

/**
 * A page of a PDF file.
 */
public class PdfAsset extends Asset {
    public int pageIndex;
}
