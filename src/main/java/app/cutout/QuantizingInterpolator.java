/*
 * Time interpolator that advances in jumps of tenths. E.g. 0.57 gives 57 / 10 = 5 by integer
 * division, then 0.5; 1.0 stays 1.0.
 */
package app.cutout;

import android.animation.TimeInterpolator;

public final class QuantizingInterpolator implements TimeInterpolator {
    public static final QuantizingInterpolator INSTANCE = new QuantizingInterpolator();

    @Override // android.animation.TimeInterpolator
    public final float getInterpolation(float input) {
        // Snaps progress down to steps of 0.1
        return (float) ((int) (input * 100) / 10) / 10;
    }
}
