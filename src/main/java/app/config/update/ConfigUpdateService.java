/*
 * Manages remote config updates for a service in isolated process mode. initialize() looks up its
 * required modules and services and stops with false at the first one missing. It then gathers
 * config listeners, applies the local config, moves legacy JSON config files into storage for the
 * empty account, and reconciles topic update rows after an app upgrade. Last, it builds the fetch
 * machinery and schedules the first requests. triggerUpdate() gates each fetch by consent status,
 * session state and per-code throttles, and is reached from init tasks, the timer, session start
 * and the connectivity receiver. Config changes fan out to the listener list through a weakly held
 * forwarder.
 */
package app.config.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.vallara.autopilot.annotation.SerialThread;
import net.vallara.autopilot.annotation.Service;
import net.vallara.autopilot.core.serviceManager.service.isolated.eventLog.AutopilotEvent;

import app.topic.meta.TopicType2;
import app.topic.meta.TopicInfo;
import app.topic.meta.TopicRepository;
import app.autopilot.config.ConfigStore;
import app.autopilot.deviceinfo.DeviceInfoStore;
import app.localconfig.update.LocalConfigUpdater;
import app.sdk.autopilot.internal.module.topic.eventmeta.impl.DefaultEventMetaModelBase;
import app.topic.JsonUtils;
import app.topic.DelayedRunnable;
import app.topic.TaskExecutor;
import app.topic.cases.TopicCase;
import app.topic.cases.TopicCaseModel;
import app.topic.cases.ResStatus;
import app.topic.available.TopicCaseBase;
import app.topic.eventmeta.BaseTopicEventMetaModel;
import app.topic.lifecase.BaseLifeCaseModel;
import app.currentcase.db.CaseRecord;
import app.currentcase.db.CurrentCaseBase;
import app.event.store.EventModel;
import app.event.storage.TopicFilterBase;
import autopilot.eventlog.handler.BaseEventHandler;
import app.events.sample.SampleCheckerBase;
import app.autopilot.fetch.CacheManager;
import app.autopilot.fetch.ConfigFetchRequestManager;
import app.autopilot.fetch.ServiceRegistry;
import app.autopilot.cache.CacheInfo;
import app.autopilot.cache.PrefsCacheInfo;
import app.autopilot.topic.TopicStore;
import app.cache.topic.TopicUpdateInfo;
import app.cache.topic.TopicUpdateInfoModel;
import app.cache.policy.CachePolicy;
import app.task.TaskState;
import app.session3.DeviceEventListener;
import app.session3.SessionEndListener;
import app.session3.SessionServiceBase;
import app.config.PriorityLevel;
import app.config.ProcessMode;
import app.autopilot.util.CommonUtils;
import app.autopilot.util.Logger;
import app.service.AccountId;
import app.service.Service2;
import app.service.ServiceModule;
import autopilot.config.RemoteConfig;
import diagnostics.ServiceHolder;
import diagnostics.TestEventSender;
import filter.FilterManager;
import userproperty.MergedUserProperties;
import userproperty.UserPropertyModule;

/**
 * initialize() must return true before the session callbacks, triggerUpdate or detach run, because
 * they dereference syncController, serviceRegistry and connectivityReceiver, and only initialize()
 * assigns them.
 */
@Service(scope = ProcessMode.ISOLATED, initPriority = PriorityLevel.LEVEL_E)
public final class ConfigUpdateService extends ConfigUpdateBase implements DeviceEventListener, SessionEndListener {
    /**
     * Holds the per-variation fetch managers in its entries list. triggerUpdate and onSessionEnd
     * walk every entry. It is assigned near the end of initialize().
     */
    public CacheManager syncController;
    /**
     * Session service that this instance subscribes to for start and end callbacks. It is also
     * passed into the CacheManager, and detach() unsubscribes from it.
     */
    public SessionServiceBase serviceRegistry;
    /**
     * Created at the end of initialize(), registered on each session start and unregistered on
     * session end or detach.
     */
    public ConnectivityReceiver connectivityReceiver;
    /**
     * Used by applyTopics to read update rows, look up topics and replace cache policies.
     */
    public ServiceRegistry localSync;
    /**
     * Filled in initialize() from seven fixed types, keeping only those that resolve to a non-null
     * module or service. Each one receives every change passed to
     * ConfigListenerForwarder.onConfigChanged, in the order of that type list.
     */
    public List<ConfigListener> listeners = new ArrayList<>();

