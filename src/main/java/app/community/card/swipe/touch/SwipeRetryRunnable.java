/*
 * Finishes a pending card swipe from the RecyclerView's message queue. Each run does one of three
 * things: it gives up and turns swiping back on, it reposts itself while animations are still
 * running, or it hands the holder and direction to the card callback's onSwiped.
 */
package app.community.card.swipe.touch;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 延迟重试滑动
 *
 * @see SwipeTouchHelper.SwipeAnimation#overridden 为true的时候，表明已被取消
 */
public class SwipeRetryRunnable implements Runnable {

    /**
     * Gives access to the RecyclerView, the running-animation check and the card callback that
     * run() relies on.
     */
    public final SwipeTouchHelper swipeAdapterCallback;

    public final SwipeTouchHelper.SwipeAnimation swipeHolder;

    /**
     * Passed unchanged to onSwiped once the animations are idle.
     */
    public final int direction;

    public SwipeRetryRunnable(SwipeTouchHelper swipeAdapterCallback, SwipeTouchHelper.SwipeAnimation swipeHolder, int direction) {
        this.swipeAdapterCallback = swipeAdapterCallback;
        this.swipeHolder = swipeHolder;
        this.direction = direction;
    }

    @Override
    public void run() {
        Log.d("TAG", "run: " + swipeHolder.viewHolder.getAdapterPosition() + "--" + swipeHolder.viewHolder.getLayoutPosition() + "overridden " + !swipeHolder.overridden + " ---  " + (swipeAdapterCallback.recyclerView != null && swipeAdapterCallback.recyclerView.isAttachedToWindow()));
        // The swipe is dropped if the list is gone or detached, if the animation has been
        // overridden, or if the holder no longer has a layout position (-1). Swiping is turned
        // back on in every such case.
        if (swipeAdapterCallback.recyclerView == null ||
                !swipeAdapterCallback.recyclerView.isAttachedToWindow() ||
                swipeHolder.overridden ||
                swipeHolder.viewHolder.getLayoutPosition() == -1) {
            swipeAdapterCallback.cardSwipeCallback.setSwipeEnabled(true);
            return;
        }
        //等待动画结束
        RecyclerView.ItemAnimator animator = swipeAdapterCallback.recyclerView.getItemAnimator();
        // Passing null to isRunning only queries the ItemAnimator and registers no listener. The
        // helper's own animations count as well.
        if ((animator != null && animator.isRunning(null)) || swipeAdapterCallback.isAnimating()) {
            // Reposting makes run() poll on each pass of the queue until both kinds of animation
            // are idle. Each pass checks the cancel conditions above again.
            swipeAdapterCallback.recyclerView.post(this);
        } else {
            swipeAdapterCallback.cardSwipeCallback.onSwiped(swipeHolder.viewHolder, direction);
        }
    }
}
