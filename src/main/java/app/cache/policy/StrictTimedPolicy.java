/*
 * Day-based refresh rule: forced calls count only for keys accepted by isRuleId, then a permanent
 * or missing entry, a non-positive timestamp, or a positive day count since the last success
 * triggers a refresh. DefaultPolicy reuses it as is.
 */
package app.cache.policy;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cache.topic.TopicUpdateInfo;
import app.common.CommonUtils;
import app.topic.meta.TopicInfo;
import autopilot.config.RemoteConfig;

public class StrictTimedPolicy extends CachePolicy {

    public StrictTimedPolicy(Context context, @NonNull RemoteConfig settings, @Nullable TopicUpdateInfo entry, @NonNull TopicInfo store) {
        super(context, settings, entry, store);
    }

    @Override
    public boolean shouldRefresh(boolean force) {
        // When isRuleId rejects the key, the force flag is ignored and the later checks decide.
        if (force && CommonUtils.isRuleId(getKey())) {
            return true;
        }

        if (isPermanent()) {
            return true;
        }

        long ts = getTimestamp();

        if (ts <= 0) {
            // Zero or less means there is no recorded successful fetch.
            return true;
        }

        long days = app.autopilot.util.CommonUtils.daysBetween(ts, System.currentTimeMillis());
        // Refreshes only when daysBetween from the last success to now is positive.
        return days > 0;
    }
}
