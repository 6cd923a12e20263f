/*
 * Reacts to the session start and end broadcasts. On both it records whether a session is active
 * and cancels any pending ad-chance sweep. A start posts device info collection to the work
 * handler when AppIdentity allows it. An end schedules a sweep five seconds later on the main
 * handler, which logs each ad-chance record in AdHelper with its age and then clears them all.
 */
package app.session2;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

import app.progress.DelayedTask;
import ad.tracking.event.AdChanceTask;
import ad.tracking.event.AppIdentity;
import ad.tracking.event.BroadcastListener;
import ad.tracking.event.DeviceInfoCollector;
import ad.tracking.event.GlobalState;
import ad.tracking.event.ThreadHelper;
import app.ads.util.AdChanceRecord;
import app.ads.util.AdHelper;
import app.ads.util.AnalyticsLogger;

public final class SessionReceiver implements BroadcastListener {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 0. Get ready.
        final String action = intent.getAction();
        // Any action other than SESSION_START, including a null action, is treated as a session
        // end.
        final boolean sessionStart = "net.acb.diverse.session.SESSION_START".equals(action);
        SessionState.sessionActive = sessionStart;
        if (null != SessionState.sessionTracker) {
            // Cancelling here means a session that starts within five seconds drops the pending
            // sweep, and a repeated end restarts the delay.
            SessionState.sessionTracker.cancel();
            SessionState.sessionTracker = null;
        }

        // 1. Branch.
        if (sessionStart) {
            // On session start.

            // Device info tracking.
            final boolean shouldTrack = AppIdentity.shouldCollectDeviceInfo(GlobalState.context);
            if(shouldTrack) {
                ThreadHelper.Holder.instance.workHandler.post(new DeviceInfoCollector());
            }

        } else {
            // On session end.

            // Schedule tracking task of total ad chances.
            SessionState.sessionTracker = new DelayedTask();
            Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    if (!AdHelper.adChanceRecords.isEmpty()) {
                        for (Map.Entry<String, AdChanceRecord> entry : AdHelper.adChanceRecords.entrySet()) {
                            if (entry.getValue() != null) {
                                final String key = entry.getKey();
                                final AdChanceRecord record = entry.getValue();
                                // Age of the open chance in milliseconds; for example, a record
                                // stamped 3000 ms ago gives time 3000, logged as the key followed
                                // by "$&3000".
                                final long time = System.currentTimeMillis() - record.timestamp;
                                // Warns that a start call for this chance was not matched by an
                                // end call.
                                AdHelper.showChanceWarning("请确保 logAdChanceStart、logAdChanceEnd 成对调用！AD Chance => " + key);
                                AnalyticsLogger.logEvent("AcbAds_AdChance", "ad_chance", key + "$&" + time);
                                ThreadHelper.Holder.instance.workHandler.post(new AdChanceTask(record, time));
                            }
                        }
                        // Cleared after the loop rather than during it, so the iteration over the
                        // entries is not disturbed.
                        AdHelper.adChanceRecords.clear();
                    }
                }
            };
            SessionState.sessionTracker.schedule(5000, 0, false, ThreadHelper.Holder.instance.mainHandler, runnable);
        }
    }
}
