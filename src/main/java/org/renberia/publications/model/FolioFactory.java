/*
 * Declares FolioFactory with an empty body: it holds no state and no behaviour.
 */
package org.renberia.publications.model;

public class FolioFactory {
}
