/*
 * Same day-based check as StrictTimedPolicy: forced calls count only for keys passing isRuleId,
 * then a permanent or missing entry, a non-positive timestamp, or a positive daysBetween result
 * leads to a refresh.
 */
package app.cache.policy;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cache.topic.TopicUpdateInfo;
import app.common.CommonUtils;
import app.topic.meta.TopicInfo;
import autopilot.config.RemoteConfig;

public class StrictTimedStandardPolicy extends CachePolicy {

    public StrictTimedStandardPolicy(Context context, @NonNull RemoteConfig settings, @Nullable TopicUpdateInfo entry, @NonNull TopicInfo store) {
        super(context, settings, entry, store);
    }

    @Override
    public boolean shouldRefresh(boolean force) {
        // Without an isRuleId match on the key, force falls through to the ordinary checks.
        if (force && CommonUtils.isRuleId(getKey())) {
            return true;
        }

        if (isPermanent()) {
            return true;
        }

        long ts = getTimestamp();

        if (ts <= 0) {
            // Zero or negative means no successful fetch is on record.
            return true;
        }

        long days = app.autopilot.util.CommonUtils.daysBetween(ts, System.currentTimeMillis());
        // The daysBetween result from the autopilot CommonUtils decides; any value above zero
        // refreshes.
        return days > 0;
    }
}
