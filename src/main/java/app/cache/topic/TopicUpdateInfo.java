/*
 * Immutable record of when a topic's data was last fetched, which case it came from and whether it
 * is the default; instances are stored and read back by TopicUpdateInfoModel.
 */
package app.cache.topic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TopicUpdateInfo {
    @NonNull
    public final String topicId;
    @NonNull
    public final String caseId;
    public final long lastFetchSuccessTime;
    public final boolean isDefault;

    public TopicUpdateInfo(@NonNull String topicId, @Nullable String caseId, long lastFetchSuccessTime, boolean isDefault) {
        this.topicId = topicId;
        this.isDefault = isDefault;
        // A null case id is stored as the empty string, which matches the NOT NULL CASE_ID column;
        // the version-1 upgrade in TopicUpdateInfoModel treats an empty case id as a default row.
        if (caseId != null) {
            this.caseId = caseId;
        } else {
            this.caseId = "";
        }

        this.lastFetchSuccessTime = lastFetchSuccessTime;
    }
}
