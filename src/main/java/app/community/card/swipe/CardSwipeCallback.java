/*
 * Drives the card stack's swipe visuals and reports finished swipes for a RecyclerView laid out by
 * CardLayoutManager. While a card is dragged, onChildDraw turns the drag offset into a progress
 * value clamped to ±1, rotates the dragged card, and scales, lifts and tints the cards under it.
 * It forwards that progress to the SwipeCallback taken from SwipeConfig. When a swipe completes,
 * onSwiped detaches the card's touch listener, tells the CardSwipeListener the layout position and
 * direction, turns swiping back on and notifies the SwipeCallback. The swipeEnabled flag is
 * written by setSwipeEnabled and onSwiped, and read by isItemViewSwipeEnabled.
 */
package app.community.card.swipe;

import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.community.card.swipe.touch.SwipeTouchHelper;

import com.camera.photoeditor.community.widget.swip.CardLayoutManager;
import com.camera.photoeditor.community.widget.swip.SwipeTouchLayout;

import photo.collage.cn.R;

/**
 * Swipe callback for the card stack: rotates the top card while it is dragged
 * and scales and tints the cards below it.
 */
public class CardSwipeCallback<T> extends SwipeTouchHelper.Callback {

    public final RecyclerView recyclerView;

    /**
     * Copied from SwipeConfig.cardCallback in the constructor, so a later change to that config
     * field is not seen; may be null, and every use checks for null.
     */
    public SwipeCallback<T> swipeCallback;

    /**
     * Not null-checked: onSwiped calls it directly, so it must be set before any swipe completes.
     */
    public CardSwipeListener swipeListener;

    public boolean swipeEnabled = true;

    @Override
    public boolean isLongPressDragEnabled() {
        // Cards move only by swiping, never by a long-press drag.
        return false;
    }

    public SwipeConfig swipeConfig;

