package app.community.card.swipe.touch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.community.card.swipe.CardSwipeCallback;

/**
 * The card stack's touch helper: dragging a card follows ItemTouchHelper, and swipe(direction)
 * throws the top card out in one of the directions 1 up, 2 down, 4 left, 8 right, then reports it
 * to the callback as a finished swipe.
 */
public class SwipeTouchHelper extends ItemTouchHelper {

    public final RecyclerView recyclerView;

    public final Callback cardSwipeCallback;

    private SwipeAnimation swipeAnimation;

    public SwipeTouchHelper(@NonNull CardSwipeCallback<?> callback) {
        super(new Adapter(callback));
        this.cardSwipeCallback = callback;
        this.recyclerView = callback.recyclerView;
        attachToRecyclerView(recyclerView);
    }

    public boolean isAnimating() {
        return swipeAnimation != null && swipeAnimation.animator.isRunning();
    }

    /**
     * Throws the top card (adapter position 0) out; a swipe already running is not repeated.
     */
    public void swipe(int direction) {
        if (recyclerView == null || isAnimating()) {
            return;
        }
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(0);
        if (viewHolder == null) {
            return;
        }
        if (swipeAnimation != null) {
            swipeAnimation.overridden = true;
        }
        cardSwipeCallback.setSwipeEnabled(false);
        swipeAnimation = new SwipeAnimation(viewHolder, direction);
        swipeAnimation.animator.start();
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        super.onChildViewDetachedFromWindow(view);
        // a card thrown out by swipe() leaves the stack: put its view back for reuse
        if (swipeAnimation != null && swipeAnimation.viewHolder.itemView == view) {
            swipeAnimation.overridden = true;
            cardSwipeCallback.clearView(recyclerView, swipeAnimation.viewHolder);
            swipeAnimation = null;
        }
    }

    public class SwipeAnimation extends SwipeAnimationBase {

        public final RecyclerView.ViewHolder viewHolder;

        public boolean overridden;

        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

        private final Canvas canvas = new Canvas();

        SwipeAnimation(final RecyclerView.ViewHolder viewHolder, final int direction) {
            this.viewHolder = viewHolder;
            final float targetX = (direction & 4) != 0 ? -recyclerView.getWidth() : (direction & 8) != 0 ? recyclerView.getWidth() : 0;
            final float targetY = (direction & 1) != 0 ? -recyclerView.getHeight() : (direction & 2) != 0 ? recyclerView.getHeight() : 0;
            animator.setDuration(cardSwipeCallback.getAnimationDuration());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = animation.getAnimatedFraction();
                    cardSwipeCallback.onChildDraw(canvas, recyclerView, viewHolder, targetX * fraction, targetY * fraction,
                            ACTION_STATE_SWIPE, false);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!overridden) {
                        recyclerView.post(new SwipeRetryRunnable(SwipeTouchHelper.this, SwipeAnimation.this, direction));
                    }
                }
            });
        }
    }

    /**
     * What the card stack decides: its flags, thresholds and drawing, and what happens on a swipe.
     */
    public abstract static class Callback {

        public abstract boolean isLongPressDragEnabled();

        public abstract boolean isItemViewSwipeEnabled();

        public abstract void setSwipeEnabled(boolean swipeEnabled);

        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        public abstract int getAnimationDuration();

        public abstract float getSwipeThreshold(RecyclerView.ViewHolder viewHolder);

        public abstract boolean canDropOver();

        /** Whether a fling alone throws a card out towards that side. */
        public abstract boolean canSwipeLeft();

        public abstract boolean canSwipeRight();

        public abstract boolean canSwipeUp();

        public abstract boolean canSwipeDown();

        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(c, recyclerView, viewHolder.itemView, dX, dY, actionState, isCurrentlyActive);
        }

        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            ItemTouchHelper.Callback.getDefaultUIUtil().clearView(viewHolder.itemView);
        }
    }

    /** Hands ItemTouchHelper's questions to the card callback. */
    static class Adapter extends ItemTouchHelper.Callback {

        private final Callback callback;

        Adapter(Callback callback) {
            this.callback = callback;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            return callback.getMovementFlags(recyclerView, viewHolder);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            return callback.onMove(recyclerView, viewHolder, target);
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            callback.onSwiped(viewHolder, direction);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return callback.isLongPressDragEnabled();
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return callback.isItemViewSwipeEnabled();
        }

        @Override
        public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
            return callback.getSwipeThreshold(viewHolder);
        }

        @Override
        public float getSwipeEscapeVelocity(float defaultValue) {
            boolean fling = callback.canSwipeLeft() || callback.canSwipeRight() || callback.canSwipeUp() || callback.canSwipeDown();
            return fling ? defaultValue : Float.MAX_VALUE;
        }

        @Override
        public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current, @NonNull RecyclerView.ViewHolder target) {
            return callback.canDropOver();
        }

        @Override
        public long getAnimationDuration(@NonNull RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
            return callback.getAnimationDuration();
        }

        @Override
        public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            callback.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            callback.clearView(recyclerView, viewHolder);
        }
    }
}
