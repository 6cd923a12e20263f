/*
 * Watches touches on the feature list without consuming them. A press sets the view model's
 * pending-check flag to false, and a release, cancel or outside touch starts its countdown.
 * Because interception always returns false, the RecyclerView keeps handling scrolls and taps
 * itself and never routes events to onTouchEvent.
 */
package billing.popup;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.billing.view.BillingNewStylePage;

import org.jetbrains.annotations.NotNull;

/**
 * Updates the view model's auto-scroll state while the user touches the feature list.
 */
public final class BillingNewStyleTouchListener implements RecyclerView.OnItemTouchListener {

    public final BillingNewStylePage page;

    public BillingNewStyleTouchListener(BillingNewStylePage page) {
        this.page = page;
    }

    @Override
    public boolean onInterceptTouchEvent(@NotNull RecyclerView rv, @NotNull MotionEvent e) {
        // getAction() keeps pointer-index bits for multi-touch, so secondary-pointer presses and
        // releases reach the default branch and change nothing.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                page.getViewModel().setPendingCheck(false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // Release, cancel and outside touch share this branch, so a gesture taken over by
                // a parent still starts the countdown.
                page.getViewModel().startCountdown();
                break;
            default:
                // ignored
        }
        // Returning false leaves every event with the list, so this listener observes without
        // blocking.
        return false;
    }

    @Override
    public void onTouchEvent(@NotNull RecyclerView rv, @NotNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // ignored
    }
}