    /**
     * swipeConfig must be non-null, because its cardCallback is read here.
     */
    public CardSwipeCallback(@NonNull RecyclerView recyclerView, CardSwipeListener swipeListener, SwipeConfig swipeConfig) {
        this.recyclerView = recyclerView;

        this.swipeConfig = swipeConfig;
        this.swipeListener = swipeListener;
        this.swipeCallback = swipeConfig.cardCallback;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        final View itemView = viewHolder.itemView;
        final int width = recyclerView.getWidth();
        // Horizontal progress reaches ±1 after a drag of 60% of the list width. For example, width
        // 1000 and dX 300 give 0.5.
        float ratioX = dX / (width * 0.6f);
        float ratioY;
        int dir;
        // Whichever axis moved more decides the direction code. A tie, including no movement at
        // all, takes the vertical branch, so dX = dY = 0 gives dir 1. For example, dX -50 and dY
        // 20 give dir 4.
        if (Math.abs(dX) > Math.abs(dY)) {
            //意图为水平方向滑动
            if (dX > 0) {
                // In a horizontal drag, the horizontal progress also drives the scaling of the
                // lower cards.
                ratioY = ratioX;
                dir = 8; // right
            } else {
                ratioY = ratioX;
                dir = 4; // left
            }
        } else {
            //意图为垂直方向滑动
            final int height = recyclerView.getHeight();
            // Vertical progress reaches ±1 after 40% of the list height. For example, height 1000
            // and dY 200 give 0.5.
            ratioY = dY / (height * 0.4f);
            if (dY > 0) {
                dir = 2; // down
            } else {
                dir = 1; // up
            }
        }
        ratioY = (ratioY > 1 ? 1 : (ratioY < -1 ? -1 : ratioY));
        // Clamping ratioX caps the tilt at 15 degrees. ratioX 0.5 gives rotation 352.5, which is
        // 7.5 degrees counter-clockwise.
        ratioX = (ratioX > 1 ? 1 : (ratioX < -1 ? -1 : ratioX));
        //处理动画
        //    Handle rotation
        itemView.setRotation(360f - ratioX * 15f);

        //    Handle scaling
        final int childCount = recyclerView.getChildCount();
        // with more than three cards attached, the bottom-most one is left untouched
        final int topPosition = childCount > 3 ? 1 : 0;
        // The last child is never scaled here. With four children, topPosition is 1, so only
        // children 1 and 2 change and child 0 keeps its state.
        for (int position = topPosition; position < childCount - 1; position++) {
            final View view = recyclerView.getChildAt(position);

            // Each step back in the stack loses 0.1 of scale, and full progress wins 0.1 back.
            // With childCount 4, child 1 goes from 0.8 at rest to 0.9, and child 2 from 0.9 to
            // 1.0.
            float scale = 1 - (float) (childCount - position - 1) * .1f + Math.abs(ratioY) * .1f;
            view.setScaleX(scale);
            view.setScaleY(scale);

            //    Handle offset
            float y = -(childCount - position - 1 - Math.abs(ratioY)) * itemView.getMeasuredHeight();
            // Lower cards are lifted by a fifteenth of the dragged card's height per step. For
            // example, a height of 150, two steps back and progress 0 give a shift of -20.
            view.setTranslationY(y / 15);

            int color;
            // Scales at either end of the range get the fixed colour. Scales in between are tinted
            // by their distance from 0.9, so 0.85 and 0.95 get the same tint.
            if (scale <= 0.8f || scale >= 1) {
                // 第四张显示淡背景
                color = Color.parseColor("#E1E4F2");
            } else {
                // 第二、三张显示渐变背景
                float ex = (float) ((float) Math.round(Math.abs(0.9d - (double) scale) * 100.0d) / 10.0f);
                // Worked example for scale 0.85: ex is 0.5, which gives rgb(209, 213, 235). At
                // scale 0.9, ex is 0, which gives rgb(194, 199, 229).
                int exr = (int) (ex * 31.0f) + 194;
                int exg = (int) (ex * 29.0f + 199.0f);
                int exb = (int) (ex * 13.0f + 229.0f);
                color = Color.rgb(
                        exr,
                        exg,
                        exb
                );
            }
            // Every card layout needs a view with this id, or the next line throws.
            View bgPic = view.findViewById(R.id.bg_pic);
            bgPic.setBackgroundColor(color);

        }
        // Progress is reported only while the clamped progress is non-zero, so a card at rest
        // sends nothing.
        if (swipeCallback != null && ratioY != 0) {
            swipeCallback.onSwiping(viewHolder, dX, dY, dir);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Only the rotation is undone here. The scale and offset of the lower cards stay as they
        // were last drawn.
        viewHolder.itemView.setRotation(0);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public int getAnimationDuration() {
        return 500;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = 0;
        // When all four direction bits are set, the packed flags come to 15<<8 | 15 = 3855. With
        // any other layout manager they are 0, and no movement is allowed.
        int swipeFlags = 0;
        // 15 is 1|2|4|8, the four direction codes that onChildDraw reports.
        if (recyclerView.getLayoutManager() instanceof CardLayoutManager) {
            //支持左右上下
            swipeFlags = 15;
        }
        // swipe directions go to the swipe state byte, swipe and drag directions to the idle state byte
        return swipeFlags << 8 | (swipeFlags | dragFlags) << 0 | dragFlags << 16;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Cards are never reordered, since the drag flags are always 0.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        Log.d("ContentValues", "onSwiped: direction: " + direction + " pos: " + viewHolder.getAdapterPosition() + "--" + viewHolder.getLayoutPosition());
        final View itemView = viewHolder.itemView;
        // A SwipeTouchLayout keeps its own touch listener, so that one is cleared instead of the
        // plain View listener. This stops the swiped card from reacting to more touches.
        if (itemView instanceof SwipeTouchLayout) {
            ((SwipeTouchLayout) itemView).setSwipeTouchListener(null);
        } else {
            itemView.setOnTouchListener(null);
        }
        // The listener gets the layout position, not the adapter position.
        final int position = viewHolder.getLayoutPosition();
        swipeListener.onSwiped(position, direction);
        // Swiping is turned back on after every completed swipe, whatever setSwipeEnabled set
        // before it.
        swipeEnabled = true;
        if (swipeCallback != null) {
            swipeCallback.onSwipeFinished();
        }
    }

    @Override
    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        return 0.5f;
    }

    @Override
    public boolean canDropOver() {
        return false;
    }

    @Override
    public boolean canSwipeLeft() {
        return false;
    }

    @Override
    public boolean canSwipeRight() {
        return false;
    }

    @Override
    public boolean canSwipeUp() {
        return false;
    }

    @Override
    public boolean canSwipeDown() {
        return false;
    }

    /**
     * Receives the layout position of each swiped card and the direction passed to onSwiped.
     */
    public interface CardSwipeListener<T> {

        void onSwiped(int index, int direction);

    }

}
