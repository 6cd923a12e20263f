package app.animation;

import org.jetbrains.annotations.NotNull;

import app.helpers.AppHelpers;

/**
 * Maps a position onto a curved layout: `y` is bent by a quadratic curve, and `x`
 * is adjusted around the horizontal center by a factor that grows with that curve.
 */
public final class CurveMapper {

    public final int width;
    public final int height;

    public CurveMapper(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Maps [inCoord] to [outCoord] and returns the factor used for `x`, so a caller
     * can adjust other properties with it.
     */
    public final float mapCoordinates(@NotNull float[] inCoord, @NotNull float[] outCoord) {
        float y = inCoord[1];
        float factor = y / height;
        // The coefficients sum to 1, so factor 0 maps to 0 and factor 1 maps to 1. Factor 0.5
        // gives about 0.367.
        float curve = (0.46659365f * factor) + (0.5334064f * factor * factor);
        // The ratio runs from 0.426 at the top to 1.4 at the bottom.
        float ratio = 0.426f + (0.974f * curve);
        float centerX = width / 2.0f;
        outCoord[0] = AppHelpers.scaleOffset(inCoord[0], centerX, ratio, centerX);
        outCoord[1] = curve * height * 1.0f + height * 0.0f;
        return ratio;
    }
}
