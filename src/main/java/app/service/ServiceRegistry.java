/*
 * Registry that creates services and modules by reflection and keeps them keyed by their base
 * class's name. init runs once under the instance's monitor. It builds eager modules, queues lazy
 * module classes, then creates services level by level from S to E, then LAZY. It persists launch
 * info and marks the registry started. Classes left pending are built on their first getModule2 or
 * getService2 call. isIsolated chooses between two fixed class lists: the shared root one and the
 * per-account one. release tears the live instances down and clears started.
 */
package app.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.vallara.autopilot.annotation.SerialThread;

import app.config.PriorityLevel;
import app.topic.TaskExecutor;
import app.topic.available.AvailableTopicCase;
import app.currentcase.db.CurrentCaseBase;
import app.currentcase.db.CurrentCaseStore;
import app.event.store.NewUserEventStore;
import app.topic.unavailable.UnavailableTopicCase;
import app.topic.db.TopicCaseStore;
import app.sdk.autopilot.internal.module.topic.eventmeta.impl.DefaultEventMetaModel;
import app.eventmeta.model.EventMetaModelImpl;
import app.event.storage.TopicFilterBase;
import app.topic.lifecase.BaseLifeCaseModel;
import app.topic.lifecase.LifeCaseModel;
import app.topic.eventmeta.BaseTopicEventMetaModel;
import app.topic.eventmeta.TopicEventMetaModel;
import app.topic.meta.TopicMetaModel;
import app.topic.meta.TopicRepository;
import app.autopilot.cache.CacheInfo;
import app.autopilot.cache.PrefsCacheInfo;
import app.config.update.ConfigUpdateBase;
import app.config.update.ConfigUpdateService;
import autopilot.eventlog.handler.BaseEventHandler;
import autopilot.eventlog.handler.EventLogService;
import app.zenvitix.popup.RtotPopupBase;
import app.zenvitix.popup.RtotPopupService;
import app.events.sample.SampleChecker;
import app.events.sample.SampleCheckerBase;
import app.autopilot.topic.TopicConfigServiceImpl;
import app.autopilot.topic.TopicStore;
import userproperty.UserPropertyModule;
import userproperty.UserPropertyService;
import autopilot.deviceinfo.DeviceInfoCollector;
import autopilot.deviceinfo.DeviceInfoProvider;
import app.autopilot.deviceinfo.DeviceInfoModule;
import app.autopilot.deviceinfo.DeviceInfoStore;
import app.autopilot.events.AutopilotEventService;
import app.autopilot.events.AutopilotEventTracker;
import app.config.update2.LocalConfigBase;
import app.localconfig.update.LocalConfigUpdater;
import autopilot.config.PrefsRemoteConfig;
import autopilot.config.RemoteConfig;
import app.session3.SessionServiceBase;
import app.session3.SessionServiceImpl;
import app.autopilot.config.ConfigStore;
import app.autopilot.config.PrefsConfigStore;
import app.autopilot.util.AssertionHelper;

public abstract class ServiceRegistry implements ServiceProvider {

    public Context context;
    public AccountId account;
    public ServiceProvider provider;
    /**
     * Set at the end of init and cleared by release; init and release both check it first.
     */
    public boolean started = false;
    /**
     * Lazy service classes waiting for their first lookup, keyed like services; each entry is
     * removed once its instance is set up.
     */
    public Map<String, Class<? extends Service2>> serviceClasses = new ConcurrentHashMap<>();
    /**
     * Live services keyed by base-class name, filled by registerLevel and getService2.
     */
    public Map<String, Service2> services = new ConcurrentHashMap<>();
    public Map<String, ServiceModule> modules = new ConcurrentHashMap<>();
    /**
     * Lazy module classes waiting for their first getModule2 call.
     */
    public Map<String, Class<? extends ServiceModule>> moduleClasses = new ConcurrentHashMap<>();

    @Override
    @SerialThread
    public void release() {
        // Holds the same monitor as init and the lazy lookups, so teardown never overlaps
        // creation.
        synchronized (this) {
            if (!started) {
                return;
            }
            // Module caches are emptied before the maps are cleared.
            for (ServiceModule module : modules.values()) {
                module.cache.evictAll();
            }
            modules.clear();
            for (Service2 service : services.values()) {
                service.release();
            }
            services.clear();
            // Clearing started lets a later init build everything again.
            started = false;
        }
    }

