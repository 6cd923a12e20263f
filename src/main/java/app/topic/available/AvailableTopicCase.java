/*
 * Topic case model kept in the AVAILABLE_TOPIC_CASE table of the Config-prefixed database and
 * marked as not the default. It resolves a topic's status by passing the context, topic name and
 * case JSON to CommonUtils.evaluateCase.
 */
package app.topic.available;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

import app.common.CommonUtils;
import app.config.ProcessMode;
import app.config.TrackType;
import app.topic.cases.ResStatus;
import net.vallara.autopilot.annotation.Database;
import net.vallara.autopilot.annotation.Model;

@Model(scope = ProcessMode.ISOLATED)
@Database(dbPrefix = TrackType.Config)
public final class AvailableTopicCase extends TopicCaseBase {

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public String getTableName() {
        return "AVAILABLE_TOPIC_CASE";
    }

    @Override
    public ResStatus resolveResStatus(@NonNull String topicName, @NonNull JsonObject topicCaseObject) {
        return CommonUtils.evaluateCase(context, topicName, topicCaseObject);
    }
}
