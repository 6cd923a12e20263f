/*
 * Interpolator that rounds progress down to whole tenths, shared through INSTANCE.
 */
package app.portrait;

import android.animation.TimeInterpolator;

public final class StepInterpolator implements TimeInterpolator {
    public static final StepInterpolator INSTANCE;


    @Override
    public final float getInterpolation(float input) {
        // E.g. 0.37 becomes 37, then 3, then 0.3; between 0 and 1 only an input of 1.0 reaches
        // 1.0.
        return (float) ((int) (input * (float) 100) / 10) / (float) 10;
    }

    static {
        StepInterpolator interpolator = new StepInterpolator();
        INSTANCE = interpolator;
    }
}
