/*
 * Stepped TimeInterpolator shared through one static instance, so animations move in jumps of a
 * tenth.
 */
package app.inspiration.portrait.callbacks;

import android.animation.TimeInterpolator;

public final class ScanInterpolator implements TimeInterpolator {
    public static final ScanInterpolator instance = new ScanInterpolator();

    // Quantizes progress into steps of 0.1.
    @Override
    public final float getInterpolation(float f) {
        // Truncates twice: 0.999 gives 99, then 9, then 0.9, and only an input of 1.0 maps to 1.0.
        return (float) ((int) (f * 100) / 10) / 10;
    }

    public ScanInterpolator() {
    }
}
