/*
 * Client handle for one topic that goes to the Autopilot provider through CommonUtils calls
 * instead of keeping config itself. logEvent posts a topic event under "CALL_LOG_EVENT".
 * getVariation requests a fresh TopicConfig under "CALL_GET_TOPIC_CONFIG" on every call and reads
 * the variation from it. Both put the account id in the request bundle only when it is non-empty.
 */
package app.topic;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.vallara.autopilot.core.AutopilotProvider;
import net.vallara.autopilot.core.serviceManager.service.isolated.eventLog.AutopilotEvent;
import net.vallara.autopilot.core.serviceManager.service.isolated.topicConfig.TopicConfig;

import app.error.Marker;
import app.autopilot.util.AssertionHelper;
import app.common.CommonUtils;
import app.helpers.AppHelpers;

public class Topic implements Marker {
    @Nullable
    public final String accountId;
    @NonNull
    public final Context context;
    @NonNull
    public final String topicId;

    /**
     * An empty topicId is reported through AssertionHelper and nothing is sent; otherwise the
     * event is built with no value.
     */
    public void logEvent(@NonNull String eventName) {
        if (TextUtils.isEmpty(this.topicId)) {
            AssertionHelper.fail(this.context, AppHelpers.newBuilderString("topicID must not be null. (topicID: ").append(this.topicId).append(")").toString(), null);
            return;
        }
        AutopilotEvent.TopicEventBuilder builder = AutopilotEvent.newTopicEventBuilder(this.topicId, eventName);
        builder.value = null;
        AutopilotEvent event = builder.build();
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_KEY_EVENT", event);
        if (!TextUtils.isEmpty(this.accountId)) {
            bundle.putString("EXTRA_KEY_ACCOUNT_ID", this.accountId);
        }
        CommonUtils.postCall(this.context, AutopilotProvider.a(this.context), "CALL_LOG_EVENT", null, bundle);
    }

    public Topic(@NonNull Context context, @NonNull String topicId, @Nullable String accountId, @NonNull TopicUpdateReceiver topicUpdateReceiver) {
        this.context = context;
        this.topicId = topicId;
        this.accountId = accountId;
    }

    /**
     * When no config comes back at all, the missing-variation report is raised and defaultValue is
     * returned; when a config is present, its getString decides the fallback.
     */
    @Nullable
    public String getVariation(@NonNull String variationName, @Nullable String defaultValue) {
        TopicConfig config = getConfig();
        if (config == null) {
            reportMissingVariation(this.context, this.topicId, variationName);
            return defaultValue;
        }
        return config.getString(this.context, variationName, defaultValue);
    }

    public static void reportMissingVariation(Context context, String topicId, String variationName) {
        AssertionHelper.fail(context, "getVariation error: variation '" + variationName + "' is not found in topic '" + topicId + "'.", null);
    }

    @Nullable
    public TopicConfig getConfig() {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(this.accountId)) {
            bundle.putString("EXTRA_KEY_ACCOUNT_ID", this.accountId);
        }
        bundle.putString("EXTRA_KEY_TOPIC_ID", this.topicId);
        Bundle callWithRetryOrEmpty = CommonUtils.callWithRetryOrEmpty(this.context, AutopilotProvider.a(this.context), "CALL_GET_TOPIC_CONFIG", null, bundle);
        // The class loader must be set before getParcelable so the TopicConfig parcelable can be
        // rebuilt; if the key is absent the result is null, and getVariation falls back to its
        // default.
        callWithRetryOrEmpty.setClassLoader(TopicConfig.class.getClassLoader());
        return (TopicConfig) callWithRetryOrEmpty.getParcelable("EXTRA_KEY_TOPIC_CONFIG");
    }
}
