/*
 * Spreads topic cases over three stores. cacheStore holds merged cases whose status code is 0 or
 * 1, dbStore holds the others, and statusStore supplies stored variations and fallback results.
 * The constructor queues a pass that moves dbStore cases whose resources evaluate COMPLETE into
 * cacheStore through updateResource. loadTopic serves a cached case merged with statusStore
 * variations, or moves a NOT_COMPLETE case back to dbStore. updateTopics applies a remote config
 * by storing secondary events, deleting tagged ids and then storing fallback events.
 */
package app.autopilot.topic;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.autopilot.util.AssertionHelper;
import app.common.CommonUtils;
import app.topic.TaskExecutor;
import app.topic.available.TopicCaseBase;
import app.topic.cases.ResStatus;
import app.topic.cases.TopicCase;
import app.sdk.autopilot.internal.module.topic.eventmeta.impl.DefaultEventMetaModelBase;
import config.RemoteConfig;

public final class TopicManager implements TopicMarker {

    //region Constructor
    @NonNull
    public final Context context;
    @NonNull
    public final app.topic.unavailable.TopicCaseBase dbStore;
    /**
     * May be null despite the annotation, since the constructor accepts null; loadTopic treats
     * null as accepting every case.
     */
    @NonNull
    public final TopicFilter filter;
    @NonNull
    public final DefaultEventMetaModelBase statusStore;
    @NonNull
    public final TopicCaseBase cacheStore;

    public TopicManager(@NonNull Context context, @NonNull TopicCaseBase cacheStore, @NonNull app.topic.unavailable.TopicCaseBase dbStore, @NonNull DefaultEventMetaModelBase statusStore, @Nullable TopicFilter filter) {
        this.context = context;
        this.cacheStore = cacheStore;
        this.dbStore = dbStore;
        this.statusStore = statusStore;
        this.filter = filter;

        TaskExecutor.runSerial(new Runnable() {
            @Override
            public void run() {

                // Checks every dbStore case: when CommonUtils.evaluateCase reports COMPLETE for
                // the case's topic, updateResource with onlyInsert true writes a COMPLETE copy to
                // cacheStore and removes the topic from dbStore.
                List<TopicCase> caseList = dbStore.getTopicCases();
                for (TopicCase topicCase : caseList) {
                    JsonObject variations = topicCase.variations;
                    ResStatus resStatus = CommonUtils.evaluateCase(context, topicCase.topicId, variations);
                    // Any other status leaves the case in dbStore.
                    if (resStatus == ResStatus.COMPLETE) {
                        updateResource(topicCase, true);
                    }
                }
            }
        });
    }
    //endregion

    //region Public methods
    @Nullable
    public TopicCase loadTopic(final String caseId) {
        final TopicCase topicCase = cacheStore.getTopicCase(caseId);

        // A missing case, or one the filter rejects, skips to the statusStore lookup at the end.
        if (topicCase != null && (filter == null || filter.matches(topicCase))) {
            // Every status other than NOT_COMPLETE is served as a merge with the stored
            // variations.
            if (topicCase.resStatus != ResStatus.NOT_COMPLETE) {
                TopicCase metaCase = statusStore.getTopicCase(caseId);

                // Without a statusStore entry, an empty JsonObject is merged, so the case keeps
                // only its own values.
                JsonObject variations = metaCase != null ? metaCase.variations : new JsonObject();
                return CommonUtils.mergeCase(this.context, topicCase, variations);
            } else {
                // The move to dbStore is queued, and this call still returns the statusStore
                // result below.
                TaskExecutor.runSerial(new Runnable() {
                    @Override
                    public void run() {
                        // Inserted only when dbStore lacks the case; the cache copy is deleted
                        // either way.
                        if (TopicManager.this.dbStore.getTopicCase(caseId) == null) {
                            TopicManager.this.dbStore.insertTopicCases("INSERT INTO ", Collections.singletonList(topicCase));
                        }
                        TopicManager.this.cacheStore.deleteTopicCase(caseId);
                    }
                });
            }
        }
        // Result for missing, filtered and NOT_COMPLETE cases; may be null.
        return statusStore.getTopicCase(caseId);
    }

    public void updateTopics(RemoteConfig remoteConfig) {
        // Returns early only when all three lists are empty.
        if (CommonUtils.isEmpty2(remoteConfig.secondaryEvents) && CommonUtils.isEmpty2(remoteConfig.tags) && CommonUtils.isEmpty2(remoteConfig.fallbackEvents)) {
            return;
        }
        // Order matters: a secondary case also listed in tags is deleted right after being stored,
        // while a fallback case listed in tags survives because it is stored after the deletion.
        storeTopics(remoteConfig.secondaryEvents);
        List<String> deletedTopics = remoteConfig.tags;
        if (!CommonUtils.isEmpty2(deletedTopics)) {
            cacheStore.deleteTopicCases(deletedTopics);
            dbStore.deleteTopicCases(deletedTopics);
        }
        storeTopics(remoteConfig.fallbackEvents);
    }

