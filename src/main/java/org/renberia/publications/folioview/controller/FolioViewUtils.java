/*
 * Holds a statically injected FolioViewModel for helpers that share the current folio; the class
 * has no methods.
 */
package org.renberia.publications.folioview.controller;

import javax.inject.Inject;

import org.renberia.publications.folioview.model.FolioViewModel;

/**
 * Helpers of the folio view, over the current folio; none are used yet.
 */
public class FolioViewUtils {

    @Inject static FolioViewModel _folioViewModel;

    @Inject
    public FolioViewUtils() {
    }
}
