package app.doodle.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Subclasses keep their own copies of events from MotionEvent.obtain. reset() recycles those
 * copies, so a subclass overriding reset() must call super.
 */
abstract public class BaseTouchDetector implements TouchDetector {
    @NotNull
    public final Context context;
    public int touchSlop;
    public boolean inProgress;
    public MotionEvent previousEvent;
    public MotionEvent currentEvent;
    public float previousPressure;
    public float currentPressure;

    public BaseTouchDetector(@NotNull Context context) {
        this.context = context;
        final ViewConfiguration vc = ViewConfiguration.get(context);
        this.touchSlop = vc.getScaledTouchSlop();
    }

    /**
     * Accepts MotionEvents and dispatches them to {@link #handleStartEvent} or
     * {@link #handleInProgressEvent}, depending on whether a gesture is in progress.
     *
     * <p>Applications should pass a complete and consistent event stream to this method.
     * A complete and consistent event stream involves all MotionEvents from the initial
     * ACTION_DOWN to the final ACTION_UP or ACTION_CANCEL.</p>
     *
     * @param event The event to process
     * @return always true
     */
    @Override
    public boolean onTouchEvent(@NotNull MotionEvent event) {
        final int action = event.getAction();

        // Masking drops the pointer index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
        // compare equal whichever pointer caused them.
        final int actionCode = action & MotionEvent.ACTION_MASK;
        if (!inProgress) {
            handleStartEvent(actionCode, event);
        } else {
            handleInProgressEvent(actionCode, event);
        }

        return true;
    }



    @Override
    public boolean onGestureEnd() {
        // Returns true while a gesture is active, not once it has finished.
        return inProgress;
    }

    public void reset() {
        if (previousEvent != null) {
            previousEvent.recycle();
        }
        previousEvent = null;
        if (currentEvent != null) {
            currentEvent.recycle();
        }
        currentEvent = null;
        inProgress = false;
    }
    public abstract void handleStartEvent(int actionCode, @Nullable MotionEvent event);
    public abstract void handleInProgressEvent(int actionCode, @Nullable MotionEvent event);
    public void updateStateByEvent(@NotNull MotionEvent curr) {
        final MotionEvent previous = previousEvent;
        // Nothing is updated until previousEvent is set, so the start handler must obtain it
        // before calling this.
        if (previous == null) {
            return;
        }

        if (currentEvent != null) {
            currentEvent.recycle();
        }
        currentEvent = null;

        // The copy is needed because the framework may reuse the incoming event after dispatch.
        currentEvent = MotionEvent.obtain(curr);
        final long time = curr.getEventTime();
        final long prevTime = previous.getEventTime();

        // Pressure is read at the action pointer. Subclasses compare current to previous pressure
        // to filter moves.
        currentPressure = curr.getPressure(curr.getActionIndex());
        previousPressure = previous.getPressure(previous.getActionIndex());
    }
}
