package app.animation;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import org.jetbrains.annotations.NotNull;

/**
 * A [ValueAnimator] that runs from `0f` to `1f` over [duration] using a
 * [LinearInterpolator].
 */
public final class UnitValueAnimator extends ValueAnimator {

    /**
     * One interpolator instance is shared by every animator, because a linear interpolator holds
     * no state.
     */
    @NotNull
    public static final TimeInterpolator LINEAR = new LinearInterpolator();

    public UnitValueAnimator(long duration) {
        // Because the interpolation is linear, the value equals the elapsed fraction: at half the
        // duration it is 0.5.
        setFloatValues(0f, 1f);
        setDuration(duration);
        setInterpolator(LINEAR);
    }
}
