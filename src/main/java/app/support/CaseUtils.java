package app.support;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cache.policy.CachePolicy;
import app.cache.policy.DefaultPolicy;
import app.cache.policy.PrimaryIntervalPolicy;
import app.cache.policy.SecondaryIntervalPolicy;
import app.cache.policy.StrictTimedFallbackPolicy;
import app.cache.policy.StrictTimedPolicy;
import app.cache.policy.StrictTimedRetryPolicy;
import app.cache.policy.StrictTimedStandardPolicy;
import app.cache.policy.TertiaryIntervalPolicy;
import app.cache.policy.TimedPolicy;
import app.cache.topic.TopicUpdateInfo;
import app.topic.meta.TopicInfo;
import autopilot.config.RemoteConfig;

public final class CaseUtils {

    /**
     * The refresh policy of a topic, by its type: objects, one_time and rtot_popup topics go by
     * their fetch intervals from the remote config, the others by the day of their last fetch.
     */
    @Nullable
    public static CachePolicy createTopicHandler(@NonNull Context context, @NonNull RemoteConfig settings,
            @NonNull TopicInfo topicInfo, @Nullable TopicUpdateInfo updateInfo) {
        if (topicInfo.type == null) {
            return null;
        }
        switch (topicInfo.type) {
            case OBJECTS:
                return new PrimaryIntervalPolicy(context, settings, updateInfo, topicInfo);
            case ONE_TIME:
                return new SecondaryIntervalPolicy(context, settings, updateInfo, topicInfo);
            case RTOT_POPUP:
                return new TertiaryIntervalPolicy(context, settings, updateInfo, topicInfo);
            case ONE_DAY:
                return new TimedPolicy(context, settings, updateInfo, topicInfo);
            case LIFE_TIME:
                return new StrictTimedPolicy(context, settings, updateInfo, topicInfo);
            case MICRO_LIFT_TIME:
                return new StrictTimedStandardPolicy(context, settings, updateInfo, topicInfo);
            case LOCAL_LIFE_TIME:
                return new StrictTimedFallbackPolicy(context, settings, updateInfo, topicInfo);
            case OCCASION_CONSTRAINT_MGT:
                return new StrictTimedRetryPolicy(context, settings, updateInfo, topicInfo);
            case OCCASION_VALUE_MGT:
                return new DefaultPolicy(context, settings, updateInfo, topicInfo);
            default:
                return null;
        }
    }
}
