/*
 * Inherits StrictTimedPolicy's rule unchanged and adds only a constructor, so it refreshes in
 * exactly the same cases.
 */
package app.cache.policy;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cache.topic.TopicUpdateInfo;
import app.topic.meta.TopicInfo;
import autopilot.config.RemoteConfig;

public class DefaultPolicy extends StrictTimedPolicy {

    public DefaultPolicy(Context context, @NonNull RemoteConfig settings, @Nullable TopicUpdateInfo entry, @NonNull TopicInfo store) {
        super(context, settings, entry, store);
    }
}
