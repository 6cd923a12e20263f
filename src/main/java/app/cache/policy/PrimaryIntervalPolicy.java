/*
 * Refreshes an entry when forced, when permanent or missing, when no successful fetch is recorded,
 * or once the objects-get interval has passed since the last success.
 */
package app.cache.policy;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cache.topic.TopicUpdateInfo;
import app.topic.meta.TopicInfo;
import autopilot.config.RemoteConfig;

public class PrimaryIntervalPolicy extends CachePolicy {

    public PrimaryIntervalPolicy(Context context, @NonNull RemoteConfig settings, @Nullable TopicUpdateInfo entry, @NonNull TopicInfo store) {
        super(context, settings, entry, store);
    }

    @Override
    public boolean shouldRefresh(boolean force) {
        if (force) {
            return true;
        }

        // A null entry also reports permanent, so it refreshes here.
        if (isPermanent()) {
            return true;
        }

        long ts = getTimestamp();

        if (ts <= 0) {
            return true;
        }

        // The setting is scaled by 1000 to compare with milliseconds; with an interval of 60 and a
        // success 30000 ms ago, 30000 > 60000 is false, so no refresh.
        return System.currentTimeMillis() - ts > settings.getObjectsGetInterval() * 1000;
    }
}
