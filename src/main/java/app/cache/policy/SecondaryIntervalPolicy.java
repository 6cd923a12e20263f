/*
 * Same order of checks as PrimaryIntervalPolicy, but the time limit comes from the one-time-get
 * interval setting instead.
 */
package app.cache.policy;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cache.topic.TopicUpdateInfo;
import app.topic.meta.TopicInfo;
import autopilot.config.RemoteConfig;

public class SecondaryIntervalPolicy extends CachePolicy {

    public SecondaryIntervalPolicy(Context context, @NonNull RemoteConfig settings, @Nullable TopicUpdateInfo entry, @NonNull TopicInfo store) {
        super(context, settings, entry, store);
    }

    @Override
    public boolean shouldRefresh(boolean force) {
        if (force) {
            return true;
        }

        // A null entry reports permanent, so it refreshes before any timestamp is read.
        if (isPermanent()) {
            return true;
        }

        long ts = getTimestamp();

        if (ts <= 0) {
            return true;
        }

        // With an interval of 300 and a success 400000 ms ago, 400000 > 300000 holds, so it
        // refreshes.
        return System.currentTimeMillis() - ts > settings.getOneTimeGetInterval() * 1000;
    }
}
