/*
 * Tracks the rotation of a two-finger gesture and reports it to a RotateListener. A second pointer
 * going down starts the gesture unless rotationHelper.isOutsideEdge flags the event; in that case
 * later moves re-check until it no longer does. While the gesture is in progress, each move
 * updates the spans held by rotationHelper from previousEvent to the new event, and
 * getRotationDegreesDelta turns them into an angle. Lifting any pointer, or a cancel, ends the
 * gesture.
 */
package app.doodle.touch;

import android.content.Context;
import android.view.MotionEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.helpers.AppHelpers;

public final class RotateGestureDetector extends BaseTouchDetector {
    @NotNull
    public final RotateListener listener;

    /**
     * Set while rotationHelper.isOutsideEdge holds for the current gesture; it suppresses the
     * begin, rotate and end callbacks, and reset clears it.
     */
    public boolean ignoreChanges;
    public final PointerTracker rotationHelper;

    public RotateGestureDetector(@NotNull Context context, @NotNull RotateListener listener) {
        super(context);
        this.listener = listener;
        this.rotationHelper = new PointerTracker(context);
    }

    @Override
    public void handleStartEvent(int actionCode, @Nullable MotionEvent event) {
        switch (actionCode) {

            case MotionEvent.ACTION_POINTER_DOWN:
                reset();
                previousEvent = MotionEvent.obtain(event);
                updateStateByEvent(event);

                ignoreChanges = rotationHelper.isOutsideEdge(event);

                if (ignoreChanges) {
                    break;
                }

                inProgress = listener.onRotateBegin(this);
                break;

            // Only a gesture that started flagged is re-checked here; the spans are not
            // recomputed, so they still come from the ACTION_POINTER_DOWN event.
            case MotionEvent.ACTION_MOVE:
                if (!ignoreChanges) {
                    break;
                }

                ignoreChanges = rotationHelper.isOutsideEdge(event);

                if (ignoreChanges) {
                    break;
                }

                inProgress = listener.onRotateBegin(this);
                break;
        }
    }

    @Override
    public void handleInProgressEvent(int actionCode, @Nullable MotionEvent event) {
        switch (actionCode) {
            case MotionEvent.ACTION_MOVE:
                updateStateByEvent(event);

                if (previousEvent == null) {
                    break;
                }

                // Requires at least two pointers and a pressure ratio above 0.67 against the last
                // accepted event.
                if (!ignoreChanges && event.getPointerCount() > 1 && currentPressure / previousPressure > 0.67f) {
                    // Focus is the midpoint between the first two pointers.
                    rotationHelper.focusX = (event.getX(1) + event.getX(0)) * 0.5F;
                    rotationHelper.focusY = (event.getY(1) + event.getY(0)) * 0.5F;
                    // previousEvent advances only when the listener accepts the step; on false it
                    // stays, so the next delta is measured from the older event and the rotation
                    // builds up.
                    if (listener.onRotate(this)) {
                        previousEvent.recycle();
                        previousEvent = MotionEvent.obtain(event);
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                if (!ignoreChanges) {
                    listener.onRotateEnd(this);
                }
                reset();
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Spans are refreshed from the lifting event so onRotateEnd reads spans that
                // include it.
                updateStateByEvent(event);
                if (!ignoreChanges) {
                    listener.onRotateEnd(this);
                }
                reset();
                break;
        }
    }

    @Override
    public void updateStateByEvent(@NotNull MotionEvent curr) {
        super.updateStateByEvent(curr);
        this.rotationHelper.updateSpans(previousEvent, curr);
    }

    /**
     * The two atan2 results are not wrapped, so the value can lie anywhere between -360 and 360:
     * angles of 170 and -170 degrees give 340 rather than -20.
     */
    public final float getRotationDegreesDelta() {
        // Returns the prevSpan angle minus the span angle, in degrees. PointerTracker keeps the
        // current event's span in prevSpan, so a span going from (1,0) to (0,1) gives 90 − 0 = 90.
        double diffRadians = Math.atan2((double) rotationHelper.prevSpanY, (double) rotationHelper.prevSpanX) - Math.atan2((double) rotationHelper.spanY, (double) rotationHelper.spanX);
        return (float) (diffRadians * (double) 180 / Math.PI);
    }

    @NotNull
    public String toString() {
        final StringBuilder sb = AppHelpers.newBuilderString("RotateGestureDetector{mFocusX=")
                .append(rotationHelper.focusX)
                .append(", mFocusY=")
                .append(rotationHelper.focusY)
                .append(",getRotationDegreesDelta=")
                .append(getRotationDegreesDelta())
                .append('}');
        return sb.toString();
    }

    /**
     * Clearing ignoreChanges lets the next ACTION_POINTER_DOWN decide afresh.
     */
    public void reset() {
        super.reset();
        this.ignoreChanges = false;
    }

    public interface RotateListener {
        boolean onRotate(@NotNull RotateGestureDetector detector);

        boolean onRotateBegin(@NotNull RotateGestureDetector detector);

        void onRotateEnd(@NotNull RotateGestureDetector detector);
    }
}
