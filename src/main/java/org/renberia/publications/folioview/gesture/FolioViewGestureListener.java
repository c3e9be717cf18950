/*
 * Single listener that claims every down event so the detector keeps tracking the gesture. It
 * forwards single and double taps to a separately set listener only while a root view is set and
 * shown. The root and the forwarding listener are both set after construction; until both exist,
 * every tap is reported as unhandled.
 */
package org.renberia.publications.folioview.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Hears the reader's gestures; taps that no view of the reader handles go to the listener the
 * reader sets.
 */
@Singleton
public class FolioViewGestureListener extends GestureDetector.SimpleOnGestureListener {

    private View _root;
    private GestureDetector.OnDoubleTapListener _unhandledListener;

    @Inject
    public FolioViewGestureListener() {
    }

    /**
     * @param root the reader's view: taps are passed on only while it is shown
     */
    public void setRoot(View root) {
        _root = root;
    }

    public void setUnhandledOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        _unhandledListener = listener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true here makes the detector follow the rest of the gesture, so the tap
        // callbacks below get called.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return isListening() && _unhandledListener.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return isListening() && _unhandledListener.onDoubleTap(e);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return isListening() && _unhandledListener.onDoubleTapEvent(e);
    }

    private boolean isListening() {
        // The null checks guard the forwarding calls; isShown also needs every ancestor to be
        // visible and the view to be attached to a window.
        return _unhandledListener != null && _root != null && _root.isShown();
    }
}