    /**
     * Passes listener callbacks to the service through a weak reference, so the updater, compat
     * migration and CacheManager that hold the forwarder do not keep the service reachable. Once
     * the service is collected, each callback does nothing.
     */
    public static class ConfigListenerForwarder implements ConfigListener {

        public final WeakReference<ConfigUpdateService> serviceRef;

        public ConfigListenerForwarder(ConfigUpdateService service) {
            this.serviceRef = new WeakReference<>(service);
        }

        @Override
        public void onConfigChanged(config.RemoteConfig config) {
            final ConfigUpdateService service = serviceRef.get();
            if (service == null) {
                return;
            }
            // The same config object goes to every registered listener in turn.
            for (ConfigListener listener : service.listeners) {
                listener.onConfigChanged(config);
            }
        }

        @Override
        public void replaceCaseIds(Map<String, String> caseIdMapping) {
            final ConfigUpdateService service = serviceRef.get();
            // The handler is looked up on every call rather than cached. If the service was
            // collected or has no handler, the mapping is dropped without notice.
            BaseEventHandler handler = service == null ? null : service.getService(BaseEventHandler.class);
            if (handler != null) {
                handler.updateParams(caseIdMapping);
            }
        }

        @Override
        public void updateNewInitialUser(boolean newInitialUser) {
            // The first fetch is done: the events held for it go to the upload store and are sent.
            final ConfigUpdateService service = serviceRef.get();
            // The flag goes straight to setForeground. Nothing is passed on when either lookup
            // yields null.
            BaseEventHandler handler = service == null ? null : service.getService(BaseEventHandler.class);
            if (handler != null) {
                handler.setForeground(newInitialUser);
            }
        }
    }

    /**
     * Requests an update with code 1005 only when the network goes from disconnected to connected.
     * Broadcasts that repeat the stored state are ignored.
     */
    public static class ConnectivityReceiver extends BroadcastReceiver {

        public WeakReference<ConfigUpdateBase> serviceRef;
        /**
         * Last network state seen. onSessionStart sets it just before registering, so the first
         * broadcast after registration acts only on a real change.
         */
        public boolean connected = false;

        public ConnectivityReceiver(ConfigUpdateBase service) {
            this.serviceRef = new WeakReference<>(service);
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The check runs on the serial executor, the same thread model as the @SerialThread
            // session callbacks that also write connected.
            TaskExecutor.runSerial(new Runnable() {
                @Override
                public void run() {
                    Logger.println(Log.DEBUG, "ConfigUpdateServiceImpl", "broadcastReceiver--------->:" + intent.getAction());
                    if (TextUtils.equals(intent.getAction(), "android.net.conn.CONNECTIVITY_CHANGE")) {
                        boolean networkConnected = CommonUtils.isNetworkConnected(context);
                        // Example: connected is false and the broadcast reports connected, so
                        // triggerUpdate(1005) runs and connected becomes true. A second connected
                        // broadcast then returns here.
                        if (networkConnected == connected) {
                            return;
                        }
                        // Losing connectivity only updates the stored state; no request is made.
                        if (networkConnected) {
                            ConfigUpdateBase service = serviceRef.get();
                            if (service != null) {
                                service.triggerUpdate(1005);
                            }
                        }
                        // The new state is stored even when the service was collected, so later
                        // broadcasts are still compared against the real last state.
                        connected = networkConnected;
                    }
                }
            });
        }
    }

