/*
 * Drives the activity's action bar as a heads-up display. The constructor titles the bar with the
 * folio and enables the up arrow, and showHud shows the bar and schedules its automatic hide.
 */
package org.renberia.publications.folioview.controller;

import android.app.ActionBar;
import android.app.Activity;

import org.renberia.publications.model.Folio;
import org.renberia.publications.utils.concurrent.ThreadUtils;

/**
 * The reader's heads-up display: the activity's action bar, titled with the folio.
 */
public class HudViewController {

    /**
     * Four seconds: the delay after showHud or startHudTimer before the bar hides.
     */
    static final int HUD_TIMEOUT_MILLIS = 4000;

    private final ActionBar _actionBar;
    private final ThreadUtils _threadUtils;
    private final Runnable _hideHud = new Runnable() {
        @Override
        public void run() {
            hideHud();
        }
    };

    public HudViewController(Activity activity, Folio folio, ThreadUtils threadUtils) {
        _actionBar = activity.getActionBar();
        _threadUtils = threadUtils;
        _actionBar.setTitle(folio.getTitle());
        _actionBar.setDisplayHomeAsUpEnabled(true);
    }

    public void hideHud() {
        _actionBar.hide();
    }

    public void showHud() {
        _actionBar.show();
        startHudTimer();
    }

    public boolean hudIsVisible() {
        return _actionBar.isShowing();
    }

    /**
     * Hides the HUD after a few seconds, counted anew from each call.
     */
    public void startHudTimer() {
        // The same Runnable instance is posted every time, so ThreadUtils can treat it as one
        // pending hide.
        _threadUtils.postOnUiThread(_hideHud, HUD_TIMEOUT_MILLIS, true);
    }
}
