/*
 * Builds the reader's controllers. The HUD controller is constructed directly with the injected
 * thread utilities. The folio controller comes from the injected object graph and gets its folio
 * and activity through init before it is returned.
 */
package org.renberia.publications.folioview.controller;

import android.app.Activity;

import dagger.ObjectGraph;

import javax.inject.Inject;

import org.renberia.publications.model.Folio;
import org.renberia.publications.utils.concurrent.ThreadUtils;

public class ViewControllerFactory {

    @Inject ObjectGraph _graph;
    @Inject ThreadUtils _threadUtils;

    public HudViewController createHudViewController(Activity activity, Folio folio) {
        return new HudViewController(activity, folio, _threadUtils);
    }

    public FolioViewController createFolioController(Folio folio, Activity activity) {
        FolioViewController controller = _graph.get(FolioViewController.class);
        // The graph's get takes no folio or activity, so init must supply them before any caller
        // uses the controller.
        controller.init(folio, activity);
        return controller;
    }
}
