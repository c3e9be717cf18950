package org.renberia.publications.foliomodel;

/**
 * An HTML page.
 */
public class HtmlAsset extends Asset {
}
