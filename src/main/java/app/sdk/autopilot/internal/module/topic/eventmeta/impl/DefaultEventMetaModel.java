/*
 * Default topic case model backed by the DEFAULT_TOPIC_CASE table. On a config change it passes
 * config.tags to deleteTopicCases, then stores only the fallback events flagged isDefault using
 * REPLACE INTO, so SQLite overwrites any row that conflicts on a unique key. resolveResStatus
 * always returns NOT_INCLUDE.
 */
package app.sdk.autopilot.internal.module.topic.eventmeta.impl;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.vallara.autopilot.annotation.Database;
import net.vallara.autopilot.annotation.Model;

import app.config.TrackType;
import app.config.update.ConfigListener;
import config.RemoteConfig;
import app.topic.cases.ResStatus;
import app.topic.cases.TopicCase;
import app.common.CommonUtils;

@Database(dbPrefix = TrackType.Config)
@Model
public final class DefaultEventMetaModel extends DefaultEventMetaModelBase implements ConfigListener {

    @Override
    public String getTableName() {
        return Columns.TABLE_NAME;
    }

    @Override
    public boolean isDefault() {
        return true;
    }

    @Override
    public void onConfigChanged(RemoteConfig config) {
        // Returns early only when both lists are empty; either list on its own is enough to
        // trigger work.
        if (CommonUtils.isEmpty2(config.tags) && CommonUtils.isEmpty2(config.fallbackEvents)) {
            return;
        }

        List<String> tags = config.tags;
        if (!CommonUtils.isEmpty2(tags)) {
            // Deletion runs before insertion, so cases inserted below are never removed by this
            // call.
            deleteTopicCases(tags);
        }

        // Add new topic cases.
        List<TopicCase> fallbackEvents = config.fallbackEvents;
        if (!CommonUtils.isEmpty2(fallbackEvents)) {
            List<TopicCase> defaultCases = new ArrayList<>();
            for (TopicCase topicCase : fallbackEvents) {
                if (topicCase.isDefault) {
                    defaultCases.add(topicCase);
                }
            }
            // If no fallback event is flagged isDefault, an empty list is passed to
            // insertTopicCases.
            insertTopicCases("REPLACE INTO ", defaultCases);
        }
    }

    @Override
    public ResStatus resolveResStatus(@NonNull String caseName, @NonNull JsonObject properties) {
        // Ignores the case name and properties.
        return ResStatus.NOT_INCLUDE;
    }

    interface Columns {
        String TABLE_NAME = "DEFAULT_TOPIC_CASE";
    }
}
