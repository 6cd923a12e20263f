/*
 * Singleton-style coordinator for the service registries. init runs once: it builds the root
 * registry and reads ConfigStore from it. It queues the shared database opens and restores one
 * LocalServiceRegistry per saved login account, or one for EMPTY. It then writes launch versions.
 * getService hands out per-account registries under lock and reports lookups for accounts without
 * a registry. The login and logout tasks change services and loginAccount under the same lock.
 */
package app.service;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.vallara.autopilot.annotation.SerialThread;

import app.topic.TaskExecutor;
import app.autopilot.events.upload.UploadManager;
import app.autopilot.resource.ResourceManager;
import app.task.TaskDispatcher;
import app.autopilot.config.ConfigStore;
import app.autopilot.config.PrefsConfigStore;
import u0.a.h.i.database.DbHelperManager;
import app.autopilot.util.AppVersionUtils;
import app.autopilot.util.AssertionHelper;

public final class ServiceManager {

    /**
     * Root registry shared by all accounts; every LocalServiceRegistry uses it as its fallback
     * provider.
     */
    public final MainServiceRegistry moduleContainer = new MainServiceRegistry();
    public Context context;
    public ConfigStore settingsService;
    /**
     * One registry per account id; a ConcurrentHashMap, because getServices exposes its live
     * values view.
     */
    public Map<AccountId, ServiceProvider> services = new ConcurrentHashMap<>();
    /**
     * Guards services and loginAccount across getService and the login and logout tasks, which
     * also notify on it.
     */
    public final Object lock = new Object();
    /**
     * Null or empty while no account is logged in.
     */
    public String loginAccount = null;


    @SerialThread
    public void init(@NonNull final Context context) {
        // A non-null context means init has already run; later calls do nothing.
        if (this.context != null) {
            return;
        }
        this.context = context;
        // Topic resources download through one dispatcher, sized like the event upload one.
        ResourceManager.INSTANCE.context = context;
        ResourceManager.INSTANCE.downloader = new TaskDispatcher(UploadManager.threadCount);
        // The root registry gets itself as provider, so its lookups never leave it.
        moduleContainer.init(context, AccountId.EMPTY, moduleContainer);
        settingsService = moduleContainer.getService(ConfigStore.class);
        // Without ConfigStore, init stops here: no account registry is created and no launch info
        // is written.
        if (settingsService == null) {
            AssertionHelper.failWithHint(context, "SharedSettingsService not impl");
            return;
        }

        // Queued on the serial executor, so the EMPTY databases open in order after init returns.
        TaskExecutor.runSerial(new Runnable() {
            @Override
            public void run() {
                DbHelperManager.SingletonHolder.instance.getConfigHelper(context, AccountId.EMPTY).getWritableDatabase();
            }
        });

        TaskExecutor.runSerial(new Runnable() {
            @Override
            public void run() {
                DbHelperManager.SingletonHolder.instance.getAutoPilotHelper(context, AccountId.EMPTY).getWritableDatabase();
            }
        });

        // Each non-empty saved id gets a registry, and loginAccount ends as the last one iterated.
        // Example: {"", "u1"} registers only u1 and sets loginAccount to "u1", with no EMPTY
        // registry. A set holding only empty strings adds no registry.
        Set<String> loginAccounts = settingsService.getLoginAccounts();
        if (loginAccounts.isEmpty()) {
            addAccount(AccountId.EMPTY);
        } else {
            for (String accountId : loginAccounts) {
                if (TextUtils.isEmpty(accountId)) {
                    continue;
                }
                addAccount(AccountId.of(accountId));
                loginAccount = accountId;
            }
        }

        ConfigStore uisService = moduleContainer.getService(ConfigStore.class);
        if (uisService == null) {
            return;
        }
        ConfigStore.ConfigEditor editor = uisService.openEditor();
        // The first-launch version is written only once; the other two keys are refreshed on every
        // launch.
        if (uisService.isFirstLaunch()) {
            String sdkVersionOfFirstLaunch = AppVersionUtils.getMetaVersion(context);
            ((PrefsConfigStore.PrefsConfigEditor) editor).editor
                    .putString("prefs_key_sdk_version_of_first_launch", sdkVersionOfFirstLaunch);
        }

        int autoPilotConfigVersion = AppVersionUtils.getVersionCode(context);
        ((PrefsConfigStore.PrefsConfigEditor) editor).editor
                .putInt("prefs_key_auto_pilot_config_version", autoPilotConfigVersion);
        String sdkVersionOfLastLaunch = AppVersionUtils.getMetaVersion(context);
        PrefsConfigStore.PrefsConfigEditor configEditor = (PrefsConfigStore.PrefsConfigEditor) editor;
        configEditor.editor.putString("prefs_key_sdk_version_of_last_launch", sdkVersionOfLastLaunch);
        configEditor.editor.apply();
    }

    /**
     * Queues this account's database opens, then builds its registry with the root registry as
     * fallback. put replaces any registry already stored under the same id without releasing it.
     */
    public final void addAccount(final AccountId accountId) {

        TaskExecutor.runSerial(new Runnable() {
            @Override
            public void run() {
                DbHelperManager.SingletonHolder.instance.getConfigHelper(context, accountId).getWritableDatabase();
            }
        });

        TaskExecutor.runSerial(new Runnable() {
            @Override
            public void run() {
                DbHelperManager.SingletonHolder.instance.getAutoPilotHelper(context, accountId).getWritableDatabase();
            }
        });

        ServiceRegistry registry = new LocalServiceRegistry();
        registry.init(context, accountId, moduleContainer);
        services.put(accountId, registry);
    }

    @NonNull
    public Collection<ServiceProvider> getServices() {
        return services.values();
    }

    /**
     * Throws before init, because the root registry has no context until then.
     */
    @NonNull
    public ServiceProvider getContainer() {
        if (context == null) {
            throw new RuntimeException("ServiceManager is not init!");
        }
        return moduleContainer;
    }

    /**
     * Throws before init; otherwise reads the map under lock. A missing account is reported with a
     * message that depends on the case: EMPTY, no login account, or a different login account.
     * Null is still returned in every case.
     */
    @Nullable
    public ServiceProvider getService(@NonNull AccountId id) {
        if (context == null) {
            throw new RuntimeException("ServiceManager is not init!");
        }
        synchronized (lock) {
            ServiceProvider provider = services.get(id);
            if (provider == null) {
                if (id.equals(AccountId.EMPTY)) {
                    AssertionHelper.fail(context, "err: call api with AutopilotSDK" +
                            ".getInstance(), but the current login account is '" + loginAccount +
                            "'.", null);
                } else {
                    if(TextUtils.isEmpty(loginAccount)){
                        AssertionHelper.fail(context, "err: call api with AutopilotSDK" +
                                ".getInstance().getAccount(\"" + id.value + "\")，but there is no " +
                                "login account.", null);
                    }else {
                    AssertionHelper.fail(context, "err: call api with AutopilotSDK" +
                            ".getInstance().getAccount(\"" + id.value + "\")，but the current login account is '" + loginAccount +
                            "'.", null);
                    }
                }
            }
            return provider;
        }
    }
}
