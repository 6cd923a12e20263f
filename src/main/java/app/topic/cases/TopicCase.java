/*
 * Holds one topic's case as TopicCaseModel reads or writes it: topic and case ids, type, language
 * and a variations JSON object. Every field except resStatus is final. isDefault and resStatus are
 * not columns of the case table; they are filled in when a row is read, and readTopicCase leaves
 * rowId null for every case it builds.
 */
package app.topic.cases;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;

import app.topic.JsonUtils;

public final class TopicCase {

    @Nullable
    public final Integer rowId;// nullable

    @NonNull // rule or case id, normally not null
    public final String caseId;
    @NonNull
    public final String topicId;
    public final boolean isDefault;

    @NonNull
    public final String caseType;
    @NonNull
    public final String caseLan;

    @NonNull
    public final JsonObject variations;
    /**
     * The only mutable field; toString calls name() on it, so it must be non-null before printing.
     */
    public ResStatus resStatus;

    public TopicCase(@Nullable Integer rowId, @NonNull String caseId, @NonNull String topicId, @NonNull String caseType, @NonNull String caseLan, @NonNull JsonObject variations, boolean isDefault, ResStatus resStatus) {
        this.rowId = rowId;
        this.caseId = caseId;
        this.topicId = topicId;
        this.caseType = caseType;
        this.caseLan = caseLan;
        this.isDefault = isDefault;
        this.variations = variations;
        this.resStatus = resStatus;
    }

    /**
     * Example: an empty id or "rule-7" gives true, while "case-7" gives false.
     */
    public boolean isRuleCase() {
        return TextUtils.isEmpty(caseId) || caseId.startsWith("rule-");
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("TopicId:").append(topicId).append('\n');
        sb.append("CaseId:").append(caseId).append('\n');
        sb.append("RowId:").append(rowId).append('\n');
        sb.append("IsDefault:").append(isDefault).append('\n');
        sb.append("ResStatus:").append(resStatus.name()).append('\n');
        sb.append("CaseLan:").append(caseLan).append('\n');
        sb.append("CaseType:").append(caseType).append('\n');
        sb.append("Variation:").append(JsonUtils.formatJson(variations.toString()));
        return sb.toString();
    }
}
