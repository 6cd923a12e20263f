/*
 * Logs one account in under manager.lock. If an account is already logged in, it only wakes
 * waiters and returns. Otherwise it releases the provider stored under EMPTY and makes sure the
 * account has a registry. It then saves the account as the only login account, sets
 * manager.loginAccount and wakes waiters. Last, it queues a config update on the serial executor.
 */
package app.service;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashSet;

import app.topic.TaskExecutor;
import app.config.update.ConfigUpdateBase;
import app.autopilot.config.PrefsConfigStore;
import app.autopilot.util.Logger;

public class AccountLoginTask implements Runnable {

    public final ServiceManager manager;

    public final AccountId account;

    public AccountLoginTask(ServiceManager manager, AccountId account) {
        this.manager = manager;
        this.account = account;
    }

    @Override
    public void run() {
        // ServiceManager.getService and the logout task use the same lock, so they cannot see a
        // half-finished login.
        synchronized (manager.lock) {
            // Accepts only one logged-in account at a time; a second login is dropped, not queued.
            if (!TextUtils.isEmpty(manager.loginAccount)) {
                manager.lock.notifyAll();
                return;
            }
            // Drops the account-less registry and releases it, so its services do not stay alive
            // next to the account's registry.
            ServiceProvider target = manager.services.remove(AccountId.EMPTY);
            if (target != null) {
                target.release();
            }
            ServiceProvider container = manager.services.get(account);
            if (container == null) {
                manager.addAccount(account);
            }

            Logger.println(Log.DEBUG, "ServiceManager", "accountLogin login accountId = " + account.value);

            // The saved set holds only this account, and ServiceManager.init reads it back on the
            // next start.
            HashSet<String> accounts = new HashSet<>();
            accounts.add(account.value);
            PrefsConfigStore.PrefsConfigEditor editor =
                    (PrefsConfigStore.PrefsConfigEditor) manager.settingsService.openEditor();
            editor.editor.putStringSet("prefs_key_login_accounts", accounts);
            editor.editor.apply();
            manager.loginAccount = account.value;
            // Wakes any thread waiting on manager.lock now that loginAccount is set; the waiters
            // still run only once this block exits.
            manager.lock.notifyAll();
            // Runs later on the serial executor, after the lock is released. It looks the provider
            // up again through getService, which takes the lock, and stops quietly if the provider
            // or the config service is missing.
            TaskExecutor.runSerial(new Runnable() {
                @Override
                public void run() {
                    ServiceProvider container = manager.getService(AccountId.of(account.value));
                    if (container == null) {
                        return;
                    }
                    ConfigUpdateBase configService = container.getService(ConfigUpdateBase.class);
                    if (configService == null) {
                        return;
                    }
                    configService.triggerUpdate(1009);
                }
            });
        }
    }

}
