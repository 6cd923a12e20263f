/*
 * Lays out a stack of swipe cards in a RecyclerView and hands touches on them to a swipe helper.
 * Each layout pass re-adds at most the first four positions, back to front, shrinking and lifting
 * the cards behind the top one. The touch listener and the SwipeTouchLayout listener both call
 * startSwipe on the helper for the view holder of the touched card, looked up in the RecyclerView
 * taken from the helper.
 */
package com.camera.photoeditor.community.widget.swip;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import app.bitmap.ScreenMetrics;
import app.community.card.swipe.SwipeConfig;
import app.community.card.swipe.touch.SwipeTouchHelper;

public class CardLayoutManager extends RecyclerView.LayoutManager {

    public RecyclerView recyclerView;
    public SwipeConfig config;
    public SwipeTouchHelper swipeCallback;

    public CardLayoutManager(@NonNull SwipeTouchHelper swipeCallback, SwipeConfig config) {
        this.recyclerView = swipeCallback.recyclerView;
        this.swipeCallback = swipeCallback;
        this.config = config;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Each pass starts from scratch: all attached views go to the scrap pool and are re-added
        // below.
        detachAndScrapAttachedViews(recycler);

        int itemCount = getItemCount();
        Objects.requireNonNull(config);
        Objects.requireNonNull(config);
        // With 10 items start is 3, so positions 3 down to 0 are laid out; with 2 items it is 1;
        // with none it is -1 and nothing is added.
        int start = itemCount > 3 ? 3 : itemCount - 1;
        // Position 0 is added last, so it is drawn above the others.
        for (int i = start; i >= 0; i--) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int dx = (getWidth() - getDecoratedMeasuredWidth(view)) / 2;
            int dy = (getHeight() - getDecoratedMeasuredHeight(view)) / 2;
            Objects.requireNonNull(config);
            int spaceX = view.getMeasuredWidth() / 15;
            Objects.requireNonNull(config);
            int spaceY = view.getMeasuredHeight() / 15;
            // Preferred top edge: a 900 px card gives 120 - 90 = 30. In a 1200 px tall area dy is
            // 150, so the first branch applies and the card is centred at top 150.
            int top = spaceY * 2 - view.getMeasuredHeight() / 10;
            int bottom, left, right;
            if (top <= dy) {
                top = dy;
                left = dx;
                right = left + getDecoratedMeasuredWidth(view);
                bottom = top + getDecoratedMeasuredHeight(view);
            } else if (top > dy && top < getHeight() - getDecoratedMeasuredHeight(view)) {
                left = dx;
                right = left + getDecoratedMeasuredWidth(view);
                bottom = top + getDecoratedMeasuredHeight(view);
            } else {
                // Here the width comes from the height, three quarters of it plus 32 dp, centred
                // with equal side margins. For example, a 900 px card with 32 dp as 96 px in a
                // 1200 px wide area gets left 214 and right 986.
                left = (getWidth() - (getDecoratedMeasuredHeight(view) / 4 * 3 + ScreenMetrics.dpToPx(32.0F))) / 2;
                right = getWidth() - left;
                bottom = top + getDecoratedMeasuredHeight(view);
            }

            layoutDecoratedWithMargins(view, left, top, right, bottom);

            if (i > 0) {
                // Positions 2 and 3 share index 2, so the fourth card gets the same scale and
                // offset as the third.
                int index = i == 3 ? i - 1 : i;
                // Each step back shrinks the card by 10 percent and lifts it by spaceY. Position 1
                // gets scale 0.9 and moves up 60 px for a 900 px card; positions 2 and 3 get 0.8
                // and twice the lift.
                float percent = 1.0F - index * 0.1F;
                view.setScaleX(percent);
                view.setScaleY(percent);
                Objects.requireNonNull(config);
                view.setTranslationY(-index * spaceY);
            } else {
                Objects.requireNonNull(config);
            }
        }
    }

    public float downX, downY;

    /**
     * Starts a swipe once the finger has moved past the touch slop.
     */
    public final View.OnTouchListener touchListener = (v, event) -> {
        // ACTION_DOWN is left unconsumed, and moves within the slop on both axes are consumed. Any
        // action other than down or move goes to the view's own onTouchEvent.
        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(v);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                // Each axis is tested on its own, so with an 8 px slop a 10 px horizontal move
                // passes even with no vertical change.
                if (Math.abs(downX - event.getX()) >= ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop() ||
                        Math.abs(downY - event.getY()) >= ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop()) {
                    swipeCallback.startSwipe(viewHolder);
                    return false;
                }
                return true;
            default:
                break;
        }
        return v.onTouchEvent(event);
    };

    public SwipeTouchLayout.SwipeListener swipeListener = new SwipeTouchLayout.SwipeListener() {

        @Override
        public void onBeforeSwipe() {
        }

        // Hands the touched card over to the swipe helper.
        @Override
        public void onSwipe(SwipeTouchLayout layout) {
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(layout);
            swipeCallback.startSwipe(viewHolder);
        }

        @Override
        public void onAfterSwipe() {
        }
    };


}
