/*
 * Builds one remote-config fetch at a time and applies the server's answer to local caches and
 * preferences. requestConfig picks the topics whose cache policy needs a refresh and decides how
 * much user-property data to report. It then assembles a JSON POST body, records it as
 * pendingRequest and starts an HttpRequest with this object as the listener. Both callbacks route
 * into applyFetchResult. That method clears the refresh flag when the refresh version is
 * unchanged, turns returned topics and sample settings into new cases and policies, writes report
 * bookkeeping, and then cancels the task. Finally it either reissues a queued request or clears
 * the topic store. State is shared through the mutable fields, which no method guards with a lock.
 */
package app.autopilot.fetch;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.vallara.autopilot.utils.WarningAlertActivity;

import app.http2.HttpConnection2;
import sdk.autopilot.core.http.HttpRequest;
import app.topic.JsonUtils;
import app.topic.TaskExecutor;
import app.service.AccountId;
import app.service.ServiceProvider;
import app.autopilot.cache.CacheInfo;
import app.autopilot.cache.PrefsCacheInfo.EditorImpl;
import app.autopilot.config.PrefsConfigStore;
import app.autopilot.cache.prefs.PrefsCache;
import app.cache.topic.TopicUpdateInfo;
import config.RemoteConfig;
import config.SampleConfig;
import app.events.sample.SampleCheckerBase;
import app.events.sample.SampleEvent;
import app.events.sample.TopicSampleStatus;
import app.autopilot.topic.TopicStore;
import userproperty.MergedUserProperties;
import userproperty.UserProperties;
import userproperty.UserPropertyModule.PropertyEditor;
import userproperty.UserPropertyService;
import userproperty.store.UserPropertyStore;
import userproperty.store.CustomUserProperty;
import userproperty.store.PreferenceStore;
import autopilot.deviceinfo.DeviceInfoProvider;
import app.autopilot.userprops.DeviceIdentifiers;
import app.autopilot.userproperty.UserPropertyPrefs;
import app.autopilot.userproperty.UserPropertyReader;
import app.topic.cases.TopicCase;
import app.topic.meta.TopicInfo;
import app.topic.meta.TopicType2;
import app.cache.policy.CachePolicy;
import app.task.TaskState;
import app.autopilot.util.AssertionHelper;
import app.autopilot.util.CommonUtils;
import app.autopilot.util.ErrorInfo;
import app.autopilot.util.Logger;

/**
 * Acts as its own HttpRequest listener. A response reaches applyFetchResult only while
 * pendingRequest is set, and cancelRequest detaches the listener and clears that field.
 */
public final class ConfigFetchRequestManager implements HttpRequest.Listener {
    private static final String TAG = "ConfigFetchRequestMgr";
    /**
     * Application context taken in the constructor, used for connectivity checks, debug toasts and
     * starting the warning activity.
     */
    @NonNull
    public final Context appContext;
    /**
     * Splits topics between two managers. When true, only OBJECTS topics and the objects download
     * URL are used; when false, every other topic type and the remote-config URL are used. The
     * same flag keys the refresh flag and version read from prefsProvider.
     */
    public final boolean useRealTimeRequest;
    @NonNull
    public final CacheComponent configStore;
    @NonNull
    public final Marker configSource;
    @NonNull
    public final CacheInfo prefsProvider;
    @NonNull
    public final TopicStore topicUpdater;
    /**
     * In-flight request, or null when idle or after cancelRequest.
     */
    public HttpRequest fetchTask;
    /**
     * Refresh version read when a request is issued. applyFetchResult clears the refresh flag only
     * if the stored version still equals it, so a refresh requested while in flight stays pending.
     * It is reset to null after every successful apply.
     */
    public Integer requestVersion;
    /**
     * Record currently being fetched. Both callbacks return immediately while it is null.
     */
    public ConfigRecord pendingRequest;
    /**
     * When non-null at the end of applyFetchResult, requestConfig runs again with this code and
     * the field is then reset to null.
     */
    public Integer pendingRequestCode;
    /**
     * Lazily loaded copy of prefsProvider.hasRefreshConfig. Null means not yet read, and it is set
     * to false once a matching successful apply clears the refresh flag.
     */
    public Boolean cachedSampleFlag;