    /**
     * With lazy false, this creates and initializes the listed modules at once. With lazy true the
     * class map stays empty, so the loop queues nothing.
     */
    public final void registerClasses(boolean lazy) throws IllegalAccessException, InstantiationException {
        boolean isolated = isIsolated();

        Map<String, Class<?>> classes = new HashMap<>();
        if (!lazy) {
            // The shared event, life-case and topic models are listed for the root registry; the
            // case and event stores are listed for account registries.
            if (isolated) {
                classes.put(BaseTopicEventMetaModel.class.getName(), TopicEventMetaModel.class);
                classes.put(BaseLifeCaseModel.class.getName(), LifeCaseModel.class);
                classes.put(app.eventmeta.model.EventMetaModelBase.class.getName(), EventMetaModelImpl.class);
                classes.put(app.sdk.autopilot.internal.module.topic.eventmeta.impl.DefaultEventMetaModelBase.class.getName(), DefaultEventMetaModel.class);
                classes.put(TopicFilterBase.class.getName(), app.event.storage.EventModel.class);
                classes.put(TopicRepository.class.getName(), TopicMetaModel.class);
            } else {
                // register ServiceModule
                classes.put(CurrentCaseBase.class.getName(), CurrentCaseStore.class);
                classes.put(app.topic.available.TopicCaseBase.class.getName(), AvailableTopicCase.class);
                classes.put(app.topic.unavailable.TopicCaseBase.class.getName(), UnavailableTopicCase.class);
                classes.put(app.event.store.EventModel.class.getName(), NewUserEventStore.class);
                classes.put(app.topic.db.TopicCaseBase.class.getName(), TopicCaseStore.class);
            }
        }

        for (Map.Entry<String, Class<?>> entry : classes.entrySet()) {
            Class _serviceClass = entry.getValue();
            // Only ServiceModule subclasses are used; any other class in the map is skipped.
            if (!ServiceModule.class.isAssignableFrom(_serviceClass)) {
                continue;
            }
            if (lazy) {
                moduleClasses.put(entry.getKey(), (Class<? extends ServiceModule>) _serviceClass);
            } else {
                // Needs an accessible no-arg constructor; a reflection error leaves this method
                // and stops the rest of init's registration.
                ServiceModule module = (ServiceModule) _serviceClass.newInstance();
                // A module whose start() returns false is reported and left out, so later lookups
                // of it return null.
                if (module.init(context, account)) {
                    modules.put(entry.getKey(), module);
                } else {
                    AssertionHelper.failWithHint(context, _serviceClass.getSimpleName() + " init failed!");
                }
            }
        }
    }

    /**
     * Builds the class list for one priority level and registry kind, then creates each service at
     * once, or queues it for LEVEL_LAZY. Since init calls the levels in order S to E, a service's
     * onInit can find services from earlier levels. Order within a level follows HashMap iteration
     * and is not fixed.
     */
    public final void registerLevel(PriorityLevel priority) throws IllegalAccessException, InstantiationException {
        boolean isolated = isIsolated();

        Map<String, Class<?>> classes = new HashMap<>();
        // Isolated level C adds nothing, and LEVEL_E and LEVEL_LAZY have no entries in either
        // branch, so those calls create nothing.
        if (isolated) {
            if (priority == PriorityLevel.LEVEL_S) {
                classes.put(ConfigStore.class.getName(), PrefsConfigStore.class);
                classes.put(SessionServiceBase.class.getName(), SessionServiceImpl.class);
            } else if (priority == PriorityLevel.LEVEL_A) {
                classes.put(RemoteConfig.class.getName(), PrefsRemoteConfig.class);
                classes.put(DeviceInfoStore.class.getName(), DeviceInfoModule.class);
                classes.put(DeviceInfoProvider.class.getName(), DeviceInfoCollector.class);
            } else if (priority == PriorityLevel.LEVEL_B) {
                classes.put(AutopilotEventTracker.class.getName(), AutopilotEventService.class);

            } else if (priority == PriorityLevel.LEVEL_C) {

            } else if (priority == PriorityLevel.LEVEL_D) {
                classes.put(LocalConfigBase.class.getName(), LocalConfigUpdater.class);
            }
        } else {
            if (priority == PriorityLevel.LEVEL_S) {
                classes.put(CacheInfo.class.getName(), PrefsCacheInfo.class);
            } else if (priority == PriorityLevel.LEVEL_A) {
                classes.put(SampleCheckerBase.class.getName(), SampleChecker.class);
                classes.put(UserPropertyModule.class.getName(), UserPropertyService.class);
            } else if (priority == PriorityLevel.LEVEL_B) {
                classes.put(BaseEventHandler.class.getName(), EventLogService.class);
            } else if (priority == PriorityLevel.LEVEL_C) {
                classes.put(TopicStore.class.getName(), TopicConfigServiceImpl.class);
            } else if (priority == PriorityLevel.LEVEL_D) {
                classes.put(RtotPopupBase.class.getName(), RtotPopupService.class);
            } else if (priority == PriorityLevel.LEVEL_E) {
                classes.put(ConfigUpdateBase.class.getName(), ConfigUpdateService.class);
            }
        }

        for (Map.Entry<String, Class<?>> entry : classes.entrySet()) {
            Class<? extends Service2> _serviceClass = (Class<? extends Service2>) entry.getValue();
            // Classes that do not extend Service2 are skipped before being created.
            if (!Service2.class.isAssignableFrom(_serviceClass)) {
                continue;
            }
            // lazy services are only created on their first lookup
            boolean loadLazy = priority == PriorityLevel.LEVEL_LAZY;
            if (loadLazy) {
                serviceClasses.put(entry.getKey(), _serviceClass);
            } else {
                // The service is set up with this registry as its provider, so a service in a
                // LocalServiceRegistry can also reach the root registry's services.
                final Service2 service = _serviceClass.newInstance();
                if (service.setup(context, account, this)) {
                    services.put(entry.getKey(), service);
                    // onReady is queued on the serial executor, so it runs after setup and after
                    // the rest of this init's serial work.
                    TaskExecutor.runSerial(new Runnable() {
                        @Override
                        public void run() {
                            service.onReady();
                        }
                    });
                } else {
                    // A failed setup is reported and the service stays unregistered.
                    AssertionHelper.failWithHint(context, _serviceClass.getSimpleName() + " init failed!");
                }
            }
        }
    }

