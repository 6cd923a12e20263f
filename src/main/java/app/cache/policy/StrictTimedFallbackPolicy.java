/*
 * Decides refresh by day distance rather than a configured interval. A forced call refreshes only
 * when the key passes isRuleId; otherwise a permanent or missing entry, a non-positive timestamp,
 * or a positive daysBetween result each trigger a fetch.
 */
package app.cache.policy;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cache.topic.TopicUpdateInfo;
import app.common.CommonUtils;
import app.topic.meta.TopicInfo;
import autopilot.config.RemoteConfig;

public class StrictTimedFallbackPolicy extends CachePolicy {

    public StrictTimedFallbackPolicy(Context context, @NonNull RemoteConfig settings, @Nullable TopicUpdateInfo entry, @NonNull TopicInfo store) {
        super(context, settings, entry, store);
    }

    @Override
    public boolean shouldRefresh(boolean force) {
        // Force alone is not enough here; if isRuleId rejects the key, the remaining checks decide
        // as if unforced.
        if (force && CommonUtils.isRuleId(getKey())) {
            return true;
        }

        if (isPermanent()) {
            return true;
        }

        long ts = getTimestamp();

        // A timestamp of zero or less means no successful fetch is recorded.
        if (ts <= 0) {
            return true;
        }

        // This is the autopilot CommonUtils, a different class from the imported app.common one
        // used for isRuleId.
        long days = app.autopilot.util.CommonUtils.daysBetween(ts, System.currentTimeMillis());
        return days > 0;
    }
}
