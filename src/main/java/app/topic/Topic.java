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

    public void logEvent(@NonNull String str) {
        // With no topic id, the failure is reported and no event is sent.
        if (TextUtils.isEmpty(this.topicId)) {
            AssertionHelper.fail(this.context, AppHelpers.newBuilderString("topicID must not be null. (topicID: ").append(this.topicId).append(")").toString(), null);
            return;
        }
        AutopilotEvent.TopicEventBuilder builder = AutopilotEvent.newTopicEventBuilder(this.topicId, str);
        builder.value = null;
        AutopilotEvent build = builder.build();
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_KEY_EVENT", build);
        // The account key is present only for a non-empty account id.
        if (!TextUtils.isEmpty(this.accountId)) {
            bundle.putString("EXTRA_KEY_ACCOUNT_ID", this.accountId);
        }
        CommonUtils.postCall(this.context, AutopilotProvider.a(this.context), "CALL_LOG_EVENT", null, bundle);
    }

    public Topic(@NonNull Context context, @NonNull String str, @Nullable String str2, @NonNull TopicUpdateReceiver topicUpdateReceiver) {
        this.context = context;
        this.topicId = str;
        this.accountId = str2;
    }

    /**
     * If the config cannot be fetched, this reports it and returns the given default; otherwise
     * the config decides.
     */
    @Nullable
    public String getVariation(@NonNull String str, @Nullable String str2) {
        TopicConfig config = getConfig();
        if (config == null) {
            reportMissingVariation(this.context, this.topicId, str);
            return str2;
        }
        return config.getString(this.context, str, str2);
    }

    public static void reportMissingVariation(Context context, String str, String str2) {
        AssertionHelper.fail(context, "getVariation error: variation '" + str2 + "' is not found in topic '" + str + "'.", null);
    }

    @Nullable
    public TopicConfig getConfig() {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(this.accountId)) {
            bundle.putString("EXTRA_KEY_ACCOUNT_ID", this.accountId);
        }
        bundle.putString("EXTRA_KEY_TOPIC_ID", this.topicId);
        Bundle callWithRetryOrEmpty = CommonUtils.callWithRetryOrEmpty(this.context, AutopilotProvider.a(this.context), "CALL_GET_TOPIC_CONFIG", null, bundle);
        // The class loader must be set before getParcelable so TopicConfig can be unmarshalled;
        // returns null if the key is absent.
        callWithRetryOrEmpty.setClassLoader(TopicConfig.class.getClassLoader());
        return (TopicConfig) callWithRetryOrEmpty.getParcelable("EXTRA_KEY_TOPIC_CONFIG");
    }
}
