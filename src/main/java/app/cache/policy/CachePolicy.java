/*
 * Base for rules that decide whether a cached topic entry should be fetched again, using an
 * optional TopicUpdateInfo entry and RemoteConfig settings. Subclasses implement shouldRefresh and
 * read the entry through getKey, getTimestamp and isPermanent, which give fallbacks when entry is
 * null.
 */
package app.cache.policy;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cache.topic.TopicUpdateInfo;
import app.topic.meta.TopicInfo;
import autopilot.config.RemoteConfig;

public abstract class CachePolicy {

    public final @Nullable TopicUpdateInfo entry;
    public final Context context;
    public final @NonNull RemoteConfig settings;
    public final @NonNull TopicInfo store;

    public CachePolicy(Context context, @NonNull RemoteConfig settings, @Nullable TopicUpdateInfo entry, @NonNull TopicInfo store) {
        // Keeps the application context rather than the caller's, so a held policy does not pin a
        // shorter-lived context.
        this.context = context.getApplicationContext();
        this.settings = settings;
        this.entry = entry;
        this.store = store;
    }

    abstract public boolean shouldRefresh(boolean force);

    public @NonNull
    String getKey() {
        return (entry == null) ? "" : entry.caseId;
    }

    public long getTimestamp() {
        return (entry == null) ? 0 : entry.lastFetchSuccessTime;
    }

    public boolean isPermanent() {
        // With no entry the policy counts as permanent, which the subclasses that check
        // isPermanent treat as a reason to refresh.
        return (entry == null) ? true : entry.isDefault;
    }

}
