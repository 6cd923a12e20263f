/*
 * Fans each touch event out to every listed detector; an event counts as handled, or a gesture as
 * ongoing, if any detector says so.
 */
package app.doodle.touch;

import android.view.MotionEvent;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class CompositeTouchDetector implements TouchDetector {
    @NotNull
    public final List<TouchDetector> detectors;

    @Override
    public boolean onTouchEvent(@NotNull MotionEvent event) {
        boolean handled = false;

        for (Object element : this.detectors) {
            TouchDetector detector = (TouchDetector) element;
            // The call comes before the OR so every detector still sees the event after an earlier
            // one has already handled it.
            handled = detector.onTouchEvent(event) || handled;
        }

        return handled;
    }

    @Override
    public boolean onGestureEnd() {
        for (Object element : this.detectors) {
            TouchDetector detector = (TouchDetector) element;
            if (detector.onGestureEnd()) {
                return true;
            }
        }

        return false;
    }

    public CompositeTouchDetector(@NotNull List<? extends TouchDetector> touchDetectors) {
        this.detectors = (List<TouchDetector>) touchDetectors;
    }
}
