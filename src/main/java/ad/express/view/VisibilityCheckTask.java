/*
 * Throttles checks: it runs checkVisible at once when no 500 ms timer is pending, and otherwise
 * marks a check as pending for VisibilityTimerTask to run.
 */
package ad.express.view;

public class VisibilityCheckTask implements Runnable {
    public final VisibilityChecker checker;

    public VisibilityCheckTask(VisibilityChecker checker) {
        this.checker = checker;
    }

    @Override
    public void run() {
        if (checker.timer == null) {
            VisibilityChecker.checkVisible(checker);
        } else {
            checker.pendingCheck = true;
        }
    }
}
