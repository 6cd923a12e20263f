/*
 * Detects a drag of one or more fingers and reports it to a DragListener as the movement of the
 * average pointer position. A drag begins once that average has moved farther than the touch slop
 * from the ACTION_DOWN point; after that, each move reports totalDelta, the offset built up since
 * the start. previousEvent marks the last move the listener accepted and committedDelta holds the
 * total at that moment, so moves the listener rejects are measured again from the same base.
 */
package app.doodle.touch;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.helpers.AppHelpers;

public class DragGestureDetector extends BaseTouchDetector {
    @NotNull
    public final DragListener listener;

    /**
     * Shared by every instance and assigned to focusDelta when the pointer count changes, so
     * focusDelta must never be written into.
     */
    @NotNull
    public static final PointF ZERO_POINT = new PointF();

    @NotNull
    public PointF currentFocus;
    @NotNull
    public PointF previousFocus;
    @NotNull
    public PointF totalDelta;

    @NotNull
    public PointF focusDelta;

    /**
     * totalDelta as of the last accepted progress event; cleared on each ACTION_DOWN.
     */
    @NotNull
    private final PointF committedDelta = new PointF();
    public DragGestureDetector(@NotNull Context context,
                               @NotNull DragListener listener) {
        super(context);
        this.listener = listener;
        currentFocus = new PointF(0F, 0F);
        previousFocus = new PointF(0F, 0F);
        totalDelta = new PointF();
        focusDelta = new PointF();
    }

    @Override
    public void handleStartEvent(int actionCode, @Nullable MotionEvent event) {
        switch (actionCode) {
            case MotionEvent.ACTION_DOWN:
                reset();
                committedDelta.set(0F, 0F);
                previousEvent = MotionEvent.obtain(event);

                updateStateByEvent(event);
                break;

            case MotionEvent.ACTION_MOVE:
                updateStateByEvent(event);
                // previousEvent is still the ACTION_DOWN copy here, so this is the distance from
                // the first touch: with a slop of 8, a focus delta of (6, 6) gives about 8.49 and
                // starts the drag.
                if (Math.sqrt(focusDelta.x * focusDelta.x + focusDelta.y * focusDelta.y) > touchSlop) {
                    inProgress = listener.onDragStart(this);
                }
                break;
        }
    }

    @Override
    public void handleInProgressEvent(int actionCode, @Nullable MotionEvent event) {
        switch (actionCode) {
            case MotionEvent.ACTION_MOVE:
                if (previousEvent == null) {
                    break;
                }

                updateStateByEvent(event);
                // The ratio must exceed 0.67 against the last accepted event's pressure; 0.5 after
                // 0.9 gives about 0.56, so that move is dropped without changing the base.
                if ((currentPressure / previousPressure) > 0.67f) {
                    if (listener.onDragProgress(this)) {
                        if (previousEvent != null) {
                            previousEvent.recycle();
                        }
                        committedDelta.set(totalDelta);

                        previousEvent = MotionEvent.obtain(event);
                    }

                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onDragEnd(this);
                reset();
                break;
        }
    }

    @Override
    public void updateStateByEvent(@NotNull MotionEvent curr) {
        super.updateStateByEvent(curr);
        final MotionEvent prev = this.previousEvent;

        if (prev == null) {
            throw null;
        }

        currentFocus = calculateFocusPoint(curr);
        previousFocus = calculateFocusPoint(prev);
        final boolean mSkipNextMoveEvent = prev.getPointerCount() != curr.getPointerCount();

        // Adding or lifting a finger shifts the average without any motion, so that event
        // contributes no delta.
        focusDelta = mSkipNextMoveEvent ? ZERO_POINT : new PointF(currentFocus.x - previousFocus.x, currentFocus.y - previousFocus.y);

        // Example: committed (10, 0) with focus moving from (100, 50) to (104, 53) gives
        // focusDelta (4, 3) and totalDelta (14, 3).
        totalDelta.set(committedDelta.x + focusDelta.x, committedDelta.y + focusDelta.y);
    }

    public final PointF calculateFocusPoint(MotionEvent event) {
        float x = 0.0F;
        float y = 0.0F;
        int pCount = event.getPointerCount();

        for (int i = 0; i < pCount; ++i) {
            x += event.getX(i);
            y += event.getY(i);
        }

        return new PointF(x / (float) pCount, y / (float) pCount);
    }

    @NotNull
    public String toString() {
        final StringBuilder sb = AppHelpers.newBuilderString("DragGestureDetector{mFocusExternal=")
                .append(totalDelta).append(", mFocusX=")
                .append(totalDelta.x)
                .append(", mFocusY=").append(totalDelta.y)
                .append('}');
        return sb.toString();
    }

    public interface DragListener {
        boolean onDragStart(@NotNull DragGestureDetector detector);

        boolean onDragProgress(@NotNull DragGestureDetector detector);

        void onDragEnd(@NotNull DragGestureDetector detector);
    }

}
