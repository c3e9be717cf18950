/*
 * Base model of every overlay, identified by id; subclasses add their own data.
 */
package org.renberia.publications.foliomodel;

/**
 * An interactive element laid over an article's pages.
 */
public class Overlay {
    public String id;
}
