/*
 * Builds a holder that keeps a set of collaborators as public final fields and a list of
 * ConfigFetchRequestManager entries. The constructor stores the application context, assigns every
 * collaborator and seeds entries with one ConfigFetchRequestManager that receives this manager,
 * the topic store callback and the logger. The callback is handed only to that entry and is not
 * kept as a field. The two timestamp fields are public and mutable, and the shown code never
 * writes them.
 */
package app.autopilot.fetch;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.config.update.ConfigListener;
import userproperty.UserPropertyModule;
import app.topic.meta.TopicRepository;
import autopilot.config.RemoteConfig;
import app.topic.available.TopicCaseBase;
import autopilot.eventlog.handler.BaseEventHandler;
import app.session3.SessionServiceBase;
import app.autopilot.cache.CacheInfo;
import filter.FilterManager;
import app.autopilot.topic.TopicStore;

public class CacheManager implements CacheComponent {

    /**
     * Starts empty; the constructor adds exactly one entry, and other code may add more because
     * the list is public and mutable.
     */
    public List<ConfigFetchRequestManager> entries = new ArrayList<>();

    public  @NonNull
    final Context appContext;

    public  @NonNull final ConfigListener pageLoader;

    public @NonNull final Listener pageStore;

      public @NonNull final UserPropertyModule networkHelper;

      public @NonNull final TopicRepository requestConfig;

      public @NonNull final RemoteConfig fileCache;

      public @NonNull final TopicCaseBase metricsReporter;

      public  @NonNull final BaseEventHandler cacheStore;

        public @NonNull final SessionServiceBase dispatcher;

        public @NonNull final CacheInfo logger;

        public @NonNull final FilterManager policy;

    /**
     * Neither timestamp is assigned here, so both read 0 until other code sets them.
     */
    public long lastUpdateMillis;
    public long lastCheckMillis;

    public CacheManager(@NonNull Context appContext, @NonNull ConfigListener pageLoader, @NonNull ServiceRegistry pageStore, @NonNull BaseEventHandler cacheStore,
                        @NonNull  UserPropertyModule networkHelper, @NonNull  TopicRepository requestConfig,@NonNull RemoteConfig fileCache,@NonNull  TopicCaseBase metricsReporter,@NonNull  TopicStore callback ,@NonNull
    SessionServiceBase dispatcher, @NonNull  CacheInfo logger, @NonNull FilterManager policy
    ) {

        // Keeping the application context rather than the caller's context means this long-lived
        // object does not hold a shorter-lived context such as an Activity.
        this.appContext = appContext.getApplicationContext();
        this.pageLoader = pageLoader;
        this.pageStore = pageStore;
        this.networkHelper = networkHelper;
        this.requestConfig = requestConfig;
        this.fileCache = fileCache;
        this.metricsReporter = metricsReporter;
        this.cacheStore = cacheStore;
        this.dispatcher = dispatcher;

        this.logger = logger;
        this.policy = policy;

        // Passing this lets the entry reach every collaborator stored above, so it must run after
        // all the field assignments.
        entries.add(new ConfigFetchRequestManager(appContext, pageStore, this,callback,  this.logger, false));


    }
}
