package app.doodle.touch;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import org.jetbrains.annotations.NotNull;

/**
 * Adds {@link #onGestureEnd} so the detector can be used as a {@link TouchDetector}, and reports
 * up, cancel and outside events to its {@link TouchEndListener} while {@link #endPending} is set.
 */
public final class ExtendedGestureDetector extends GestureDetector implements TouchDetector {
    public final TouchEndListener listener;
    public boolean endPending;

    public ExtendedGestureDetector(@NotNull Context context, @NotNull TouchEndListener gestureListener) {
        super(context, gestureListener);
        this.listener = gestureListener;
    }

    @Override
    public boolean onTouchEvent(@NotNull MotionEvent ev) {
        final boolean handled = super.onTouchEvent(ev);
        final int action = ev.getAction();
        // The raw action is compared without masking, so ACTION_POINTER_UP never reaches the
        // listener.
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                // onTouchEnd fires only while endPending is set. This class never sets or clears
                // the flag itself.
                if (this.endPending) {
                    this.listener.onTouchEnd(ev);
                }
                break;
            default:
                break;
        }
        return handled;
    }

    @Override
    public boolean onGestureEnd() {
        return endPending;
    }


    public abstract static class TouchEndListener extends SimpleOnGestureListener {
        public void onTouchEnd(@NotNull MotionEvent event) {
        }
    }
}
