/*
 * Records a one-finger stroke as an android.graphics.Path and reports its start, growth and end to
 * a PathListener. A stroke begins when a single pointer has moved beyond the touch slop from its
 * ACTION_DOWN point. Each later accepted move appends a segment from the last accepted event to
 * the new one, and ACTION_UP or ACTION_CANCEL hands over the finished path before clearing it.
 * pointerIds lists the pointers left after a secondary pointer lifts, so moves stop extending the
 * path once the pointer that began it is gone.
 */
package app.doodle.touch;

import android.content.Context;
import android.graphics.Path;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DragPathDetector extends BaseTouchDetector {
    /**
     * The same instance is passed to every listener callback and is cleared by reset.
     */
    public final Path path;
    public final int touchSlop2;
    public final List<Integer> pointerIds;
    @NotNull
    public final PathListener listener;
    public int activePointerId;

    public DragPathDetector(@NotNull Context context, @NotNull PathListener listener) {
        super(context);
        this.listener = listener;
        this.path = new Path();
        this.touchSlop2 = ViewConfiguration.get(context).getScaledTouchSlop();
        this.pointerIds = new ArrayList<Integer>();
        this.activePointerId = -1;
    }

    @Override
    public void handleStartEvent(int actionCode, @Nullable MotionEvent event) {
        switch (actionCode) {
            // Records every id, including the one lifting, so once a second finger has been
            // involved before a stroke starts, the list stays non-empty and no stroke can start
            // until ACTION_UP or ACTION_CANCEL clears it.
            case MotionEvent.ACTION_POINTER_UP: {
                pointerIds.clear();
                int i = 0;
                for (int pointerCount = event.getPointerCount(); i < pointerCount; ++i) {
                    int pointerId = event.getPointerId(i);
                    this.pointerIds.add(pointerId);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                this.pointerIds.clear();
                break;

            case MotionEvent.ACTION_DOWN:
                reset();
                previousEvent = MotionEvent.obtain(event);
                updateStateByEvent(event);
                // updateStateByEvent has just put a moveTo at the touch point into the path;
                // clearing it leaves the path empty, so the stroke's own moveTo happens when
                // drawing starts.
                path.reset();

                break;

            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && pointerIds.isEmpty()) {
                    float diffX = previousEvent == null ? 0f : previousEvent.getX() - event.getX();
                    float diffY = previousEvent == null ? 0f : previousEvent.getY() - event.getY();
                    float distance = (float) Math.sqrt(diffX * diffX + diffY * diffY);

                    // The distance is from the ACTION_DOWN copy: with a slop of 8, moving from
                    // (100, 100) to (106, 107) gives about 9.2, starts the stroke, and the path
                    // then begins with a moveTo at (100, 100).
                    if (distance > touchSlop2) {
                        inProgress = true;
                        activePointerId = event.getPointerId(0);
                        updateStateByEvent(event);
                        listener.onPathStart(path, event);
                    }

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

                if (!(pointerIds.isEmpty() || pointerIds.contains(activePointerId))) {
                    break;
                }

                // Calls the base update rather than the override, so the segment is appended once,
                // by the explicit quadTo below.
                super.updateStateByEvent(event);

                if ((currentPressure / previousPressure) > 0.67f) {
                    path.quadTo(previousEvent.getX(), previousEvent.getY(), event.getX(), event.getY());
                    listener.onPathProgress(path, event);

                    if (previousEvent != null) {
                        previousEvent.recycle();
                    }

                    // previousEvent is replaced only for accepted moves, so a move dropped by the
                    // pressure check is bridged by the next accepted segment.
                    previousEvent = MotionEvent.obtain(event);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Log.d("DragPathDetector", "handleInProgressEvent: ");
                // The path is reported before reset clears it, so a listener that needs it
                // afterwards must copy it during this call.
                listener.onPathEnd(path, event);
                pointerIds.clear();
                reset();
                break;

            case MotionEvent.ACTION_POINTER_UP:
                pointerIds.clear();

                for (int i = 0, pointerCount = event.getPointerCount(); i < pointerCount; ++i) {
                    int pointerId = event.getPointerId(i);
                    pointerIds.add(pointerId);
                }

                // Takes the id of the lifted pointer from the action bits. Integer.valueOf
                // makes this remove a matching value, not remove by list position.
                int upPointerId = event.getPointerId((event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
                pointerIds.remove(Integer.valueOf(upPointerId));
                break;
        }
    }

    @Override
    public void updateStateByEvent(@NotNull MotionEvent curr) {
        super.updateStateByEvent(curr);
        // Needs previousEvent to be set. An empty path gets its starting point; otherwise a
        // segment is added that ends at the current event.
        if (path.isEmpty()) {
            path.moveTo(previousEvent.getX(), previousEvent.getY());
        } else {
            path.quadTo(previousEvent.getX(), previousEvent.getY(), curr.getX(), curr.getY());
        }
    }

    @Override
    public void reset() {
        super.reset();
        path.reset();
    }

    public interface PathListener {
        void onPathStart(@NotNull Path path, @NotNull MotionEvent event);

        void onPathProgress(@NotNull Path path, @NotNull MotionEvent event);

        void onPathEnd(@NotNull Path path, @NotNull MotionEvent event);
    }
}
