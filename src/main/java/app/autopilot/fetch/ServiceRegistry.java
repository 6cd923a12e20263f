/*
 * Keeps the app context and injected services in public final fields, plus a read-only map from
 * topic id to CachePolicy. The constructor builds that map once. For each topic from the
 * repository it asks CommonUtils.createTopic for a policy, passing the update info the pipeline
 * holds for that topic id. replaceServices later overlays new policies onto the current map.
 */
package app.autopilot.fetch;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.autopilot.cache.CacheInfo;
import app.cache.policy.CachePolicy;
import app.cache.topic.TopicUpdateInfoModel;
import app.events.sample.SampleCheckerBase;
import app.service.AccountId;
import app.service.ServiceProvider;
import app.topic.meta.TopicInfo;
import app.topic.meta.TopicRepository;
import autopilot.config.RemoteConfig;
import userproperty.UserPropertyModule;

public final class ServiceRegistry implements Marker, Listener {

    public ServiceRegistry(@NonNull Context context,
                    @NonNull AccountId environment,
                    @NonNull ServiceProvider settingsProvider,
                    @NonNull TopicUpdateInfoModel pipeline,
                    @NonNull TopicRepository topicRegistry,
                    @NonNull RemoteConfig storage,
                    @NonNull UserPropertyModule sessionTracker,
                    @NonNull CacheInfo eventFilter,
                    @NonNull SampleCheckerBase eventSettings) {
        // Stores the application context rather than the passed one, so the registry does not keep
        // a short-lived context such as an Activity.
        this.appContext = context.getApplicationContext();
        this.environment = environment;
        this.settingsProvider = settingsProvider;
        this.pipeline = pipeline;
        this.topicRegistry = topicRegistry;
        this.storage = storage;
        this.sessionTracker = sessionTracker;
        this.eventFilter = eventFilter;
        this.eventSettings = eventSettings;
        final Map<String, CachePolicy> map = new HashMap<>();
        for (TopicInfo topicInfo : topicRegistry.getTopics()) {
            final String topicId = topicInfo.topicId;
            final CachePolicy policy = app.common.CommonUtils.createTopic(this.appContext,
                    this.storage,
                    topicInfo,
                    pipeline.getTopicUpdateInfo(topicId));
            // A null policy leaves the topic out, so a lookup of its id in services returns null.
            if (policy != null) {
                map.put(topicId, policy);
            }
        }
        this.services = Collections.unmodifiableMap(map);
    }

    public final void replaceServices(List<CachePolicy> policies) {
        // Copies the current map and puts each policy under its store's topic id, overwriting an
        // existing entry; a later duplicate in the list wins. The old map is never mutated, so a
        // reference read before this call keeps the old contents.
        final Map<String, CachePolicy> services = new HashMap<>(this.services);
        for (final CachePolicy policy : policies) {
            services.put(policy.store.topicId, policy);
        }
        this.services = Collections.unmodifiableMap(services);
    }

    /**
     * Application Context
     */
    @NonNull
    public final Context appContext;

    @NonNull
    public final AccountId environment;

    @NonNull
    public final ServiceProvider settingsProvider;

    @NonNull
    public final TopicUpdateInfoModel pipeline;

    @NonNull
    public final TopicRepository topicRegistry;

    @NonNull
    public final RemoteConfig storage;

    @NonNull
    public final UserPropertyModule sessionTracker;


    @NonNull
    public final CacheInfo eventFilter;

    @NonNull
    public final SampleCheckerBase eventSettings;

    /**
     * Not final because replaceServices swaps in a new read-only map.
     */
    public Map<String, CachePolicy> services;
}
