/*
 * Holds the current case chosen for a topic: a topic id, a case id with null stored as "", and a
 * default flag. Two records are equal when their topic ids match and their case ids match, with
 * any two empty case ids counting as equal. The default flag is ignored both in equality and in
 * the hash.
 */
package app.currentcase.db;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CaseRecord {
    @NonNull
    public final String topicId;
    @NonNull
    public final String caseId;
    public final boolean isDefault;

    public CaseRecord(@NonNull String topicId, @Nullable String caseId, boolean isDefault) {
        this.topicId = topicId;
        this.caseId = caseId == null ? "" : caseId;
        this.isDefault = isDefault;
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof CaseRecord)) {
            return false;
        }
        final CaseRecord o = (CaseRecord) obj;
        if (!(topicId.equals(o.topicId))) {
            return false;
        }
        if (TextUtils.isEmpty(caseId)) {
            return TextUtils.isEmpty(o.caseId);
        }
        return caseId.equals(o.caseId);
    }

    @Override
    public int hashCode() {
        int result = topicId.hashCode();
        // The hash follows equals: an empty case id adds nothing, so records that equals treats as
        // the same also hash the same.
        return ! TextUtils.isEmpty(caseId) ? result + caseId.hashCode() : result;
    }
}
