/*
 * Service in the isolated process that owns topic configuration. onInit resolves module and
 * service dependencies and wraps the case and meta stores in a TopicManager kept as caseProvider.
 * Later calls use these fields and cast caseProvider to TopicManager, so they depend on onInit
 * having returned true. Config changes update stored cases, queue logging and current-case work on
 * TaskExecutor.runSerial, and notify the app through broadcasts. Callers read a TopicConfig or
 * TopicStatusImpl for a topic id. pendingTopics gathers ids from removeTopics and drops ids
 * through deleteTopics, and clearAll deletes each id still in it.
 */
package app.autopilot.topic;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.autopilot.cache.CacheInfo;
import app.autopilot.resource.ResourceManager;
import app.autopilot.resource.ResourcePreloadRunnable;
import app.autopilot.util.AssertionHelper;
import app.autopilot.util.Logger;
import app.autopilot.util.ResourceFilter;
import app.common.CommonUtils;
import app.config.PriorityLevel;
import app.config.ProcessMode;
import config.RemoteConfig;
import app.config.update.ConfigListener;
import app.config.update.ConfigUpdateBase;
import app.currentcase.db.CaseRecord;
import app.currentcase.db.CurrentCaseBase;
import app.topic.TaskExecutor;
import app.topic.available.TopicCaseBase;
import app.topic.cases.ResStatus;
import app.topic.cases.TopicCase;
import app.sdk.autopilot.internal.module.topic.eventmeta.impl.DefaultEventMetaModelBase;
import app.topic.meta.TopicInfo;
import app.topic.meta.TopicRepository;
import app.topic.meta.TopicType2;
import autopilot.eventlog.handler.BaseEventHandler;
import net.vallara.autopilot.annotation.Service;
import net.vallara.autopilot.core.TopicStatusImpl;
import net.vallara.autopilot.core.resource.Resource;
import net.vallara.autopilot.core.serviceManager.service.isolated.topicConfig.TopicConfig;
import userproperty.MergedUserProperties;
import userproperty.UserProperties;
import userproperty.UserPropertyModule;

@Service(scope = ProcessMode.ISOLATED, initPriority = PriorityLevel.LEVEL_C)
public class TopicConfigServiceImpl extends TopicStore implements ConfigListener {

    public TopicCaseBase caseStore;
    public TopicRepository topicRegistry;
    public CurrentCaseBase variationStore;
    public UserPropertyModule remoteConfig;
    public BaseEventHandler eventLogger;
    public CacheInfo configFetcher;
    public TopicMarker caseProvider;
    public app.topic.unavailable.TopicCaseBase metaStore;
    public Set<String> pendingTopics = new HashSet<>();


    /**
     * Fetches each dependency in turn and returns false at the first one the provider cannot
     * supply, which leaves every later field null. The event meta model is needed only to build
     * the TopicManager, so it is not kept in a field.
     */
    @Override
    public boolean onInit() {
        caseStore = provider.getModule(TopicCaseBase.class);
        if (caseStore == null) {
            return false;
        }
        metaStore = provider.getModule(app.topic.unavailable.TopicCaseBase.class);
        if (metaStore == null) {
            return false;
        }
        DefaultEventMetaModelBase eventMetaModel = provider.getModule(DefaultEventMetaModelBase.class);
        if (eventMetaModel == null) {
            return false;
        }
        topicRegistry = provider.getModule(TopicRepository.class);
        if (topicRegistry == null) {
            return false;
        }
        variationStore = provider.getModule(CurrentCaseBase.class);
        if (variationStore == null) {
            return false;
        }
        remoteConfig = provider.getService(UserPropertyModule.class);
        if (remoteConfig == null) {
            return false;
        }
        eventLogger = provider.getService(BaseEventHandler.class);
        if (eventLogger == null) {
            return false;
        }
        configFetcher = provider.getService(CacheInfo.class);
        if (configFetcher == null) {
            return false;
        }
        // Built last because it needs caseStore, metaStore and the event meta model. Every cast of
        // caseProvider elsewhere relies on this concrete type.
        caseProvider = new TopicManager(context, caseStore, metaStore, eventMetaModel, new RtotTopicFilter());
        return true;
    }

    @Override
    public void clearAll() {
        // Logs the pending ids only when there are some, then calls deleteTopic for each. This
        // method does not remove the ids from the set.
        if (pendingTopics.size() > 0) {
            Logger.println(3, "Autopilot-Preload", "autoPreloadResource autoPreloadTopics = " +
                    pendingTopics.toString());
        }
        for (String id : pendingTopics) {
            deleteTopic(id);
        }
    }

