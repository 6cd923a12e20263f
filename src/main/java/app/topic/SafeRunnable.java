/*
 * Wraps a Runnable so that an SQLiteFullException or SQLiteDatabaseLockedException it throws is
 * reported through AssertionHelper.fail with the app context rather than propagating; other
 * exceptions still propagate.
 */
package app.topic;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteFullException;

import app.autopilot.util.AssertionHelper;
import app.common.CommonUtils;

public final class SafeRunnable implements Runnable {
    public final Runnable runnable;

    @Override
    public void run() {
        try {
            this.runnable.run();
        } catch (SQLiteFullException | SQLiteDatabaseLockedException e) {
            AssertionHelper.fail(CommonUtils.getAppContext(), "", e);
        }
    }

    public SafeRunnable(Runnable runnable) {
        this.runnable = runnable;
    }
}
