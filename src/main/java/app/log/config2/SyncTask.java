/*
 * Base for periodic server sync jobs. getNextDelay is the single driver: it checks the network,
 * runs fetch when due, and returns the ms to wait before it is called again. Subclasses supply the
 * timing, the retry delays and the work itself.
 */
package app.log.config2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import org.json.JSONException;

public abstract class SyncTask {

    public final Context context;

    /**
     * Consecutive failures; it indexes the retry delays and resets to 0 on success.
     */
    public int failCount = 0;
    public boolean enabled;

    public SyncTask(Context context) {
        this.context = context;
    }

    public abstract boolean isEnabled();

    public abstract long getNextRunTime();

    public abstract long[] getRetryDelays();

    public abstract String getTag();

    public abstract boolean fetch() throws JSONException;

    public final long getNextDelay() {
        // enabled tasks only run while a network is available
        boolean networkAvailable = true;
        if (isEnabled()) {
            Context context = this.context;
            networkAvailable = false;
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo != null) {
                    networkAvailable = networkInfo.isAvailable();
                }
            } catch (Throwable ignored) {
            }
        }

        // With no network, fetch is skipped and a fixed 60 s wait is returned.
        if (!networkAvailable) {
            return 60 * 1000;
        } else {
            long nextRunTime = getNextRunTime();
            long now = System.currentTimeMillis();
            // The task counts as due if its next run is within 1 s. Otherwise the remaining time
            // is returned.
            if (nextRunTime > now + 1000) {
                return nextRunTime - now;
            }

            boolean success = false;
            try {
                success = fetch();
            } catch (Exception e) {
                TeaLogger.logError(e);
            }

            long delay;
            if (success) {
                failCount = 0;
                // The delay is recomputed from the updated next run time, e.g. about six hours for
                // ConfigSync.
                delay = getNextRunTime() - System.currentTimeMillis();
            } else {
                long[] retryDelays = getRetryDelays();
                // Cycles through the delays, which must be non-empty. With three delays, the
                // fourth failure uses index 3 % 3 = 0 again.
                delay = retryDelays[(failCount++) % retryDelays.length];
            }

            Log.i("TeaLog", getTag() + " worked:" + success + " " + delay, null);

            return delay;
        }
    }
}
