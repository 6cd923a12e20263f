/*
 * Day-based refresh like StrictTimedPolicy but with no isPermanent check, so a default entry with
 * a positive timestamp is kept until daysBetween turns positive. A forced call still refreshes
 * only for keys accepted by isRuleId.
 */
package app.cache.policy;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cache.topic.TopicUpdateInfo;
import app.common.CommonUtils;
import app.topic.meta.TopicInfo;
import autopilot.config.RemoteConfig;

public class TimedPolicy extends CachePolicy {

    public TimedPolicy(Context context, @NonNull RemoteConfig settings, @Nullable TopicUpdateInfo entry, @NonNull TopicInfo store) {
        super(context, settings, entry, store);
    }

    @Override
    public boolean shouldRefresh(boolean force) {
        // If isRuleId rejects the key, force changes nothing.
        if (force && CommonUtils.isRuleId(getKey())) {
            return true;
        }

        long ts = getTimestamp();

        // A null entry yields 0 here, so it refreshes even without the permanence check.
        if (ts <= 0) {
            return true;
        }

        long days = app.autopilot.util.CommonUtils.daysBetween(ts, System.currentTimeMillis());
        // Zero days keeps the entry; any positive count refreshes.
        return days > 0;
    }
}
