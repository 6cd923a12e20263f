/*
 * Base of the record builders. buildEvent copies session id, service start time, account id,
 * value, ad network and occasion type into an AutopilotEventData.Builder, then lets the subclass
 * add topics. The result of the subclass's addTopicParams decides whether a record is built or
 * null is returned, so an event is dropped whenever the topic rules reject it. When Logger is
 * enabled, accepted events are also written to the debug log under the Autopilot-Event tag.
 */
package event.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.vallara.autopilot.core.serviceManager.service.isolated.eventLog.AutopilotEvent;

import app.autopilot.cache.CacheInfo;
import app.autopilot.util.Logger;
import app.service.AccountId;
import app.session3.SessionServiceBase;
import autopilot.event.data.AutopilotEventData;
import userproperty.MergedUserProperties;
import userproperty.UserProperties;
import userproperty.UserPropertyModule;

public abstract class EventRecordBuilder {

    @NonNull
    public final Context context;
    @NonNull
    public final SessionServiceBase appStateProvider;
    @NonNull
    public final CacheInfo userProfile;
    @NonNull
    public final AccountId accountInfo;
    @NonNull
    public final UserPropertyModule sessionInfo;

    public EventRecordBuilder(@NonNull Context context, @NonNull AccountId accountInfo, @NonNull UserPropertyModule session, @NonNull SessionServiceBase appStateProvider,
                              @NonNull CacheInfo userProfile) {
        this.accountInfo = accountInfo;
        this.context = context;
        this.sessionInfo = session;
        this.appStateProvider = appStateProvider;
        this.userProfile = userProfile;
    }

    /**
     * Builds the event data of the given event, or returns null when the event is not to be logged.
     */
    @Nullable
    public AutopilotEventData buildEvent(AutopilotEvent appEvent) {
        UserProperties props = sessionInfo.getUserProperties();
        String appEvt = appEvent.getEventName();
        // The new-initial-user check uses the event's objects flag, and its result is stored as
        // forceFlag.
        boolean needToFix = ((MergedUserProperties) props).isNewInitialUser(appEvent.isObjects());

        AutopilotEventData.Builder builder =
                new AutopilotEventData.Builder(context, appEvt, appEvent.getEventType());
        builder.sessionId = appStateProvider.getSessionId();
        // The timestamp is the service start time from the cache, not the time of the event.
        builder.timestamp = userProfile.getServiceStartTime();
        builder.accountId = ((MergedUserProperties) props).getAccountId();
        builder.value = appEvent.getEventValue();
        builder.forceFlag = needToFix;
        builder.adNetwork = appEvent.getAdNetwork();
        builder.actionOccasionType = appEvent.getOccasionType();
        // addTopicParams may have added topics even when it returns false; that builder is then
        // thrown away.
        if (this.addTopicParams(appEvent, builder)) {
            if (Logger.enabled) {
                StringBuilder logBuilder = new StringBuilder();
                // The account id is logged only when it differs from AccountId.EMPTY, and the
                // object id only when a topic id is present.
                if (!accountInfo.equals(AccountId.EMPTY)) {
                    logBuilder.append("accountId = '").append(accountInfo.value).append("', ");
                }
                if (!TextUtils.isEmpty(appEvent.getTopicId())) {
                    logBuilder.append("topicID = '").append(appEvent.getTopicId()).append("', ");
                    if (!TextUtils.isEmpty(appEvent.getObjectId())) {
                        logBuilder.append("objectID = '").append(appEvent.getObjectId()).append("', ");
                    }
                }
                logBuilder.append("eventName = '").append(appEvent.getEventName()).append("'");
                if (appEvent.getEventValue() != null) {
                    logBuilder.append(", value = '").append(appEvent.getEventValue()).append("'");
                }
                // Parameters are logged only when the map is non-null and non-empty.
                if (appEvent.getParams() != null && appEvent.getParams().size() > 0) {
                    logBuilder.append(", parameters = '").append(appEvent.getParams().toString()).append("'");
                }
                Logger.println(Log.DEBUG, "Autopilot-Event", logBuilder.toString());
            }
            return builder.build();
        } else {
            return null;
        }
    }

    /**
     * Adds the topics of the event to the builder.
     *
     * @param appEvent
     * @param builder
     * @return true if the event is to be logged
     */
    public abstract boolean addTopicParams(AutopilotEvent appEvent, AutopilotEventData.Builder builder);

}
