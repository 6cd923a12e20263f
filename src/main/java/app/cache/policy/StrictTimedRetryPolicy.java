/*
 * Applies the same day-based rule as StrictTimedPolicy: a forced call refreshes only for keys
 * accepted by isRuleId, and permanent or missing entries, non-positive timestamps, or a positive
 * day count since the last success trigger a refresh.
 */
package app.cache.policy;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cache.topic.TopicUpdateInfo;
import app.common.CommonUtils;
import app.topic.meta.TopicInfo;
import autopilot.config.RemoteConfig;

public class StrictTimedRetryPolicy extends CachePolicy {

    public StrictTimedRetryPolicy(Context context, @NonNull RemoteConfig settings, @Nullable TopicUpdateInfo entry, @NonNull TopicInfo store) {
        super(context, settings, entry, store);
    }

    @Override
    public boolean shouldRefresh(boolean force) {
        // A key that fails isRuleId makes the force flag have no effect.
        if (force && CommonUtils.isRuleId(getKey())) {
            return true;
        }

        if (isPermanent()) {
            return true;
        }

        long ts = getTimestamp();

        if (ts <= 0) {
            // A non-positive timestamp means no success was recorded, so the entry is refetched.
            return true;
        }

        long days = app.autopilot.util.CommonUtils.daysBetween(ts, System.currentTimeMillis());
        // A zero day count keeps the cached entry; any positive count refreshes.
        return days > 0;
    }
}
