/*
 * Runnable that reports one ad chance. In debuggable builds with a fake ad mode active, it shows a
 * toast and logs the key. It then logs an analytics event and posts a record of the key and value
 * to the tracking work handler.
 */
package app.ads.util;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.util.Objects;

import net.vallara.AcbAds;

import ad.tracking.event.GlobalState;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;

public final class AdChanceTask implements Runnable {
    public final String chanceKey;
    public final String chanceValue;

    @Override
    public void run() {
        boolean fakeMode = false;
        AcbAds acbAds = AcbAds.Holder.instance;
        // Throws if the ads singleton is not yet set, before anything is reported.
        Objects.requireNonNull(acbAds);
        final String[] fake_modes = new String[]{"all_fake", "fake_when_no_fill", "all_no_fill"};

        // Fake modes are checked only in debuggable builds, so release builds never show the
        // toast.
        if (Logger.isDebuggable()) {
            String currentMode = acbAds.getFakeAdMode();
            for (String name : fake_modes) {
                if (TextUtils.equals(name, currentMode)) {
                    fakeMode = true;
                    break;
                }
            }
        }
        if (fakeMode) {
            String toastText = new StringBuilder().append("logAdChance AD Chance => ").append(chanceKey).toString();
            Toast.makeText(GlobalState.context, toastText, Toast.LENGTH_SHORT).show();
            Logger.printLog(Log.INFO, "GartaTiaAdChance", toastText);
        }

        AnalyticsLogger.logEvent("AcbAds_AdChance", "ad_chance", chanceKey);
        AdChanceRecord record = new AdChanceRecord(chanceKey, chanceValue);
        // The record's timestamp is taken here, on this thread, before the handler runs the
        // tracking task.
        ThreadHelper.Holder.instance.workHandler.post(new ad.tracking.event.AdChanceTask(record, -1L));
    }

    public AdChanceTask(String key, String value) {
        chanceKey = key;
        chanceValue = value;
    }
}
