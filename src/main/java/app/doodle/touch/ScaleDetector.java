/*
 * Adapts the platform ScaleGestureDetector to TouchDetector and forwards each event unchanged;
 * onGestureEnd returns true while a scale gesture is in progress, so a composite can tell that one
 * is active.
 */
package app.doodle.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import org.jetbrains.annotations.NotNull;

public final class ScaleDetector extends ScaleGestureDetector implements TouchDetector {
    public ScaleDetector(@NotNull Context context, @NotNull OnScaleGestureListener scaleGestureListener) {
        super(context, scaleGestureListener);
    }

    public boolean onTouchEvent(@NotNull MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public boolean onGestureEnd() {
        return this.isInProgress();
    }
}
