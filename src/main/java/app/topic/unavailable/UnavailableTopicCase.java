/*
 * Topic case model kept in the UNAVAILABLE_TOPIC_CASE table of the Config-prefixed database and
 * marked as not the default. resolveResStatus ignores its topic name and JSON and always returns
 * NOT_COMPLETE.
 */
package app.topic.unavailable;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

import app.config.ProcessMode;
import app.config.TrackType;
import app.topic.cases.ResStatus;
import net.vallara.autopilot.annotation.Database;
import net.vallara.autopilot.annotation.Model;

@Model(scope = ProcessMode.ISOLATED)
@Database(dbPrefix = TrackType.Config)
public final class UnavailableTopicCase extends TopicCaseBase {

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public String getTableName() {
        return "UNAVAILABLE_TOPIC_CASE";
    }

    @Override
    public ResStatus resolveResStatus(@NonNull String topicName, @NonNull JsonObject topicCaseObject) {
        return ResStatus.NOT_COMPLETE;
    }
}