    /**
     * Returns a live module, creating a pending lazy one on first use. The check is repeated under
     * the monitor because another thread may have created it between the two checks. If init
     * fails, the class stays pending and the next call tries again.
     */
    @Nullable
    public <T extends ServiceModule> T getModule2(@NonNull Class<T> clazz) {
        String key = clazz.getName();
        if (moduleClasses.containsKey(key)) {
            synchronized (this) {
                if (moduleClasses.containsKey(key)) {
                    try {
                        ServiceModule module = moduleClasses.get(key).newInstance();
                        if (module.init(context, account)) {
                            modules.put(key, module);
                            moduleClasses.remove(key);
                        } else {
                            AssertionHelper.failWithHint(context, clazz.getSimpleName() + " init failed!");
                        }
                    } catch (InstantiationException | IllegalAccessException e) {
                    }
                }
            }
        }
        // Null when the name is neither live nor successfully created.
        return (T) modules.get(key);
    }

    /**
     * Same double-checked lazy creation as getModule2, except that a created service also gets
     * onReady queued on the serial executor.
     */
    @Nullable
    public <T extends Service2> T getService2(@NonNull Class<T> clazz) {
        String key = clazz.getName();
        if (serviceClasses.containsKey(key)) {
            synchronized (this) {
                if (serviceClasses.containsKey(key)) {
                    try {
                        final Service2 service = serviceClasses.get(key).newInstance();
                        if (service.setup(context, account, this)) {
                            services.put(key, service);
                            // The class leaves the pending map only after setup succeeds; a failed
                            // setup is tried again on the next lookup.
                            serviceClasses.remove(key);
                            TaskExecutor.runSerial(new Runnable() {
                                @Override
                                public void run() {
                                    service.onReady();
                                }
                            });
                        } else {
                            AssertionHelper.failWithHint(context, clazz.getSimpleName() + " init failed!");
                        }
                    } catch (InstantiationException | IllegalAccessException e) {
                    }
                }
            }
        }
        return (T) services.get(key);
    }

    /**
     * The unlocked check skips the monitor once started; the check inside the lock stops a second
     * concurrent init. Fields are assigned first because the register methods pass them to each
     * instance.
     */
    @SerialThread
    public void init(@NonNull Context context, @NonNull AccountId account, @NonNull ServiceProvider provider) {
        if (started) {
            return;
        }
        this.context = context;
        this.account = account;
        this.provider = provider;
        synchronized (this) {
            if (started) {
                return;
            }
            try {
                // Eager modules come first, so services created at later steps can look them up.
                registerClasses(false);
                registerClasses(true);
                registerLevel(PriorityLevel.LEVEL_S);
                registerLevel(PriorityLevel.LEVEL_A);
                registerLevel(PriorityLevel.LEVEL_B);
                registerLevel(PriorityLevel.LEVEL_C);
                registerLevel(PriorityLevel.LEVEL_D);
                registerLevel(PriorityLevel.LEVEL_E);
                registerLevel(PriorityLevel.LEVEL_LAZY);
            } catch (InstantiationException | IllegalAccessException e) {
            }
            // Runs after all levels, so LocalServiceRegistry finds CacheInfo, registered at level
            // S. If a reflection error ends registration early, this still runs and started is
            // still set.
            persistLaunchInfo();
            started = true;
        }
    }

    /**
     * True selects the root registry's class lists; false selects the per-account lists.
     */
    public abstract boolean isIsolated();

    /**
     * Called once at the end of each init; its result is not used there.
     */
    public abstract boolean persistLaunchInfo();

}
