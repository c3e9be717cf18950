/*
 * Returns a new AnimatorSet on every call; callers get animator sets through an instance.
 */
package org.renberia.publications.content.overlays;

import android.animation.AnimatorSet;

public class AnimatorSetFactory {

    public AnimatorSet createAnimatorSet() {
        return new AnimatorSet();
    }
}