    public void updateResource(@NonNull TopicCase topic, boolean onlyInsert) {
        // Default cases and NOT_INCLUDE cases are reported through AssertionHelper.fail and left
        // untouched.
        if (topic.resStatus == ResStatus.NOT_INCLUDE || topic.isDefault) {
            AssertionHelper.fail(context, "Could not update remoteResourceDownloaded for topicCase who is default or remoteResStatusNotInclude.", null);
            return;
        }
        if (onlyInsert) {
            TopicCase statusCopy = null;
            // A copy is made only for an empty caseId or one starting with rule- or case-, e.g.
            // case-12 qualifies but x-12 does not, so this branch then changes nothing.
            if (TextUtils.isEmpty(topic.caseId) || topic.caseId.startsWith("rule-") || topic.caseId.startsWith("case-")) {
                statusCopy = new TopicCase(topic.rowId, topic.caseId, topic.topicId, topic.caseType, topic.caseLan, topic.variations, topic.isDefault, ResStatus.COMPLETE);
            }
            if (statusCopy != null) {
                cacheStore.insertTopicCases("REPLACE INTO ", Collections.singletonList(statusCopy));
                // Stores are keyed here by topicId, while loadTopic looks cases up by caseId.
                dbStore.deleteTopicCase(topic.topicId);
            }
        } else {
            // Moving back to dbStore: a NOT_COMPLETE copy is inserted only when dbStore has no
            // entry for the topic, and the cache entry is removed in either case.
            if (dbStore.getTopicCase(topic.topicId) == null) {
                TopicCase statusCopy = null;
                if (TextUtils.isEmpty(topic.caseId) || topic.caseId.startsWith("rule-") || topic.caseId.startsWith("case-")) {
                    statusCopy = new TopicCase(topic.rowId, topic.caseId, topic.topicId, topic.caseType, topic.caseLan, topic.variations, topic.isDefault, ResStatus.NOT_COMPLETE);
                }
                dbStore.insertTopicCases("INSERT INTO ", Collections.singletonList(statusCopy));
            }
            cacheStore.deleteTopicCase(topic.topicId);
        }
    }
    //endregion

    //region Helpers
    private void storeTopics(List<TopicCase> topics) {
        // Null or empty input stores nothing.
        if (CommonUtils.isEmpty2(topics)) {
            return;
        }
        List<TopicCase> cacheTopicCases = new ArrayList<>();
        List<TopicCase> dbTopicCases = new ArrayList<>();
        List<String> cachedTopicIds = new ArrayList<>();
        List<String> dbTopicIds = new ArrayList<>();
        for (TopicCase topic : topics) {
            // Default cases are never stored.
            if (!topic.isDefault) {
                TopicCase topicCache = cacheStore.getTopicCase(topic.topicId);
                // Variations already cached for the topic are merged into the incoming case; with
                // no cached entry an empty object is used.
                JsonObject variations = topicCache != null ? topicCache.variations : new JsonObject();
                TopicCase topicCase = CommonUtils.mergeCase(context, topic, variations);
                // A case whose merge yields null is dropped from both stores.
                if (topicCase == null) continue;
                int status = topicCase.resStatus.code;
                // Status codes 1 and 0 go to cacheStore, any other code to dbStore, e.g. code 2 is
                // written to dbStore.
                if (status == 1 || status == 0) {
                    cacheTopicCases.add(topicCase);
                    cachedTopicIds.add(topicCase.topicId);
                } else {
                    dbTopicCases.add(topicCase);
                    dbTopicIds.add(topicCase.topicId);
                }
            }
        }
        // Both inserts use REPLACE INTO, so a case that is already stored is overwritten instead
        // of duplicated; either list may be empty.
        cacheStore.insertTopicCases("REPLACE INTO ", cacheTopicCases);
        dbStore.insertTopicCases("REPLACE INTO ", dbTopicCases);

        // This runs after both inserts. Ids just written to the cache are removed from dbStore, and
        // ids just written to dbStore are removed from the cache, so no id stays in both.
        dbStore.deleteTopicCases(cachedTopicIds);
        // Only this delete is guarded against an empty id list.
        if (!CommonUtils.isEmpty2(dbTopicIds)) {
            cacheStore.deleteTopicCases(dbTopicIds);
        }
    }
    //endregion
}