    /**
     * Only stores collaborators; nothing is fetched until requestConfig is called.
     */
    public ConfigFetchRequestManager(@NonNull Context context, @NonNull  Marker configSource, @NonNull CacheComponent configStore,
                                     @NonNull TopicStore topicUpdater, @NonNull CacheInfo prefsProvider, boolean useRealTimeRequest) {
        this.appContext = context.getApplicationContext();
        this.configSource = configSource;
        this.configStore = configStore;
        this.topicUpdater = topicUpdater;
        this.prefsProvider = prefsProvider;
        this.useRealTimeRequest = useRealTimeRequest;
    }

    /**
     * Drops responses that arrive after cancelRequest, because pendingRequest is then null.
     */
    @Override
    public void onFetchSuccess(JsonObject result) {
        if (pendingRequest == null) {
            return;
        }

        // The pretty-printed response body is logged only in debuggable builds.
        if (CommonUtils.isDebuggable(appContext)) {
            Logger.println(Log.DEBUG, "Autopilot-Fetch-Response", "Success："
                + pendingRequest.name + "\n"
                + JsonUtils.toPrettyString(result));
        }

        // The record is passed so that applyFetchResult can read which topics were asked for in
        // the request payload.
        this.applyFetchResult(true, pendingRequest, result);
    }

