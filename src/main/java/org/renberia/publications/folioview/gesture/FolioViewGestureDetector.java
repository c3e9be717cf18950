/*
 * Wraps an Android GestureDetector around the shared gesture listener, so touch events handed to
 * onTouchEvent reach that listener's tap and double-tap callbacks.
 */
package org.renberia.publications.folioview.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import javax.inject.Inject;

/**
 * Turns the reader's touch events into gestures for the {@link FolioViewGestureListener}.
 */
public class FolioViewGestureDetector {

    private final GestureDetector _detector;

    @Inject
    public FolioViewGestureDetector(Context context, FolioViewGestureListener listener) {
        _detector = new GestureDetector(context, listener);
        _detector.setOnDoubleTapListener(listener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Returns whether the detector consumed the event; because the listener's onDown always
        // returns true, every down event counts as consumed.
        return _detector.onTouchEvent(event);
    }
}
