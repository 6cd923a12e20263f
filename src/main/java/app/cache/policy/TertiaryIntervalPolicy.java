/*
 * Refreshes purely by elapsed time since the last successful fetch, measured against the
 * getRtotPopupInterval setting; neither the force flag nor isPermanent is consulted.
 */
package app.cache.policy;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cache.topic.TopicUpdateInfo;
import app.topic.meta.TopicInfo;
import autopilot.config.RemoteConfig;

public class TertiaryIntervalPolicy extends CachePolicy {

    public TertiaryIntervalPolicy(Context context, @NonNull RemoteConfig settings, @Nullable TopicUpdateInfo entry, @NonNull TopicInfo store) {
        super(context, settings, entry, store);
    }

    @Override
    public boolean shouldRefresh(boolean force) {
        long ts = getTimestamp();

        // A null entry gives timestamp 0, so it still refreshes through this check.
        if (ts <= 0) {
            return true;
        }

        // With an interval of 3600 and a success two hours ago, 7200000 > 3600000, so it
        // refreshes.
        return System.currentTimeMillis() - ts > settings.getRtotPopupInterval() * 1000;
    }
}
