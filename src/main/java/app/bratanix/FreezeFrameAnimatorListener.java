/*
 * Keeps a FreezeFrameView frozen while an AnimatorSet runs: it freezes the view on start,
 * unfreezes it on end, and removes the set's listeners when the set finishes.
 */
package app.bratanix;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import com.camera.photoeditor.camera.FreezeFrameView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class FreezeFrameAnimatorListener extends AnimatorListenerAdapter {
    public final AnimatorSet $animatorSet;
    public final FreezeFrameView $frameView;

    @Override
    public void onAnimationEnd(@NotNull Animator animator) {
        if (animator != null) {
            // removeAllListeners drops every listener on the set, this one included, so restarting
            // the set will not freeze the view again unless a listener is added back.
            this.$animatorSet.removeAllListeners();
            this.$frameView.setFrozen(false);
            return;
        }
        // A null animator fails Kotlin's parameter check with NullPointerException naming
        // "animation".
        Intrinsics.checkNotNullParameter(null, "animation");
        throw null;
    }

    @Override
    public void onAnimationStart(@NotNull Animator animator) {
        if (animator != null) {
            this.$frameView.setFrozen(true);
        } else {
            Intrinsics.checkNotNullParameter(null, "animation");
            throw null;
        }
    }

    public FreezeFrameAnimatorListener(FreezeFrameView freezeFrameView, AnimatorSet animatorSet) {
        this.$frameView = freezeFrameView;
        this.$animatorSet = animatorSet;
    }
}
