/*
 * Routes touch events to an ordered list of detectors and lets one detector claim each gesture.
 * While no detector holds the gesture, each event goes to the detectors in list order until one
 * returns true from onGestureEnd after seeing it. That detector then receives every later event
 * alone. An up, cancel or outside action releases the claim, so the next gesture is offered to the
 * whole list again. attachTo installs the dispatcher as a view's touch listener.
 */
package app.loading.morph;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.doodle.touch.TouchDetector;

public final class GestureDispatcher implements TouchDetector {
    /**
     * Copied from the builder's list at build time, so later addDetector calls on the builder do
     * not change it; list order is priority order.
     */
    public final List<TouchDetector> detectors;
    /**
     * Detector holding the current gesture, or null while none has claimed it.
     */
    public TouchDetector activeDetector;

    private GestureDispatcher(Builder builder) {
        this.detectors = kotlin.collections.CollectionsKt.toList(builder.detectors);
    }

    /**
     * Returns true as soon as any detector returns true, in list order, and later detectors are
     * not asked; returns false for an empty list.
     */
    @Override
    public boolean onGestureEnd() {
        Object claimant;
        Iterator iterator = this.detectors.iterator();
        do {
            if (!iterator.hasNext()) {
                claimant = null;
                break;
            }
            claimant = iterator.next();
        } while (!((TouchDetector) claimant).onGestureEnd());
        if (claimant != null) {
            return true;
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(@NotNull MotionEvent motionEvent) {
        TouchDetector activeOrNull = activeDetector;
        if (activeOrNull == null) {
            // Detectors before the claimant see this event; detectors after it do not.
            Object claimant = null;
            Iterator iterator = this.detectors.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                ((TouchDetector) next).onTouchEvent(motionEvent);
                if (((TouchDetector) next).onGestureEnd()) {
                    claimant = next;
                    break;
                }
            }

            // Stays null when no detector claimed the event, so the next event is offered to all
            // of them again.
            activeDetector = (TouchDetector) claimant;
        } else {
            activeOrNull.onTouchEvent(motionEvent);
        }
        int action = motionEvent.getAction();
        // These end the gesture, so the next one is offered to all detectors.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
            activeDetector = null;
        }
        return true;
    }

    public static final class Builder {
        @NotNull
        public final List<TouchDetector> detectors = new ArrayList<>();

        /**
         * The processor is only checked for null, not stored.
         */
        public Builder(@NotNull TouchProcessor touchProcessor) {
            if (touchProcessor == null) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "processor");
                throw null;
            }
        }

        @NotNull
        public final Builder addDetector(@NotNull TouchDetector touchDetector) {
            if (touchDetector == null) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "gestureDetector");
                throw null;
            }

            this.detectors.add(touchDetector);
            return this;
        }

        @NotNull
        public final GestureDispatcher build() {
            return new GestureDispatcher(this);
        }
    }

    public final void attachTo(@NotNull View view) {
        if (view == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        view.setClickable(true);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent event) {
                GestureDispatcher dispatcher = GestureDispatcher.this;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(event, "event");
                dispatcher.onTouchEvent(event);

                // Consuming every event keeps the view receiving the rest of the gesture after the
                // down event.
                return true;
            }
        });
    }
}
