package standin;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowLooper;

/**
 * A finger's tap on the screen where the view shows: the touch goes to the view's window at the view's on-screen
 * centre, so a control that another view covers, or that lies off the window, does not get it.
 */
public final class WindowTap {
    private WindowTap() {}

    public static void tap(View view) {
        tap(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** A tap at that point of the view (in its own coordinates), through its window. */
    public static void tap(View view, float viewX, float viewY) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + viewX, y = at[1] + viewY;
        View window = view.getRootView();
        if (x < 0 || y < 0 || x >= window.getWidth() || y >= window.getHeight()) {
            throw new AssertionError(view + " is off the window at " + x + "," + y);
        }
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }
}
