/*
 * Watches touches on a card container and, once a gesture moves past the touch slop, takes it from
 * the children and reports it to one listener. onInterceptTouchEvent records the down point,
 * resets the swiping flag and decides when to intercept. After that, events reach onTouchEvent,
 * which reports each move and the release to the listener.
 */
package com.camera.photoeditor.community.widget.swip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SwipeTouchLayout extends FrameLayout {

    public interface SwipeListener {

        void onBeforeSwipe();

        void onSwipe(SwipeTouchLayout layout);

        void onAfterSwipe();
    }

    public float downX, downY;
    public SwipeListener listener;
    /**
     * Set once a gesture passes the slop and kept until the next ACTION_DOWN, so small later moves
     * still count.
     */
    public boolean swiping;

    public SwipeTouchLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeTouchLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The parent's result is discarded; only this method decides interception.
        super.onInterceptTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                swiping = false;
                downX = event.getX();
                downY = event.getY();
                if (listener != null) {
                    listener.onBeforeSwipe();
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                float distanceX = event.getX() - downX;
                float distanceY = event.getY() - downY;
                // Straight-line distance: with an 8 px slop, 6 px right and 6 px down is about 8.5
                // px and counts, though neither axis alone reaches 8.
                double dis = Math.sqrt(distanceY * distanceY + distanceX * distanceX);
                if (!swiping && Math.abs(dis) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    return false;
                }
                swiping = true;
                return true;
            case MotionEvent.ACTION_UP:
                if (swiping) {
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    // Fires on every move event, so one gesture can call onSwipe many times.
                    listener.onSwipe(this);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    // Fires on every release that reaches here, swiping or not; only a swiping
                    // release is consumed.
                    listener.onAfterSwipe();
                }
                if (swiping) {
                    return true;
                }
                return false;
        }
        return super.onTouchEvent(event);
    }


    public void setSwipeTouchListener(SwipeListener swipeListener) {
        listener = swipeListener;
    }
}
