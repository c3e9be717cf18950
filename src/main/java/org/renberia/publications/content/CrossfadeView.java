/*
 * Stacks the background, foreground and viewport views, then follows the foreground's ready-state
 * signal. When the foreground first reaches LOADED or a later state, an alpha animation from the
 * injected AnimatorSetFactory fades it from transparent to opaque over the set duration; when it
 * falls back below LOADED it is hidden at once. After each change this view copies the
 * foreground's state, and that copy is how it knows whether a fade has already run.
 */
package org.renberia.publications.content;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import javax.inject.Inject;

import org.renberia.publications.MainApplication;
import org.renberia.publications.content.delegates.ContentLifecycleDelegate;
import org.renberia.publications.content.delegates.IContentLifecycle.ReadyState;
import org.renberia.publications.content.overlays.AnimatorSetFactory;
import org.renberia.publications.signal.Signal;
import org.renberia.publications.signal.SignalFactory;

/**
 * A tile's layers: the background (a thumbnail) shows until the foreground is loaded, then the
 * foreground fades in over it; the viewport layer, where given, lies on top. Its ready state is
 * the foreground's.
 */
public class CrossfadeView extends FrameLayout implements IContent {

    static final int DEFAULT_CROSSFADE_MILLIS = 300;

    @Inject AnimatorSetFactory _animatorSetFactory;

    private final AssetView _foreground;
    private final ContentLifecycleDelegate _lifecycle;
    private final int _crossfadeMillis;

    private final Signal.Handler<IContent> _foregroundHandler = new Signal.Handler<IContent>() {
        @Override
        public void onDispatch(IContent foreground) {
            ReadyState state = foreground.getLifecycleDelegate().getReadyState();
            // States compare by the enum's declared order; checking this view's own state keeps a
            // change from LOADED to DISPLAYED from starting a second fade.
            if (state.compareTo(ReadyState.LOADED) >= 0) {
                if (_lifecycle.getReadyState().compareTo(ReadyState.LOADED) < 0) {
                    fadeIn();
                }
            } else {
                _foreground.setAlpha(0f);
            }
            // The copy is made after the fade decision, because that decision reads the state from
            // before this change.
            _lifecycle.setReadyState(state);
        }
    };

    /**
     * @param crossfadeMillis the length of the fade; negative takes the default
     */
    public CrossfadeView(Context context, LoadPriority.ContentType contentType, AssetView background,
            AssetView foreground, AssetView viewport, SignalFactory signalFactory, int crossfadeMillis) {
        super(context);
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _foreground = foreground;
        // Negative values take the default, so -1 gives 300 ms, while 0 is kept and makes the fade
        // take no time.
        _crossfadeMillis = crossfadeMillis < 0 ? DEFAULT_CROSSFADE_MILLIS : crossfadeMillis;
        _lifecycle = new ContentLifecycleDelegate(this, signalFactory);
        // Layers are added in this order so each one draws over the one before; a null background
        // or viewport is skipped.
        for (View layer : new View[] { background, foreground, viewport }) {
            if (layer != null) {
                addView(layer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        foreground.setAlpha(0f);
        foreground.getLifecycleDelegate().addReadyToDisplayHandler(_foregroundHandler);
    }

    @Override
    public ContentLifecycleDelegate getLifecycleDelegate() {
        return _lifecycle;
    }

    private void fadeIn() {
        AnimatorSet fade = _animatorSetFactory.createAnimatorSet();
        fade.play(ObjectAnimator.ofFloat(_foreground, "alpha", 0f, 1f));
        fade.setDuration(_crossfadeMillis);
        fade.start();
    }
}
