/*
 * Contract for detectors that a composite feeds the same event stream.
 */
package app.doodle.touch;

import android.view.MotionEvent;

import org.jetbrains.annotations.NotNull;

public interface TouchDetector {
    boolean onTouchEvent(@NotNull MotionEvent event);

    boolean onGestureEnd();
}
