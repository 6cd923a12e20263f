/*
 * Recognizes a two-finger drag used for pan/zoom and holds it back while a pointer lies in the
 * screen-edge band reported by PointerTracker. A gesture starts on a second pointer down, or on a
 * later move once both pointers have left the band. Moves then report progress, and pointer up or
 * cancel end the gesture. isScaling records that the gesture is held back by the edge check.
 * updateStateByEvent also refreshes the tracker's finger spans from the stored previous event.
 */
package app.doodle.touch;

import android.content.Context;
import android.view.MotionEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class DoodleZoomDetector extends DragGestureDetector {
    public final PointerTracker pointerTracker;
    public boolean isScaling;

    public DoodleZoomDetector(@NotNull Context context, @NotNull DragListener dragListener) {
        super(context, dragListener);

        if (dragListener == null) {
            Intrinsics.checkNotNullParameter(null, "listener");
            throw null;
        }

        this.pointerTracker = new PointerTracker(context);
    }

    // 2 = ACTION_MOVE, 5 = ACTION_POINTER_DOWN; gestures touching the screen edge are ignored
    @Override
    public void handleStartEvent(int n, @Nullable MotionEvent motionEvent) {
        if (n == 2) {
            if (!this.isScaling) {
                return;
            }
            this.isScaling = this.pointerTracker.isOutsideEdge(motionEvent);
            if (this.isScaling) return;
        } else if (n == 5) {
            reset();
            // Must be set before updateStateByEvent, which throws when previousEvent is null.
            this.previousEvent = MotionEvent.obtain(motionEvent);
            updateStateByEvent(motionEvent);
            this.isScaling = this.pointerTracker.isOutsideEdge(motionEvent);
            if (this.isScaling) return;
        } else return;
        this.inProgress = this.listener.onDragStart(this);
    }

    // 2 = ACTION_MOVE, 3 = ACTION_CANCEL, 6 = ACTION_POINTER_UP
    @Override
    public void handleInProgressEvent(int n, @Nullable MotionEvent motionEvent) {
        if (n != 2) {
            if (n == 3) {
                // A cancel calls onDragEnd only when the gesture was not held back by the edge
                // check; a held-back gesture is just reset.
                if (this.isScaling) {
                    reset();
                    return;
                }
            } else if (n == 6) {
                updateStateByEvent(motionEvent);
                if (this.isScaling) {
                    reset();
                    return;
                }
                this.listener.onDragEnd(this);
                reset();
                return;
            } else {
                return;
            }
            this.listener.onDragEnd(this);
            reset();
            return;
        }
        if (this.previousEvent == null) return;
        updateStateByEvent(motionEvent);

        // Skips moves whose pressure fell to 67% of the previous reading or below; for example,
        // 0.5 against 1.0 gives 0.5 and the move is ignored. With a zero previous pressure, a zero
        // current pressure gives NaN, which fails the test.
        if (!(this.currentPressure / this.previousPressure > 0.67f))
            return;
        if (!(this.listener.onDragProgress(this)))
            return;
        // The previous event is replaced only once the listener accepts the progress, so rejected
        // moves are measured against the older event.
        MotionEvent oldEvent = this.previousEvent;
        if (oldEvent != null) {
            oldEvent.recycle();
        }
        this.previousEvent = MotionEvent.obtain(motionEvent);
    }

    @Override
    public void updateStateByEvent(@NotNull MotionEvent motionEvent) {
        if (motionEvent == null) {
            Intrinsics.checkNotNullParameter(null, "curr");
            throw null;
        }
        super.updateStateByEvent(motionEvent);

        PointerTracker pointerTracker = this.pointerTracker;
        MotionEvent previousEvent = this.previousEvent;
        if (previousEvent != null) {
            pointerTracker.updateSpans(previousEvent, motionEvent);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
