/*
 * Fires when the 500 ms throttle window ends. It clears the timer so that later checks run at
 * once, then runs any check requested during the window.
 */
package ad.express.view;

public class VisibilityTimerTask implements Runnable {
    public final VisibilityChecker checker;

    public VisibilityTimerTask(VisibilityChecker checker) {
        this.checker = checker;
    }

    @Override
    public void run() {
        // Cleared before the check because checkVisible arms a fresh timer when active, and that
        // timer must not be overwritten.
        checker.timer = null;
        if (checker.pendingCheck) {
            VisibilityChecker.checkVisible(checker);
            checker.pendingCheck = false;
        }
    }
}