    /**
     * A failure still goes through applyFetchResult, with success false and no result. The refresh
     * flag and version are left alone, but the task is still cancelled and any queued code is
     * rerun.
     */
    @Override
    public void onFetchFailure(final ErrorInfo error) {
        if (pendingRequest == null) {
            return;
        }

        Logger.println(Log.DEBUG, "Autopilot-Fetch-Response", "Failed: "
            + pendingRequest.name + "\n"
            + error);

        if (CommonUtils.isDebuggable(appContext)) {
            // Posted through TaskExecutor.runMain so the Toast is created on the main thread,
            // whatever thread delivers the callback.
            TaskExecutor.runMain(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, "Autopilot config fetch failed, Connection Failed error = " + error.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        // Guarantees a map exists so the meta_code lookup below cannot hit a null map.
        if (error.extras == null) {
            error.extras = new HashMap<>();
        }
        Map<String, Object> extras = error.extras;
        // A meta_code of 409 marks a server-side warning. The stored value must be an Integer
        // because the cast unboxes it. Its error_message, defaulting to an empty string, is logged
        // and, in debuggable builds, shown in WarningAlertActivity.
        if (extras != null && extras.containsKey("meta_code") && (int)extras.get("meta_code") == 409) {
            String metaMessage = (String) extras.get("error_message");
            if (metaMessage == null) {
                metaMessage = "";
            }
            Logger.println(Log.WARN, "Autopilot-Warning", metaMessage);
            if (CommonUtils.isDebuggable(appContext)) {
                Context context = appContext;
                Bundle bundle = new Bundle();
                bundle.putString("warning_message", metaMessage);
                Intent intent = new Intent(context,WarningAlertActivity.class);
                // NEW_TASK is required because the activity is started from the application
                // context rather than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }

        // A null result makes applyFetchResult skip every cache update and go straight to cleanup.
        this.applyFetchResult(false, pendingRequest, null);
    }

    /**
     * Builds and sends a fetch for the topics due a refresh. A startCode of 1007 restricts it to
     * topic types that support force fetch.
     */
    public final void requestConfig(int startCode) {
        ConfigRecord request = null;
        JsonObject payload;
        HttpConnection2.Method method = HttpConnection2.Method.POST;

        Logger.println(Log.DEBUG, TAG,"isNetworkConnected:" + CommonUtils.isNetworkConnected(appContext));
        // When offline it returns without touching any field or calling applyFetchResult. The
        // refresh flag stays set and topicUpdater is not cleared.
        if (!CommonUtils.isNetworkConnected(appContext)) {

            if (CommonUtils.isDebuggable(appContext)) {
                TaskExecutor.runMain(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(appContext, "Autopilot config fetch failed, please check network!", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            Logger.println(Log.DEBUG, TAG, "failed - network NOT connected");
            return;
        }

        boolean requestTTL = (startCode == 1007);
        boolean sampledSession = isSampledSession();
        // The registry supplies the URLs, per-topic cache policies, user properties and
        // last-report bookkeeping used below.
        ServiceRegistry registry = (ServiceRegistry) configSource;
        autopilot.config.RemoteConfig serverConfig = registry.storage;
        String name;
        if (useRealTimeRequest) {
            name = serverConfig.getObjectsDownloadUrl();
        } else {
            name = serverConfig.getRemoteConfigDownloadUrl();
        }

        Map<String, CachePolicy> refreshableServices = new HashMap<>();
        for (Map.Entry<String, CachePolicy> entry : registry.services.entrySet()) {
            String topicId = entry.getKey();
            CachePolicy cachePolicy = entry.getValue();
            TopicType2 type = cachePolicy.store.type;
            // A topic is skipped in three cases: its type belongs to the other mode, a 1007 start
            // was requested and its type can't force fetch, or its policy declines a refresh for
            // this sampled state. For example, with useRealTimeRequest false and type OBJECTS,
            // (type != OBJECTS) is false, so false == false holds and the topic is skipped.
            if (useRealTimeRequest == (type != TopicType2.OBJECTS) || requestTTL && !type.supportsForceFetch()
                    || !cachePolicy.shouldRefresh(sampledSession)) {
                continue;
            }
            refreshableServices.put(topicId, cachePolicy);
        }

        CustomUserProperty customUserProperty = ((MergedUserProperties) registry.sessionTracker.getUserProperties()).store.getCustomProperties();
        // 1: first request of the day, full audience report; 2: user property version changed; 0: none
        int priority;
        // Priority 1 when the last full report was not today. Otherwise priority 2 when the
        // real-time report version plus the custom-property version differs from the last reported
        // sum, else 0. For example, 3 + 2 = 5 against a stored 4 gives priority 2.
        if (!CommonUtils.isSameDay(System.currentTimeMillis(), registry.eventFilter.getLastFullUserPropertyReportTime())) {
            priority = 1;
        } else {
            MergedUserProperties reportedProperties = (MergedUserProperties) registry.sessionTracker.getUserProperties();
            if (reportedProperties.config.getRealTimeReportVersion() + reportedProperties.store.getCustomProperties().version
                    != registry.eventFilter.getLastRealTimeReportVersion()) {
                priority = 2;
            } else {
                priority = 0;
            }
        }

        int size = refreshableServices.size();
        // Real-time mode sends only when at least one topic needs a refresh. The other mode also
        // sends with zero topics when user properties are due for reporting.
        if (useRealTimeRequest ? size != 0 : size != 0 || priority != 0) {
            JsonObject scene = new JsonObject();
            JsonArray capacity = new JsonArray();
            JsonArray lanTopics = new JsonArray();
            for (CachePolicy cachePolicy : refreshableServices.values()) {
                String topicId = cachePolicy.store.topicId;
                String caseId = cachePolicy.getKey();

                // A topic goes to lan_topics only when both the topic and the settings support
                // languages; otherwise it goes to capacity.
                final boolean isLanHandler = (cachePolicy.store.isSpLan &&
                        cachePolicy.settings.isSupportLanguages());
                if (isLanHandler) {
                    lanTopics.add(topicId);
                } else {
                    capacity.add(topicId);
                }

                // scene maps each topic to its current case key so the server sees the present
                // assignment. Empty keys are left out.
                if (!TextUtils.isEmpty(caseId)) {
                    scene.addProperty(topicId, caseId);
                }
            }

            UserProperties userProperties = registry.sessionTracker.getUserProperties();

            Context context = registry.appContext;

            AccountId accountId = registry.environment;

            ServiceProvider provider = registry.settingsProvider;

            SampleCheckerBase sampleSettings = registry.eventSettings;

            payload = new JsonObject();
            MergedUserProperties mergedProperties = (MergedUserProperties) userProperties;
            UserPropertyReader service = mergedProperties.config;
            JsonUtils.addString(payload, "json_id", ((UserPropertyPrefs) service).prefs.getString("KEY_JSON_ID", ""));
            JsonUtils.addInteger(payload, "autopilot_id", service.getAutopilotId());
            JsonUtils.addString(payload, "sdk_version", service.getSdkVersion());
            payload.addProperty("from_client", true);
            // Asks the server for sample data until the sample settings have been loaded.
            if (!sampleSettings.isLoaded()) {
                payload.addProperty("get_sample_data", true);
            }
            // sample_random is sent only when the account id equals AccountId.EMPTY. The stored
            // string is parsed as a double, so a non-numeric value makes Double.valueOf throw.
            // After a successful apply the same key is removed.
            if (accountId.equals(AccountId.EMPTY)) {
                SharedPreferences preferences = context.getSharedPreferences("PREFS_AUTO_PILOT", Context.MODE_PRIVATE);
                if (preferences.contains("prefs_key_sample_random")) {
                    payload.addProperty("sample_random", Double.valueOf(preferences.getString("prefs_key_sample_random", "")));
                }
            }

            JsonObject uidsObject = new JsonObject();
            JsonUtils.addString(uidsObject, "device_id", service.getDeviceId());
            JsonUtils.addString(uidsObject, "account_id", mergedProperties.getAccountId());

            // Identifier detail grows with priority. Priority 1 adds the customer user id and the
            // advertising id, priority 2 adds only the customer user id, and priority 0 sends just
            // the device and account ids.
            if (priority == 1) {
                JsonUtils.addString(uidsObject, "customer_user_id", service.getCustomerUserId());
                JsonUtils.addString(uidsObject, "advertising_id", ((UserPropertyPrefs) service).prefs.getString("KEY_ADVERTISING_ID", ""));
            } else if (priority == 2) {
                JsonUtils.addString(uidsObject, "customer_user_id", service.getCustomerUserId());
            }
            JsonUtils.addObject(payload, "uids", uidsObject);

            // The full audience block is sent only on priority 1. Priority 2 sends custom_audience
            // alone.
            if (priority == 1) {
                if (service.isUpgradeFromOldVersion()) {
                    payload.addProperty("upgrade_from_no_ap", true);
                }

                payload.addProperty("ap_segment", service.getApSegment());
                JsonObject audienceObject = new JsonObject();
                JsonUtils.addString(audienceObject, "bundle_id", service.getBundleId());
                JsonUtils.addString(audienceObject, "platform", service.getPlatform());
                JsonObject locationObject = new JsonObject();
                JsonObject regionObject = new JsonObject();
                JsonUtils.addString(regionObject, "locale", service.getLocaleCountry());
                JsonUtils.addString(regionObject, "sim", service.getSimCountry());
                JsonUtils.addObject(locationObject, "region", regionObject);
                JsonUtils.addObject(audienceObject, "location", locationObject);
                JsonUtils.addString(audienceObject, "os_version", service.getOsVersion());
                JsonUtils.addString(audienceObject, "app_version", service.getAppVersion());
                JsonUtils.addString(audienceObject, "install_app_version",
                        ((PreferenceStore) mergedProperties.store).preferences.getString("KEY_INSTALL_APP_VERSION", ""));
                JsonUtils.addLong(audienceObject, "time_zone", service.getTimezone());
                JsonUtils.addString(audienceObject, "device_brand", service.getDeviceBrand());
                JsonUtils.addString(audienceObject, "device_model", service.getDeviceModel());
                JsonUtils.addString(audienceObject, "__language", ((UserPropertyPrefs) service).prefs.getString("KEY_LANGUAGE", ""));
                JsonObject screenObject = new JsonObject();
                int screenWidth = service.getInt("KEY_SCREEN_WIDTH");
                int screenHeight = service.getInt("KEY_SCREEN_HEIGHT");
                // The screen object is added only when both stored dimensions are non-zero.
                if (screenWidth != 0 && screenHeight != 0) {
                    screenObject.addProperty("w_dp", screenWidth);
                    screenObject.addProperty("h_dp", screenHeight);
                    audienceObject.add("screen", screenObject);
                }
                JsonUtils.addObject(payload, "audience", audienceObject);
                JsonUtils.addObject(payload, "custom_audience", customUserProperty.properties);
            } else if (priority == 2) {
                JsonUtils.addObject(payload, "custom_audience", customUserProperty.properties);
            }

            // Hardware identifiers are added only on priority 1, and only if a DeviceInfoProvider
            // is registered. uids is looked up again and created if absent.
            if (context != null) {
                DeviceInfoProvider deviceInfoProvider = provider.getService(DeviceInfoProvider.class);
                if (deviceInfoProvider != null && priority == 1) {
                    JsonObject uids = JsonUtils.getJsonObject(payload, "uids");
                    if (uids == null) {
                        uids = new JsonObject();
                        payload.add("uids", uids);
                    }

                    DeviceIdentifiers deviceInfo = (DeviceIdentifiers) deviceInfoProvider.getDeviceInfo();
                    JsonObject imeiJson = new JsonObject();
                    JsonUtils.addString(imeiJson, "primary", deviceInfo.preferences.getString("KEY_PRIMARY_IMEI", ""));

                    JsonArray others = new JsonArray();
                    // Blank IMEI entries are dropped, and others is added only when at least one
                    // entry remains.
                    Set<String> otherImeis = new HashSet<>(deviceInfo.preferences.getStringSet("KEY_OTHERS_IMEI", new HashSet<>()));
                    for (String otherImei : otherImeis) {
                        if (!TextUtils.isEmpty(otherImei)) {
                            others.add(otherImei);
                        }
                    }

                    if (others.size() != 0) {
                        imeiJson.add("others", others);
                    }

                    JsonUtils.addObject(uids, "imei", imeiJson);
                    JsonUtils.addString(uids, "oaid", deviceInfo.preferences.getString("KEY_OAID", ""));
                    JsonUtils.addString(uids, "android_id", deviceInfo.preferences.getString("KEY_ANDROID_ID", ""));
                    JsonUtils.addString(uids, "mac", deviceInfo.preferences.getString("mac", ""));
                }
            }

            // capacity and lan_topics are omitted when empty, while scene is always present, even
            // as an empty object.
            if (capacity.size() > 0) {
                payload.add("capacity", capacity);
            }

            payload.add("scene", scene);

            if (lanTopics.size() > 0) {
                payload.add("lan_topics", lanTopics);
            }

            MergedUserProperties currentProperties = (MergedUserProperties) registry.sessionTracker.getUserProperties();
            // The last argument is the version sum as of the request. applyFetchResult stores it
            // as the last reported version, so properties that change while the request is in
            // flight yield priority 2 next time.
            request = new ConfigRecord(name, useRealTimeRequest, payload, method, priority,
                    currentProperties.config.getRealTimeReportVersion() + currentProperties.store.getCustomProperties().version);
        }

        // With nothing to fetch, the version snapshot is still taken and applyFetchResult runs on
        // the serial executor with success and a null record. The refresh flag is therefore
        // cleared and cleanup runs without any network call.
        if (request == null) {
            requestVersion = prefsProvider.getRefreshConfigVersion(useRealTimeRequest);
            final ConfigRecord pending = request;
            TaskExecutor.runSerial(new Runnable() {
                @Override
                public void run() {
                    applyFetchResult(true, pending, null);
                }
            });
            return;
        }

        payload = request.payload;
        if (CommonUtils.isDebuggable(appContext)) {
            Logger.println(Log.DEBUG, "Autopilot-Fetch-Request", "Fetch Url : " + request.name);
            Logger.println(Log.DEBUG, "Autopilot-Fetch-Request", "request:\n" + JsonUtils.formatJson(payload.toString()));
        }

        // pendingRequest must be set before execute so that the callbacks accept the response. The
        // refresh version is also captured at send time.
        pendingRequest = request;
        requestVersion = prefsProvider.getRefreshConfigVersion(useRealTimeRequest);
        fetchTask = new HttpRequest(appContext, request.name, method, payload);
        // The listener is attached before execute so that no callback is missed.
        fetchTask.listener = this;
        fetchTask.execute();
    }

    /**
     * Applies a finished request. The success bookkeeping runs first, then the cache updates (only
     * when both result and record exist), then cleanup, which always runs.
     */
    public final void applyFetchResult(boolean success, final ConfigRecord record, JsonObject result) {
        if (success) {
            if (isSampledSession()) {
                // The refresh flag is cleared only if nobody bumped the version meanwhile. For
                // example, with a snapshot of 4 and a stored 4, the flag is cleared; if the stored
                // value is now 5, the flag stays and a later session fetches again.
                if (requestVersion != null && requestVersion.intValue() == prefsProvider.getRefreshConfigVersion(useRealTimeRequest)) {
                    cachedSampleFlag = false;

                    EditorImpl refreshEditor = (EditorImpl) prefsProvider.getEditor();
                    refreshEditor.putRefreshConfig(false, useRealTimeRequest);
                    refreshEditor.apply();
                }
            }
            // Reset after every success, even when the versions did not match.
            requestVersion = null;
        }

        if (result != null && record != null) {
            CacheManager manager = (CacheManager) configStore;
            // Computed before any write in this method. The same record.enabled value is written
            // back as the new-initial-user state at the end.
            boolean isNewUser = ((MergedUserProperties)manager.networkHelper.getUserProperties()).isNewInitialUser(record.enabled);
            JsonObject allTopics = JsonUtils.getJsonObject(result, "topics");
            // A response without topics is reported through AssertionHelper and treated as empty,
            // so the remaining steps still run.
            if (allTopics == null) {
                AssertionHelper.fail(manager.appContext, "remoteAllTopics is null.", null);
                allTopics = new JsonObject();
            }

            List<TopicInfo> rtotInfos = manager.requestConfig.findTopicsByType(TopicType2.RTOT_POPUP);
            // When the response contains the first RTOT popup topic, the stored shown flag is
            // reset to false.
            if (rtotInfos.size() > 0 && allTopics.has(rtotInfos.get(0).topicId)) {
                EditorImpl rtotEditor = (EditorImpl) manager.logger.getEditor();
                ((PrefsCache.PrefsEditorImpl) rtotEditor.prefsEditor).editor.putBoolean("prefs_key_rtot_shown", false);
                rtotEditor.apply();
            }

            HashMap<String, String> caseIdMapping = new HashMap<>();
            HashMap<String, TopicCase> updateCases = new HashMap<>();

            // Topics unknown to the local registry, or whose JSON yields no case, are skipped.
            // Only cases the policy allows for the topic type reach updateCases.
            for (Map.Entry<String, JsonElement> entry : allTopics.entrySet()) {
                String topicId = entry.getKey();
                JsonObject caseJson = JsonUtils.asJsonObject(entry.getValue());
                TopicInfo info = manager.requestConfig.findTopic(topicId);
                if (info == null) {
                    continue;
                }

                TopicCase newCase = app.common.CommonUtils.createCase(topicId, caseJson, false, info.isSpLan, manager.fileCache.isSupportLanguages());
                if (newCase == null) {
                    continue;
                }

                boolean validationPassed = manager.policy.allows(newCase, info.type);
                if (validationPassed) {
                    updateCases.put(topicId, newCase);
                }

                // For a new user whose LOCAL_LIFE_TIME topic moves from a non-rule case to a rule
                // case, the old case id is mapped to the new one and passed to replaceCaseIds.
                if (isNewUser && info.type == TopicType2.LOCAL_LIFE_TIME && newCase.isRuleCase()) {
                    TopicCase oldCase = manager.metricsReporter.getTopicCase(topicId);
                    if (oldCase != null && !TextUtils.isEmpty(oldCase.caseId) && !oldCase.isRuleCase()) {
                        caseIdMapping.put(oldCase.caseId, newCase.caseId);
                    }
                }
            }

            if (caseIdMapping.size() > 0) {
                manager.pageLoader.replaceCaseIds(caseIdMapping);
            }

            // This RemoteConfig carries only the validated cases; every other argument is null.
            RemoteConfig remoteConfig = new RemoteConfig(null, null, null, null, new ArrayList<TopicCase>(updateCases.values()), null, null, null, null, null, null, null);
            manager.pageLoader.onConfigChanged(remoteConfig);

            Logger.println(3, "RemoteConfigUpdateMgr", "updatePilotConfigFromRemote succeed.");

            ServiceRegistry registry = (ServiceRegistry) manager.pageStore;
            ArrayList<CachePolicy> handlers = new ArrayList<>();
            ArrayList<TopicUpdateInfo> infoList = new ArrayList<>();
            JsonObject recordPayload = record.payload;
            ArrayList<String> topicIds = new ArrayList<>();
            // Walks the topics named in the sent payload, not those in the response: capacity
            // entries first, then lan_topics, skipping empty ids.
            JsonArray capacityArray = JsonUtils.getJsonArray(recordPayload, "capacity");
            JsonArray lanArray = JsonUtils.getJsonArray(recordPayload, "lan_topics");
            if (capacityArray != null && capacityArray.size() > 0) {
                for (JsonElement element : capacityArray) {
                    String topicId = JsonUtils.asString(element);
                    if (!TextUtils.isEmpty(topicId)) {
                        topicIds.add(topicId);
                    }
                }
            }

            if (lanArray != null && lanArray.size() > 0) {
                for (JsonElement element : lanArray) {
                    String topicId = JsonUtils.asString(element);
                    if (!TextUtils.isEmpty(topicId)) {
                        topicIds.add(topicId);
                    }
                }
            }

            boolean isRequested;
            for (String topicId : topicIds) {
                CachePolicy handler = registry.services.get(topicId);
                TopicCase newCase = updateCases.get(topicId);
                String caseId;
                // A validated new case gives isRequested false and its case id. Otherwise an
                // existing policy gives isPermanent and its key, and with no policy the values are
                // true and an empty string.
                if (newCase != null) {
                    isRequested = false;
                    caseId = newCase.caseId;
                } else {
                    if (handler != null) {
                        isRequested = handler.isPermanent();
                        caseId = handler.getKey();
                    } else {
                        isRequested = true;
                        caseId = "";
                    }
                }
                TopicUpdateInfo updateInfo = new TopicUpdateInfo(topicId, caseId, System.currentTimeMillis(), isRequested);

                // Topics missing from the registry are skipped, and their update info is not
                // recorded.
                TopicInfo info = registry.topicRegistry.findTopic(topicId);
                if (info == null) {
                    continue;
                }
                CachePolicy newHandler = app.common.CommonUtils.createTopic(registry.appContext, registry.storage, info, updateInfo);

                infoList.add(updateInfo);
                // The update info is recorded even when createTopic returns null; only the policy
                // list omits that topic.
                if (newHandler != null) {
                    handlers.add(newHandler);
                }
            }

            // The rebuilt policies replace the registry's services before the update infos are
            // persisted.
            registry.replaceServices(handlers);
            registry.pipeline.updateTopicUpdateInfos(infoList);
            EditorImpl prefsEditor = (EditorImpl) registry.eventFilter.getEditor();
            // Stores the version sum captured when the request was built, which the next
            // requestConfig compares against.
            int currentVersion = record.limit;
            ((PrefsCache.PrefsEditorImpl) prefsEditor.prefsEditor).editor
                    .putInt("prefs_key_last_report_version_of_real_time_report_user_property", currentVersion);

            // The full-report time is updated only after a priority 1 request, so the next day's
            // first request sends the full audience again.
            if (record.priority == 1) {
                long currentTime = System.currentTimeMillis();
                ((PrefsCache.PrefsEditorImpl) prefsEditor.prefsEditor).editor
                        .putLong("prefs_key_last_full_user_property_report_time", currentTime);
            }

            prefsEditor.apply();
            Context appContext = registry.appContext;
            AccountId accountId = registry.environment;

            // Removes sample_random under the same empty-account condition under which
            // requestConfig sent it.
            if (accountId.equals(AccountId.EMPTY)) {
                SharedPreferences sharedPref = appContext.getSharedPreferences("PREFS_AUTO_PILOT", Context.MODE_PRIVATE);
                sharedPref.edit().remove("prefs_key_sample_random").apply();
            }

            // Within event, app_event maps event names to booleans, topic_event maps topic ids to
            // name-to-boolean maps, and default falls back to false. Entries with empty names or
            // non-boolean values are dropped. For example,
            // {"app_event":{"open":true},"default":true} gives one SampleEvent("open", true) and
            // default true.
            JsonObject sampleData = JsonUtils.getJsonObject(result, "sample");
            if (sampleData != null) {
                JsonObject event = JsonUtils.getJsonObject(sampleData, "event");
                List<SampleEvent> appEventList = new ArrayList<>();
                JsonObject appEventJson = JsonUtils.getJsonObject(event, "app_event");
                if (appEventJson != null) {
                    for (Map.Entry<String, JsonElement> entry : appEventJson.entrySet()) {
                        String eventName = entry.getKey();
                        Boolean isEventTracked = JsonUtils.asBoolean(entry.getValue());
                        if (!TextUtils.isEmpty(eventName) && isEventTracked != null) {
                            appEventList.add(new SampleEvent(eventName, isEventTracked));
                        }
                    }
                }

                List<TopicSampleStatus> topicSampleList = new ArrayList<>();
                JsonObject topicEventJson = JsonUtils.getJsonObject(event, "topic_event");
                if (topicEventJson != null) {

                    for (Map.Entry<String, JsonElement> entry : topicEventJson.entrySet()) {
                        String topicId = entry.getKey();
                        JsonObject eventStatus = JsonUtils.asJsonObject(entry.getValue());
                        if (!TextUtils.isEmpty(topicId) && eventStatus != null) {
                            List<SampleEvent> topicEventList = new ArrayList<>();

                            for (Map.Entry<String, JsonElement> elementEntry : eventStatus.entrySet()) {
                                String eventName = elementEntry.getKey();
                                Boolean isTracked = JsonUtils.asBoolean(elementEntry.getValue());
                                if (!TextUtils.isEmpty(eventName) && isTracked != null) {
                                    topicEventList.add(new SampleEvent(eventName, isTracked));
                                }
                            }

                            topicSampleList.add(new TopicSampleStatus(topicId, topicEventList));
                        }
                    }
                }

                Boolean defaultObj = JsonUtils.getBoolean(event, "default");
                if (defaultObj == null) {
                    defaultObj = false;
                }

                SampleConfig sampleArray = new SampleConfig(appEventList, topicSampleList, defaultObj);
                RemoteConfig updateEvent = new RemoteConfig(null, null, null, null, null, null, null, null, sampleArray, null, null, null);
                manager.pageLoader.onConfigChanged(updateEvent);
            }

            CacheInfo.CacheEditor requestEditor = manager.logger.getEditor();
            // The offset is local time minus server time, stored only for a positive timestamp.
            // For example, local 1000500 against server 1000000 stores 500.
            Long serverTimestamp = JsonUtils.getLong(result, "timestamp");
            if (serverTimestamp != null) {
                long timestamp = serverTimestamp;
                PrefsConfigStore.PrefsConfigEditor timeEditor = (PrefsConfigStore.PrefsConfigEditor) ((EditorImpl) requestEditor).serviceEditor;
                if (timestamp > 0L) {
                    long offset = System.currentTimeMillis() - timestamp;
                    timeEditor.editor.putLong("prefs_key_server_time_offset", offset);
                }
            }
            EditorImpl requestEditorImpl = (EditorImpl) requestEditor;
            Date todayDate = new Date();
            // The year, month and date constructor gives local midnight of today, so the last
            // request is stored with day granularity.
            long todayTimestamps = (new Date(todayDate.getYear(),todayDate.getMonth(),todayDate.getDate())).getTime();
            ((PrefsCache.PrefsEditorImpl) requestEditorImpl.prefsEditor).editor.putLong("prefs_key_last_request_timestamp", todayTimestamps);
            requestEditorImpl.apply();
            // For new users the new-initial-user state is written both to the property store and
            // to the page loader.
            if (isNewUser) {
                PropertyEditor editor = manager.networkHelper.createEditor();
                UserPropertyService.ServiceEditor editorImpl = (UserPropertyService.ServiceEditor) editor;
                ((UserPropertyStore.StoreEditor) editorImpl.editor).setNewInitialUser(record.enabled);
                editorImpl.apply();
                manager.pageLoader.updateNewInitialUser(record.enabled);
            }
        }

        // Cleanup always cancels the task and clears pendingRequest. It then either reissues the
        // queued start code or clears the topic store.
        this.cancelRequest();
        if (pendingRequestCode != null) {
            this.requestConfig(pendingRequestCode);
            pendingRequestCode = null;
        } else {
            TopicStore updater = topicUpdater;
            updater.clearAll();
        }
    }

    /**
     * Marks the task cancelled and detaches the listener so that late callbacks cannot reach this
     * object. When idle it only clears pendingRequest.
     */
    public final void cancelRequest() {
        if (fetchTask != null) {
            fetchTask.state = TaskState.CANCELED;
            fetchTask.cancel();
            fetchTask.listener = null;
            fetchTask = null;
        }

        pendingRequest = null;
    }

    /**
     * Reads the refresh flag from prefsProvider once per instance. Afterwards the cached value is
     * returned, and only a matching successful apply changes it, to false.
     */
    public final boolean isSampledSession() {
        if (cachedSampleFlag == null) {
            cachedSampleFlag = prefsProvider.hasRefreshConfig(useRealTimeRequest);
        }

        return cachedSampleFlag;
    }
}