    /**
     * Runs one-day topic cleanup when the last request is stale, logs a main_app_open event,
     * requests an update with code 1002, and then registers the connectivity receiver.
     */
    @SerialThread
    @Override
    public void onSessionStart() {
        Context context = this.context;
        CacheInfo cacheInfo = provider.getService(CacheInfo.class);
        if (cacheInfo != null) {
            long lastRequestTimestamp = cacheInfo.getLastRequestTimestamp();
            // A timestamp of zero or less skips this check. Example: if daysBetween reports 3 for
            // a request made days ago, 3 > 1 and the cleanup runs.
            if ((lastRequestTimestamp > 0) && CommonUtils.daysBetween(lastRequestTimestamp, System.currentTimeMillis()) > 1L) {
                deleteExpiredCases();
            }
        }

        BaseEventHandler eventQueue = provider.getService(BaseEventHandler.class);
        if (eventQueue != null) {
            eventQueue.handleEvent(AutopilotEvent.newAppEventBuilder("main_app_open").build());
        }

        // This check is separate from the one above. A cache reporting no request today also
        // triggers the cleanup, so both checks can run it in the same session start.
        CacheInfo prefsCache = provider.getService(CacheInfo.class);
        if (prefsCache != null && !prefsCache.isRequestedToday()) {
            deleteExpiredCases();
        }

        // The request is made before the receiver is registered. triggerUpdate still applies its
        // consent and session gates to code 1002.
        triggerUpdate(1002);

        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            // Setting connected to the current state stops a broadcast that reports an unchanged
            // state from sending a 1005 request.
            connectivityReceiver.connected = CommonUtils.isNetworkConnected(context);
            context.registerReceiver(connectivityReceiver, intentFilter);
        } catch (Exception e) {
            // registration failures are ignored
        }
    }

    /**
     * For every fetch manager it clears the queued code and request, marks any running task
     * canceled, cancels it and drops its listener, and then cancels the manager's request. The
     * argument is not read here.
     */
    @SerialThread
    @Override
    public void onSessionEnd(long l) {
        for (ConfigFetchRequestManager m : syncController.entries) {
            m.pendingRequestCode = null;
            m.pendingRequest = null;
            if (m.fetchTask != null) {
                m.fetchTask.state = TaskState.CANCELED;
                m.fetchTask.cancel();
                m.fetchTask.listener = null;
            }
            m.cancelRequest();
        }
        try {
            // Also reached from detach() with -1, which may happen when no session start ever
            // registered the receiver.
            context.unregisterReceiver(connectivityReceiver);
        } catch (Exception e) {
            // receiver may not be registered
        }
    }

    /**
     * Dependencies are checked first, and the method returns false before any migration, listener
     * collection or scheduling when one is absent. serviceRegistry may already be set at that
     * point. After all checks pass, the steps run in a fixed order: local config, legacy
     * migration, upgrade reconciliation, test-event path, fetch machinery, then scheduling.
     */
    @Override
    public boolean initialize() {
        final Context context = this.context;
        UserPropertyModule userProperties;
        final CurrentCaseBase currentCases = provider.getModule(CurrentCaseBase.class);
        if (currentCases == null) {
            return false;
        }
        // Created here for this account, not looked up. The same instance is shared by the
        // migration, upgrade reconciliation, ServiceHolder and ServiceRegistry.
        final TopicUpdateInfoModel topicUpdates = new TopicUpdateInfoModel();
        if (!topicUpdates.init(context, account)) {
            return false;
        }
        final TopicRepository topicRegistry = provider.getModule(TopicRepository.class);
        if (topicRegistry == null) {
            return false;
        }
        if (provider.getModule(BaseTopicEventMetaModel.class) == null) {
            return false;
        }
        final RemoteConfig remoteConfig = provider.getService(RemoteConfig.class);
        if (remoteConfig == null) {
            return false;
        }
        final TopicCaseBase availableCases = provider.getModule(TopicCaseBase.class);
        if (availableCases == null) {
            return false;
        }
        final SampleCheckerBase sampleChecker = provider.getService(SampleCheckerBase.class);
        if (sampleChecker == null) {
            return false;
        }
        userProperties = provider.getService(UserPropertyModule.class);
        if (userProperties == null) {
            return false;
        }
        serviceRegistry = provider.getService(SessionServiceBase.class);
        if (serviceRegistry == null) {
            return false;
        }
        final TopicStore topicStore = provider.getService(TopicStore.class);
        if (topicStore == null) {
            return false;
        }
        final BaseEventHandler eventQueue = provider.getService(BaseEventHandler.class);
        if (eventQueue == null) {
            return false;
        }
        final CacheInfo cacheInfo = provider.getService(CacheInfo.class);
        if (cacheInfo == null) {
            return false;
        }
        // Looked up by DefaultEventMetaModelBase but used as a TopicCaseModel, for the case
        // queries in the upgrade branch.
        final TopicCaseModel topicCaseRepo = provider.getModule(DefaultEventMetaModelBase.class);
        if (topicCaseRepo == null) {
            return false;
        }
        final BaseLifeCaseModel lifeCases = provider.getModule(BaseLifeCaseModel.class);
        if (lifeCases == null) {
            return false;
        }
        final app.topic.db.TopicCaseBase topicCases = provider.getModule(app.topic.db.TopicCaseBase.class);
        if (topicCases == null) {
            return false;
        }
        final app.topic.unavailable.TopicCaseBase unavailableCases = provider.getModule(app.topic.unavailable.TopicCaseBase.class);
        if (unavailableCases == null) {
            return false;
        }
        final TopicFilterBase eventFilter = provider.getModule(TopicFilterBase.class);
        if (eventFilter == null) {
            return false;
        }
        final EventModel eventStorage = provider.getModule(EventModel.class);
        if (eventStorage == null) {
            return false;
        }
        final FilterManager filterManager = new FilterManager(context);
        List<Class<?>> localTypes = new ArrayList<>();
        localTypes.add(TopicRepository.class);
        localTypes.add(BaseTopicEventMetaModel.class);
        localTypes.add(app.eventmeta.model.EventMetaModelBase.class);
        localTypes.add(DefaultEventMetaModelBase.class);
        localTypes.add(CurrentCaseBase.class);
        localTypes.add(SampleCheckerBase.class);
        localTypes.add(TopicStore.class);
        // Only types assignable to ServiceModule or Service2 are resolved, and null lookups are
        // skipped. Each resolved value is cast to ConfigListener, so every type in this list must
        // implement that interface.
        for (Class<?> itype : localTypes) {
            Object value = null;
            if (ServiceModule.class.isAssignableFrom(itype)) {
                value = getModule(itype.asSubclass(ServiceModule.class));
            } else if (Service2.class.isAssignableFrom(itype)) {
                value = getService(itype.asSubclass(Service2.class));
            } else {
                continue;
            }
            if (value == null) {
                continue;
            }
            listeners.add((ConfigListener) value);
        }
        // This one forwarder is shared by the local updater, the compat migration, the upgrade
        // reconciliation, ServiceHolder and CacheManager.
        ConfigListenerForwarder listenerWrapper = new ConfigListenerForwarder(this);
        // The SDK config file's topics, events and built-in cases.
        new LocalConfigUpdater(context, listenerWrapper, provider.getService(DeviceInfoStore.class), topicRegistry, remoteConfig,
                provider.getService(ConfigStore.class), filterManager).update();
        // Legacy migration runs only for the empty account id. current_config.json becomes
        // current-case records, last_config.json becomes topic cases and update rows, and the
        // stored topic cases are then split into the available and unavailable tables.
        if (account.equals(AccountId.EMPTY)) {
            final CompatUpgrade compatService = new CompatUpgrade(context,
                    currentCases,
                    topicUpdates,
                    listenerWrapper,
                    cacheInfo,
                    topicCases,
                    availableCases,
                    unavailableCases,
                    eventFilter,
                    eventStorage);
            Context c = compatService.context;
            final CurrentCaseBase currentCasesx = compatService.currentCases;
            // The path sits under the app's files directory. When the file is absent, this step is
            // skipped.
            String filePath = c.getFilesDir() + "/autopilot/current_config.json";
            File file = new File(filePath);
            if (file.exists()) {
                JsonObject topicsJson;
                JsonObject json = JsonUtils.parseFile(filePath);
                List<CaseRecord> records = new ArrayList<>();
                topicsJson = JsonUtils.getJsonObject(json, "topics");
                if (topicsJson != null) {
                    for (Map.Entry<String, JsonElement> entry: topicsJson.entrySet()) {
                        String topicId = entry.getKey();
                        JsonObject caseJson = JsonUtils.asJsonObject(entry.getValue());
                        String caseId = JsonUtils.getString(caseJson, "case_id");
                        // A missing or empty case_id marks the topic's default case.
                        boolean isDefault = TextUtils.isEmpty(caseId);
                        records.add(new CaseRecord(topicId, caseId, isDefault));
                    }
                }
                // Saved even when the topics object is absent, in which case the list is empty.
                currentCasesx.saveCurrentCases(records);
                try {
                    boolean result = file.delete();
                    // A failed delete is only logged. The file then still exists and will be read
                    // again on the next empty-account initialize.
                    if (!result) {
                        Logger.println(Log.ERROR, "CompatUpgradeService", "Delete current config file failed!");
                    }
                } catch (Exception e) {
                    Logger.println(Log.ERROR, "CompatUpgradeService", "Delete current config file exception! exception = " + e.getMessage());
                }
            }
            Context context1 = compatService.context;
            final TopicUpdateInfoModel topicUpdates1 = compatService.topicUpdates;
            final ConfigListenerForwarder listenerWrapper1 = compatService.forwarder;
            final CacheInfo cacheInfo1 = compatService.cacheInfo;
            filePath = context1.getFilesDir() + "/autopilot/last_config.json";
            file = new File(filePath);
            if (file.exists()) {
                JsonObject json1 = JsonUtils.parseFile(filePath);
                JsonObject topicsJson = JsonUtils.getJsonObject(json1, "topics");
                if (topicsJson != null) {
                    JsonObject appMetaJson = JsonUtils.getJsonObject(json1, "app_meta");
                    // A missing is_support_languages is treated as false, and a missing is_sp_lan
                    // below is treated the same way.
                    Boolean isSupportLanguages = JsonUtils.getBoolean(appMetaJson, "is_support_languages");
                    if (isSupportLanguages == null) {
                        isSupportLanguages = false;
                    }
                    List<TopicUpdateInfo> topicUpdateInfos = new ArrayList<>();
                    List<TopicCase> cases = new ArrayList<>();
                    // Fallback fetch time for cases that carry no timestamp of their own. A value
                    // of -1 means no fallback is applied.
                    long defaultTimeStamp = cacheInfo1.getLastRequestTimestamp();

                    for (Map.Entry<String, JsonElement> entry: topicsJson.entrySet()) {
                        String topicId = entry.getKey();
                        JsonObject caseJson = JsonUtils.asJsonObject(entry.getValue());
                        // Topic entries that are not JSON objects are skipped.
                        if (caseJson == null) {
                            continue;
                        }
                        String caseId = JsonUtils.getString(caseJson, "case_id");
                        boolean isDefault = TextUtils.isEmpty(caseId);
                        Boolean isSpLan = JsonUtils.getBoolean(caseJson, "is_sp_lan");
                        if (isSpLan == null) {
                            isSpLan = false;
                        }
                        Context localContext = compatService.context;
                        boolean isSpLanLet = isSpLan;
                        String caseType = JsonUtils.getString(caseJson, "case_type");
                        // "text_rtot" cases are kept only when both app and case support languages
                        if ((isSupportLanguages && (isSpLanLet)) || !"text_rtot".equals(caseType)) {
                            // Every case whose type is not text_rtot reaches here. A text_rtot
                            // case reaches here only when both flags are true, so
                            // is_support_languages true with is_sp_lan false drops it. The
                            // variations built from the case JSON feed the status evaluation for
                            // this topic.
                            JsonObject vars = app.common.CommonUtils.getVariations(caseJson, isSpLanLet, isSupportLanguages);
                            ResStatus status = app.common.CommonUtils.evaluateCase(localContext, topicId, vars);
                            String caseType1 = null == caseType ? "" : caseType;
                            String ruleId = JsonUtils.getString(caseJson, "case_id");
                            ruleId = null == ruleId ? "" : ruleId;
                            // only default cases or ids with a known prefix are migrated
                            boolean isValid = TextUtils.isEmpty(ruleId) || ruleId.startsWith("rule-") || ruleId.startsWith("case-");
                            String caseLan = JsonUtils.getString(caseJson, "case_lan");
                            caseLan = null == caseLan ? "" : caseLan;
                            // Example: case_id "rule-7" or an empty id is kept, while "exp-7"
                            // gives null and the case is skipped entirely, including its update
                            // row.
                            TopicCase caseInfo = isValid ? new TopicCase(null, ruleId, topicId, caseType1, caseLan, vars, isDefault, status) : null;
                            if (null != caseInfo) {
                                cases.add(caseInfo);
                                Long lastRequestTime = JsonUtils.getLong(caseJson, "autopilot_sdk_last_get_remote_config_time");
                                // The case's own timestamp wins. If it is absent, the cache time
                                // is used unless it is -1, and with neither no update row is
                                // written for the case.
                                if (lastRequestTime == null && defaultTimeStamp != -1L) {
                                    lastRequestTime = defaultTimeStamp;
                                }
                                if (lastRequestTime != null) {
                                    // The default flag is taken again from the stored case id,
                                    // which is an empty string when case_id was missing. It
                                    // therefore agrees with isDefault above.
                                    TopicUpdateInfo updateInfo = new TopicUpdateInfo(topicId, caseInfo.caseId, lastRequestTime, TextUtils.isEmpty(caseInfo.caseId));
                                    topicUpdateInfos.add(updateInfo);
                                }
                            }
                        }
                    }

                    // Only the seventh argument, the case list, is filled. Listeners receive all
                    // migrated cases in one change before the update rows are written.
                    config.RemoteConfig o = new config.RemoteConfig(null, null, null, null, null, null, cases, null, null, null, null, null);
                    listenerWrapper1.onConfigChanged(o);
                    topicUpdates1.updateTopicUpdateInfos(topicUpdateInfos);

                    try {
                        // The file is deleted only when it had a topics object. Without one, the
                        // file stays and nothing is sent to listeners.
                        boolean result = file.delete();
                        if (!result) {
                            Logger.println(Log.ERROR, "CompatUpgradeService", "Delete remote config file failed!");
                        }
                    } catch (Exception e) {
                        Logger.println(Log.ERROR, "CompatUpgradeService", "Delete remote config file exception! exception = " + e.getMessage());
                    }
                }
            }
            // Stored cases are split by status code: 0 or 1 go to the available table and any
            // other code to the unavailable table. Default cases go to neither.
            List<TopicCase> reporterCases = compatService.topicCases.getTopicCases();
            List<TopicCase> availableTopicCases = new ArrayList<>();
            List<TopicCase> unavailableTopicCases = new ArrayList<>();
            for (TopicCase caze: reporterCases) {
                if (caze.isDefault) {
                    continue;
                }
                if (caze.resStatus.code == 1
                        || caze.resStatus.code == 0) {
                    availableTopicCases.add(caze);
                } else {
                    unavailableTopicCases.add(caze);
                }
            }
            if (!availableTopicCases.isEmpty()) {
                compatService.availableCases.insertTopicCases("INSERT INTO ", availableTopicCases);
            }
            if (!unavailableTopicCases.isEmpty()) {
                compatService.unavailableCases.insertTopicCases("INSERT INTO ", unavailableTopicCases);
            }
            // Clearing runs after both inserts and removes every stored case, including the
            // default ones that were not copied.
            if (!reporterCases.isEmpty()) {
                compatService.topicCases.clearTopicCases();
            }
            // The rest of the upgrade runs later on the serial executor, with the same
            // dependencies.
            TaskExecutor.runSerial(new CompatUpgradeTask(compatService));
        }

        // After an app upgrade, update rows are reconciled with the topic registry. Example:
        // registry {a,b,c} and rows {b,d} give new rows for a and c with fetch time 0 and delete
        // row d. Listeners then get d as removed, together with the full case list.
        if (cacheInfo.isAppUpgraded()) {
            List<TopicInfo> topicInfoList = topicRegistry.getTopics();
            Set<String> topicIds = new HashSet<>();
            for (TopicInfo topicInfo : topicInfoList) {
                topicIds.add(topicInfo.topicId);
            }
            List<TopicUpdateInfo> topicUpdateInfoList = topicUpdates.queryTopicUpdateInfos("");
            Set<String> topicUpdateIds = new HashSet<>();
            for (TopicUpdateInfo updateInfo : topicUpdateInfoList) {
                topicUpdateIds.add(updateInfo.topicId);
            }
            Set<String> newIds = new HashSet<>(topicIds);
            newIds.removeAll(topicUpdateIds);
            List<TopicUpdateInfo> newUpdates = new ArrayList<>();
            // New rows are built only for ids that the case repository returns cases for. A new
            // topic with no case gets no row.
            List<TopicCase> newTopicCases = topicCaseRepo.getTopicCasesByIds(new ArrayList<>(newIds));
            for (TopicCase topicCase : newTopicCases) {
                TopicUpdateInfo updateInfo = new TopicUpdateInfo(topicCase.topicId, topicCase.caseId,
                        0, topicCase.isDefault);
                newUpdates.add(updateInfo);
            }
            topicUpdates.updateTopicUpdateInfos(newUpdates);

            Set<String> deletedIds = new HashSet<>(topicUpdateIds);
            deletedIds.removeAll(topicIds);
            List<String> deletedIdList = new ArrayList<>(deletedIds);
            topicUpdates.deleteTopicUpdateInfos(deletedIdList);

            List<TopicCase> topicCaseList = topicCaseRepo.getTopicCases();
            // The fourth argument carries the deleted topic ids and the fifth the full case list.
            config.RemoteConfig config = new config.RemoteConfig(null, null, null, deletedIdList, topicCaseList, null, null, null, null, null, null, null);
            listenerWrapper.onConfigChanged(config);

            // With language support on, topics flagged isSpLan lose their stored cases in both
            // tables and their update rows.
            if (remoteConfig.isSupportLanguages()) {
                List<String> spTopicIds = new ArrayList<>();
                for (TopicInfo topicInfo : topicInfoList) {
                    if (topicInfo.isSpLan) {
                        spTopicIds.add(topicInfo.topicId);
                    }
                }
                availableCases.deleteTopicCases(spTopicIds);
                unavailableCases.deleteTopicCases(spTopicIds);
                topicUpdates.deleteTopicUpdateInfos(spTopicIds);
            }
        }

        // When the app is debuggable or the holder reports first launch, every stored case gets an
        // update row with fetch time 0. Listeners receive the cases, and TestEventSender runs on
        // the serial executor. With no stored cases, nothing happens.
        final ServiceHolder services = new ServiceHolder(context, cacheInfo, eventQueue, lifeCases, topicUpdates, listenerWrapper);
        if (CommonUtils.isDebuggable(context) || services.eventFilter.isFirstLaunch()) {
            List<TopicCase> cases = services.store.getTopicCases();
            if (cases.size() > 0) {
                List<TopicUpdateInfo> topicUpdateInfos = new ArrayList<>();
                for (TopicCase info : cases) {
                    TopicUpdateInfo updateInfo = new TopicUpdateInfo(info.topicId, info.caseId, 0L, info.isDefault);
                    topicUpdateInfos.add(updateInfo);
                }
                config.RemoteConfig o = new config.RemoteConfig(null, null, null, null, cases, null, null, null, null, null, null, null);
                services.services.onConfigChanged(o);
                services.queue.updateTopicUpdateInfos(topicUpdateInfos);
                TaskExecutor.runSerial(new TestEventSender(services, cases));
            }
        }

        // Assigned before the session listeners are added and before the scheduled tasks below,
        // all of which can reach triggerUpdate, which dereferences syncController.
        localSync = new ServiceRegistry(this.context, this.account, this.provider, topicUpdates, topicRegistry, remoteConfig, userProperties, cacheInfo, sampleChecker);
        syncController = new CacheManager(context, listenerWrapper, localSync, eventQueue, userProperties, topicRegistry, remoteConfig, availableCases, topicStore, serviceRegistry, cacheInfo, filterManager);
        serviceRegistry.addSessionStartListener(this);
        serviceRegistry.addSessionEndListener(this);
        connectivityReceiver = new ConnectivityReceiver(this);

        // A new initial user gets an immediate 1001 request on the serial executor.
        boolean isNewUser = ((MergedUserProperties) userProperties.getUserProperties()).isNewInitialUser(false);
        if (isNewUser) {
            TaskExecutor.runSerial(new Runnable() {
                @Override
                public void run() {
                    triggerUpdate(1001);
                }
            });
        }

        // The interval from remote config is in seconds, so 600 becomes 600000 ms.
        int intervalMilli= remoteConfig.getTimerGetInterval() * 1000;
        Runnable timer = new Runnable() {
            @Override
            public void run() {
                triggerUpdate(1007);
            }
        };
        // The first delay passed along is one full interval for new users, who already get a 1001
        // request, and 20000 ms for everyone else. Each timer run sends code 1007.
        long firstGetMilli = isNewUser ? intervalMilli : 20000L;
        TaskExecutor.runSerial(new DelayedRunnable(intervalMilli, timer, firstGetMilli));

        return true;
    }

    /**
     * Gates apply in order. Consent status must be 1. Without an active session, only codes 1001,
     * 1007 and 1008 pass. Codes 1004 and 1005 are also throttled by their own intervals in
     * seconds. Example: a connectivity interval of 60 with the last check 30 s ago drops a 1005
     * request, while 60 s or more lets it through and records the new check time.
     */
    @Override
    public void triggerUpdate(int requestCode) {
        boolean allowRequest = true;
        CacheManager controller = syncController;
        MergedUserProperties mup = (MergedUserProperties) controller.networkHelper.getUserProperties();
        int samplingMode = mup.config.getGdprConsentStatus();
        long now;
        long lastTime;
        if (samplingMode != 1) {
            allowRequest = false;
        } else if ((!controller.dispatcher.isSessionActive()) && !(Arrays.asList(1001, 1007, 1008).contains(requestCode))) {
            allowRequest = false;
        } else if (requestCode == 1004) {
            now = controller.lastUpdateMillis;
            if (System.currentTimeMillis() - now >= controller.fileCache.getCustomAudienceChangedInterval() * 1000L) {
                // The time is recorded only when the request passes, so the throttle window counts
                // from the last allowed request, not from the last attempt.
                controller.lastUpdateMillis = System.currentTimeMillis();
            } else {
                allowRequest = false;
            }
        } else if (requestCode == 1005) {
            lastTime = controller.lastCheckMillis;
            now = System.currentTimeMillis();
            if (now - lastTime >= controller.fileCache.getConnectivityChangedInterval() * 1000L) {
                controller.lastCheckMillis = System.currentTimeMillis();
            } else {
                allowRequest = false;
            }
        }

        if (!allowRequest) {
            return;
        }
        List<ConfigFetchRequestManager> variations = syncController.entries;
        for (ConfigFetchRequestManager m : variations) {
            if (requestCode == 1004) {
                // For 1004, each manager flags its cached sample and saves a refresh marker with
                // its real-time setting before the request is queued or sent. The editor must be a
                // PrefsCacheInfo.EditorImpl for the cast to hold.
                m.cachedSampleFlag = true;
                CacheInfo.CacheEditor editor = m.prefsProvider.getEditor();
                boolean useRealTimeRequest = m.useRealTimeRequest;
                PrefsCacheInfo.EditorImpl prefsEditor = (PrefsCacheInfo.EditorImpl) editor;
                prefsEditor.putRefreshConfig(true, useRealTimeRequest);
                prefsEditor.apply();
            }
            if (m.fetchTask != null) {
                // A manager with a running task keeps only the latest code. For example, 1005 and
                // then 1007 during one fetch leaves 1007 pending.
                m.pendingRequestCode = requestCode;
            } else {
                m.requestConfig(requestCode);
            }
        }
    }

    /**
     * For each id with both an update row and a registered topic, writes a snapshot row that has a
     * null case id but keeps the last fetch time and default flag, and builds a cache policy from
     * it. Ids missing either are skipped. All rows are then saved and the policies replaced in one
     * call, even when the lists are empty.
     */
    @Override
    public void applyTopics(List<String> topicIds) {
        ServiceRegistry syncLocal = this.localSync;
        // Throws NullPointerException when initialize() has not assigned localSync.
        Objects.requireNonNull(syncLocal);
        List<TopicUpdateInfo> topicUpdateInfos = new ArrayList<>();
        List<CachePolicy> topicHandlers = new ArrayList<>();
        for (String id : topicIds) {
            TopicUpdateInfo updateInfo = syncLocal.pipeline.getTopicUpdateInfo(id);
            if (updateInfo == null) {
                continue;
            }
            TopicInfo topicInfo = syncLocal.topicRegistry.findTopic(id);
            if (topicInfo == null) {
                continue;
            }
            TopicUpdateInfo topicSnapshot = new TopicUpdateInfo(updateInfo.topicId, null, updateInfo.lastFetchSuccessTime, updateInfo.isDefault);
            topicUpdateInfos.add(topicSnapshot);
            CachePolicy handler = app.common.CommonUtils.createTopic(syncLocal.appContext, syncLocal.storage, topicInfo, topicSnapshot);
            if (null != handler) {
                topicHandlers.add(handler);
            }
        }
        syncLocal.pipeline.updateTopicUpdateInfos(topicUpdateInfos);
        syncLocal.replaceServices(topicHandlers);
    }

    /**
     * Collects the ids of ONE_DAY topics and has the topic store refresh them. It does nothing
     * when either lookup returns null.
     */
    public final void deleteExpiredCases() {
        TopicStore topicStore = provider.getService(TopicStore.class);
        TopicRepository topicRegistry = provider.getModule(TopicRepository.class);
        if (topicStore != null && topicRegistry != null) {
            List<TopicInfo> topicIdList = topicRegistry.findTopicsByType(TopicType2.ONE_DAY);
            List<String> topicIds = new ArrayList<>();
            for (TopicInfo topicInfo : topicIdList) {
                topicIds.add(topicInfo.topicId);
            }
            topicStore.refreshTopics(topicIds);
        }
    }

    /**
     * Unsubscribes first so no new session callbacks arrive. It then runs the session-end cleanup
     * with -1, which cancels fetch work and unregisters the receiver.
     */
    @Override
    public void detach() {
        serviceRegistry.removeSessionStartListener(this);
        serviceRegistry.removeSessionEndListener(this);
        onSessionEnd(-1L);
    }
}
