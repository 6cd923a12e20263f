/*
 * Tracks two-finger geometry for gesture detectors. It checks whether either of the first two
 * pointers lies within the system edge slop of the display edges. It also records the vector
 * between the two pointers in a previous and a current event. The edge check caches the current
 * limits in screenWidthLimit and screenHeightLimit.
 */
package app.doodle.touch;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class PointerTracker {

    /**
     * Width of the edge band in pixels, taken from the scaled edge slop of ViewConfiguration.
     */
    public final float edgeSlop;
    public float prevSpanX, prevSpanY;
    public float spanX, spanY;
    public float screenWidthLimit, screenHeightLimit;
    public float prevX, prevY;
    public float focusX, focusY;
    public final Context context;

    public final boolean isOutsideEdge(@NotNull MotionEvent event) {
        if (event == null) {
            Intrinsics.checkNotNullParameter(null, "event");
            throw null;
        }
        // Limits are recomputed from DisplayMetrics on each call. For example, a width of 1080
        // pixels with a 24-pixel slop puts the band below 24 or above 1056.
        Resources resources = this.context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        float widthLimit = ((float) displayMetrics.widthPixels) - this.edgeSlop;
        this.screenWidthLimit = widthLimit;
        float heightLimit = ((float) displayMetrics.heightPixels) - this.edgeSlop;
        this.screenHeightLimit = heightLimit;
        // A single pointer never counts as outside, so one-finger input always passes.
        if (event.getPointerCount() <= 1) {
            return false;
        }
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        // The second pointer's X and Y are read relative to the view and shifted by the view's
        // screen offset, so both pointers use raw screen coordinates.
        float secondX = event.getAxisValue(MotionEvent.AXIS_X, 1) + (rawX - event.getX());
        float secondY = event.getAxisValue(MotionEvent.AXIS_Y, 1) + (rawY - event.getY());
        boolean firstOutside = rawX < this.edgeSlop || rawY < this.edgeSlop || rawX > widthLimit || rawY > heightLimit;
        boolean secondOutside = secondX < this.edgeSlop || secondY < this.edgeSlop || secondX > widthLimit || secondY > heightLimit;
        // Returns true when either pointer lies in the edge band.
        if (firstOutside && secondOutside) {
            return true;
        } else if (firstOutside) {
            return true;
        } else {
            return secondOutside;
        }
    }

    public final void updateSpans(@NotNull MotionEvent prevv, @NotNull MotionEvent curr) {
        if (prevv == null) {
            Intrinsics.checkNotNullParameter(null, "prevv");
            throw null;
        }
        // If either event has fewer than two pointers, the spans keep their previous values.
        if (prevv.getPointerCount() > 1 && curr.getPointerCount() > 1) {
            // Each span is pointer 1 minus pointer 0; for example, pointers at (100, 200) and
            // (300, 250) give (200, 50).
            float px1 = prevv.getX(0);
            float py1 = prevv.getY(0);
            float px2 = prevv.getX(1);
            float py2 = prevv.getY(1);
            // spanX/Y hold prevv's span and prevSpanX/Y curr's: RotateGestureDetector's delta
            // (prevSpan angle minus span angle) is then the turn from prevv to curr, which
            // ShapeContainerView hands to Matrix.postRotate as is.
            this.spanX = px2 - px1;
            this.spanY = py2 - py1;
            float current1x = curr.getX(0);
            float current1y = curr.getY(0);
            float current2x = curr.getX(1);
            float current2y = curr.getY(1);
            this.prevSpanX = current2x - current1x;
            this.prevSpanY = current2y - current1y;
        }
    }

    /**
     * The context is kept so each edge check can read the display metrics.
     */
    public PointerTracker(@NotNull Context context) {
        this.context = context;
        ViewConfiguration config = ViewConfiguration.get(context);
        Intrinsics.checkNotNullExpressionValue(config, "config");
        this.edgeSlop = (float) config.getScaledEdgeSlop();
    }
}
