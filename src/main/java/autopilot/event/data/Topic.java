/*
 * Identifies a topic or case that an event refers to, with all three ids optional; equality and
 * hashing go by caseId first, then topicId.
 */
package autopilot.event.data;

import android.text.TextUtils;

import androidx.annotation.Nullable;

public class Topic {

    @Nullable
    public final String topicId;
    @Nullable
    public final String caseId;
    @Nullable
    public final String topicType;

    public Topic(@Nullable String topicId, @Nullable String caseId, @Nullable String topicType) {
        this.topicId = topicId;
        this.caseId = caseId;

        this.topicType = topicType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Topic)) {
            return false;
        }
        Topic other = (Topic) o;
        // A non-empty caseId on both sides decides equality alone. topicId is compared only when
        // both caseIds are null or empty, and a topic with a caseId never equals one without.
        if (!TextUtils.isEmpty(caseId) && !TextUtils.isEmpty(other.caseId)) {
            return TextUtils.equals(caseId, other.caseId);
        }
        if (TextUtils.isEmpty(caseId) && TextUtils.isEmpty(other.caseId) && !TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(other.topicId)) {
            return TextUtils.equals(topicId, other.topicId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares first, so equal topics share a hash; with
        // neither id it falls back to the identity hash.
        if (!TextUtils.isEmpty(caseId)) {
            return caseId.hashCode();
        }
        if (!TextUtils.isEmpty(topicId)) {
            return topicId.hashCode();
        }
        return super.hashCode();
    }

}
