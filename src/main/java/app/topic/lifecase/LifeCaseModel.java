/*
 * Keeps the life-time topic case table in step with remote config: listed tags are deleted first,
 * then primary events are written with REPLACE. Each case check is handed to
 * CommonUtils.evaluateCase, and the table name is fixed.
 */
package app.topic.lifecase;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

import net.vallara.autopilot.annotation.Database;
import net.vallara.autopilot.annotation.Model;

import app.common.CommonUtils;
import app.config.TrackType;
import app.config.update.ConfigListener;
import config.RemoteConfig;
import app.topic.cases.ResStatus;

@Model
@Database(dbPrefix = TrackType.Config)
public final class LifeCaseModel extends BaseLifeCaseModel implements ConfigListener {

    @Override
    public void onConfigChanged(RemoteConfig config) {
        if (!CommonUtils.isEmpty2(config.tags)) {
            deleteTopicCases(config.tags);
        }

        if (!CommonUtils.isEmpty2(config.primaryEvents)) {
            insertTopicCases("REPLACE INTO ", config.primaryEvents);
        }
    }

    /**
     * 规则判定满足
     *
     * @param topicId   话题id
     * @param caseValue 规则值
     */
    @Override
    public ResStatus resolveResStatus(@NonNull String topicId, @NonNull com.google.gson.JsonObject caseValue) {
        // Delegates the check to CommonUtils.evaluateCase with this module's context and returns
        // its status unchanged.
        return CommonUtils.evaluateCase(context, topicId, caseValue);
    }

    @Override
    public String getTableName() {
        return "LOCAL_LIFE_TIMETOPIC_CASE";
    }

    @Override
    public boolean isDefault() {
        // Marks this case model as not the default one.
        return false;
    }

}
