package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function2;

/**
 * Fired when the animator for [state] finishes: passes [state] and its
 * [BounceState.current] item to [callback], then clears both [BounceState.listener]
 * and [BounceState.current].
 */
public final class AnimationEndListener extends AnimatorListenerAdapter {

    public final BounceState state;
    public final Function2 callback;

    public AnimationEndListener(BounceState state, Function2 callback) {
        this.state = state;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animation) {
        super.onAnimationEnd(animation);
        Function2 cb = callback;
        BounceState s = state;
        // The callback runs first so it still receives the item; clearing first would pass null.
        cb.invoke(s, s.current);
        // This runs after the callback, so a listener or item set inside the callback is reset to
        // null here.
        s.listener = null;
        s.current = null;
    }
}