    @Override
    public void onConfigChanged(RemoteConfig remoteConfig) {
        // fallbackEvents holds the changed cases. When it is empty, only the TopicManager is
        // refreshed and no task or broadcast follows.
        List<TopicCase> updatedCases = remoteConfig.fallbackEvents;
        TopicInfo topicMeta;
        if (CommonUtils.isEmpty2(updatedCases)) {
            ((TopicManager) caseProvider).updateTopics(remoteConfig);
            return;
        }
        // Queues current-case recording for lifetime-type topics instead of running it inline.
        TaskExecutor.runSerial(new TopicUpdateTask(this, updatedCases));
        // Topics that have no stored case yet trigger a get_remote_config event
        List<String> missingTopics = new ArrayList<>();
        for (TopicCase entry : updatedCases) {
            if (!entry.isDefault) {
                topicMeta = topicRegistry.findTopic(entry.topicId);
                if (topicMeta != null && topicMeta.type != TopicType2.OBJECTS && metaStore.getTopicCase(entry.topicId) == null && caseStore.getTopicCase(entry.topicId) == null) {
                    missingTopics.add(entry.topicId);
                }
            }
        }
        // One event is queued per config change no matter how many topics are missing; three
        // missing ids still give a single RemoteConfigEventLogger. A topic counts as missing only
        // when it is registered, is not of type OBJECTS and is absent from both metaStore and
        // caseStore.
        if (!missingTopics.isEmpty()) {
            TaskExecutor.runSerial(new RemoteConfigEventLogger(this));
        }
        ((TopicManager) caseProvider).updateTopics(remoteConfig);
        // The split runs after updateTopics. Non-default ids absent from metaStore get the
        // fetch-finished broadcast, and those present get the ready-to-preload broadcast. Default
        // cases go to neither list.
        List<String> preloadTopics = new ArrayList<>();
        List<String> updatedTopics = new ArrayList<>();
        for (TopicCase entry : updatedCases) {
            if (!entry.isDefault) {
                if (metaStore.getTopicCase(entry.topicId) == null) {
                    preloadTopics.add(entry.topicId);
                } else {
                    updatedTopics.add(entry.topicId);
                }
            }
        }
        if (preloadTopics.size() != 0) {
            TaskExecutor.runSerial(new ConfigFetchFinishedBroadcast(this,preloadTopics));
        }
        if (updatedTopics.size() != 0) {
            // Unlike the fetch-finished broadcast, this one is sent inline on the calling thread.
            // Its failures are printed or logged at level 6, never thrown.
            try {
                Intent readyToPreloadIntent = new Intent("net.vallara.autopilot.TOPICS_READY_TO_PRELOAD_RESOURCE");
                readyToPreloadIntent.setPackage(this.context.getPackageName());
                readyToPreloadIntent.putExtra("EXTRA_UPDATE_TOPICS", updatedTopics.toArray(new String[0]));
                Context context = this.context;
                List<String> list = app.autopilot.util.CommonUtils.TRADITIONAL_CHINESE_REGIONS;
                try {
                    context.sendBroadcast(readyToPreloadIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e2) {
                Logger.println(6, "TopicConfigServiceImpl", "notifyReadyToPreloadResource.exception:" + e2.getMessage());
            }
        }
    }

    /**
     * Returns null when the registry or variation store is missing, when the topic id is not
     * registered, or when TopicManager has no case for it. The last two cases also report through
     * AssertionHelper. For non-lifetime topic types, each call queues current-case recording;
     * lifetime types are recorded by TopicUpdateTask on config change.
     */
    @Override
    @Nullable
    public TopicConfig getTopicConfigByCase(String topicId, String objectId) {
        TopicInfo topicMeta;
        TopicCase topic;
        if (!(this.topicRegistry == null || this.variationStore == null)) {
            topicMeta = this.topicRegistry.findTopic(topicId);
            if (topicMeta == null) {
                AssertionHelper.fail(this.context, "getVariation error: topic '" + topicId + "' is not found.", null);
            } else if ((topic = ((TopicManager) caseProvider).loadTopic(topicId)) == null) {
                AssertionHelper.failWithHint(this.context, "getVariation error: default case of topic '" + topicId + "' not found.");
            } else {
                boolean isFirstLogin;
                UserProperties userProperties = this.remoteConfig.getUserProperties();
                // isNewInitialUser gets true only for OBJECTS topics. A new initial user causes
                // only a warning, and a config is still returned.
                if (topicMeta.type == TopicType2.OBJECTS) {
                    isFirstLogin = true;
                } else {
                    isFirstLogin = false;
                }
                // The cast requires getUserProperties to return a MergedUserProperties, or a
                // ClassCastException is thrown.
                if (((MergedUserProperties) userProperties).isNewInitialUser(isFirstLogin)) {
                    Logger.println(5, "Autopilot-Warning", "Topic: " + topicId + " gets variation before the SDK successfully fetched the remote config.");
                }
                final TopicConfig topicConfig = new TopicConfig(this.account, topic, topicMeta);
                // objectId may be null, as getTopicConfig passes.
                topicConfig.setObjectId(objectId);
                if (!topicMeta.type.isLifeTime()) {
                    TaskExecutor.runSerial(new Runnable() {
                        @Override
                        public void run() {
                            topicConfig.updateCurrentCaseAndLogTest(TopicConfigServiceImpl.this.eventLogger, TopicConfigServiceImpl.this.variationStore);
                        }
                    });
                }
                return topicConfig;
            }
        }
        return null;
    }

    /**
     * The first flag says whether a current case record exists, and the second whether
     * TopicManager holds a non-default case. Without a variation store, both flags are false.
     */
    @Override
    @NonNull
    public TopicStatusImpl getTopicStatus(String topicId) {
        if (this.variationStore == null) {
            return new TopicStatusImpl(false, false);
        }
        boolean hasCurrentCase = this.variationStore.getCurrentCase(topicId) != null;
        TopicCase topic = ((TopicManager) caseProvider).loadTopic(topicId);
        return new TopicStatusImpl(hasCurrentCase, topic != null && !topic.isDefault);
    }

    /**
     * Gathers cases for the ids from TopicManager's cache store and then from its database store,
     * without merging. Each case is dispatched with a ResourceCollector that adds into the shared
     * result list, so a case returned by both stores is dispatched once per store.
     */
    @Override
    @NonNull
    public List<Resource> getResources(List<String> topicIds) {
        TopicManager topicManager = (TopicManager) this.caseProvider;
        Objects.requireNonNull(topicManager);
        ArrayList topicCases = new ArrayList();
        topicCases.addAll(topicManager.cacheStore.getTopicCasesByIds(topicIds));
        topicCases.addAll(topicManager.dbStore.getTopicCasesByIds(topicIds));
        ArrayList resources = new ArrayList();
        Iterator it = topicCases.iterator();
        while (it.hasNext()) {
            CommonUtils.dispatchCase(topicManager.context, (TopicCase) it.next(), new ResourceCollector(topicManager, resources));
        }
        return resources;
    }

    /**
     * Ignores an empty or null id and any topic with no case in the database store.
     */
    @Override
    public void deleteTopic(final String topicId) {
        if (!TextUtils.isEmpty(topicId)) {

            TopicCase topicCase = ((TopicManager) caseProvider).dbStore.getTopicCase(topicId);


            if (topicCase != null) {
                final List<Resource> deleteResources = new ArrayList<>();
                // The filter never reports a resource as incomplete. It only collects every
                // resource of the case into deleteResources.
                CommonUtils.dispatchCase(this.context, topicCase, new ResourceFilter() {
                    @Override
                    public boolean isIncomplete(@NonNull Resource resource) {
                        deleteResources.add(resource);
                        return false;
                    }
                });
                if (!deleteResources.isEmpty()) {
                    // The collected resources go to ResourceManager with a callback Runnable. The
                    // callback acts only if the topic is still registered: it updates the case's
                    // resource state and queues a fetch-finished broadcast for that one id.
                    TaskExecutor.runSerial(new ResourcePreloadRunnable(ResourceManager.INSTANCE, deleteResources, topicId, new Runnable() {
                        @Override
                        public void run() {
                            TopicInfo rules = TopicConfigServiceImpl.this.topicRegistry.findTopic(topicId);
                            if (rules != null) {
                                if (rules.type != TopicType2.OBJECTS) {
                                    TopicConfigServiceImpl.this.caseStore.getTopicCase(topicId);
                                }
                                ((TopicManager) caseProvider).updateResource(topicCase, true);
                                List<String> finishedTopics = Collections.singletonList(topicId);
                                if (finishedTopics.size() != 0) {
                                    TaskExecutor.runSerial(new ConfigFetchFinishedBroadcast(TopicConfigServiceImpl.this, finishedTopics));
                                }
                            }
                        }
                    }));
                }
            }
        }
    }

    @Override
    public void refreshTopics(List<String> topicIds) {
        // Returns early when isEmpty2 reports the id list empty, before any store is touched.
        if (CommonUtils.isEmpty2(topicIds)) {
            return;
        }
        // Reset each topic's current case record
        List<CaseRecord> currentCases = this.variationStore.getCurrentCases(topicIds);
        // Each new record keeps the topic id and default flag of the old one but carries an empty
        // string as its case value.
        ArrayList<CaseRecord> resetCases = new ArrayList<>();
        Iterator iterator = currentCases.iterator();
        while (iterator.hasNext()) {
            CaseRecord currentCase = (CaseRecord) iterator.next();
            resetCases.add(new CaseRecord(currentCase.topicId, "", currentCase.isDefault));
        }
        this.variationStore.saveCurrentCases(resetCases);
        TopicManager topicManager = (TopicManager) this.caseProvider;
        Objects.requireNonNull(topicManager);
        if (!CommonUtils.isEmpty2(topicIds)) {
            // Cases from the cache store are copied with an empty string in the constructor's
            // second slot and every other field kept; a case with rowId 7 keeps rowId 7 and its
            // variations.
            List<TopicCase> topicCasesByIds = topicManager.cacheStore.getTopicCasesByIds(topicIds);
            ArrayList<TopicCase> rebuiltCases = new ArrayList<>();
            for (TopicCase topicCase : topicCasesByIds) {
                TopicCase ret = null;
                Integer rowId = topicCase.rowId;
                String topicId = topicCase.topicId;
                String caseType = topicCase.caseType;
                String caseLan = topicCase.caseLan;
                JsonObject jsonObject = topicCase.variations;
                boolean isDefault = topicCase.isDefault;
                ResStatus resStatus = topicCase.resStatus;
                if (TextUtils.isEmpty("")) {
                    ret = new TopicCase(rowId, "", topicId, caseType, caseLan, jsonObject, isDefault, resStatus);
                }
                rebuiltCases.add(ret);
            }
            TopicCaseBase cacheStore = topicManager.cacheStore;
            if (!CommonUtils.isEmpty2(rebuiltCases)) {
                // The in-memory cache is updated first, then the same cases are written in one
                // database transaction. On an SQLiteException the failure goes to AssertionHelper
                // and setTransactionSuccessful is skipped, so endTransaction rolls back the writes
                // while the cache keeps the new values.
                for (TopicCase topicCase : rebuiltCases) {
                    if (topicCase == null) {
                        continue;
                    }
                    cacheStore.putCache(topicCase.topicId, topicCase);
                }
                // Write the rebuilt cases to the database in one transaction
                SQLiteDatabase database = null;
                try {
                    database = cacheStore.getHelper().getWritableDatabase();
                    database.beginTransactionNonExclusive();
                    for (TopicCase topicCase : rebuiltCases) {
                        if (topicCase == null) {
                            continue;
                        }
                        cacheStore.updateTopicCase(database, topicCase);
                    }
                    database.setTransactionSuccessful();
                } catch (SQLiteException e) {
                    AssertionHelper.fail(cacheStore.context, "TopicCaseModelImpl updateTopicCases err:" + e.getMessage(), null);
                } finally {
                    if (database != null) {
                        try {
                            database.endTransaction();
                        } catch (Exception e) {}
                    }
                }
            }
            // Database-store cases for these ids are deleted after the rebuild, whether or not the
            // transaction succeeded.
            topicManager.dbStore.deleteTopicCases(topicIds);
        }
        // ConfigUpdateBase is optional. When the provider supplies it, the ids are passed to
        // applyTopics as the last step.
        ConfigUpdateBase configUpdateBase = (ConfigUpdateBase) this.provider.getService(ConfigUpdateBase.class);
        if (configUpdateBase != null) {
            configUpdateBase.applyTopics(topicIds);
        }
    }

    /**
     * Adds the ids to pendingTopics, which holds each id at most once; clearAll later deletes each
     * one.
     */
    @Override
    public void removeTopics(Collection<? extends String> collection) {
        this.pendingTopics.addAll(collection);
    }

    /**
     * Only takes the ids out of the pending set; stored cases and resources are not touched.
     */
    @Override
    public void deleteTopics(Collection<? extends String> collection) {
        this.pendingTopics.removeAll(collection);
    }

    @Override
    @NonNull
    public String getTopicRule(String topicName) {
        // The argument is passed as an id to the registry's name lookup. This throws if onInit did
        // not set topicRegistry.
        return this.topicRegistry.getTopicNameById(topicName);
    }

    @Override
    @Nullable
    public TopicConfig getTopicConfig(String topicId) {
        // Same as getTopicConfigByCase with a null object id.
        return getTopicConfigByCase(topicId, null);
    }
}
