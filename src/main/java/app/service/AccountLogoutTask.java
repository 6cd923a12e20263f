/*
 * Logs an account out under manager.lock, but only if it is the current login account. It releases
 * that account's registry and recreates the account-less EMPTY registry if none exists. In that
 * case it also queues a config update for the new registry. It then clears the saved login
 * accounts, wakes waiters and resets manager.loginAccount.
 */
package app.service;

import android.text.TextUtils;
import android.util.Log;

import java.util.Collections;

import app.topic.TaskExecutor;
import app.config.update.ConfigUpdateBase;
import app.autopilot.config.PrefsConfigStore;
import app.autopilot.util.Logger;

public class AccountLogoutTask implements Runnable {

    public final ServiceManager manager;
    public final AccountId account;

    public AccountLogoutTask(ServiceManager manager, AccountId account) {
        this.manager = manager;
        this.account = account;
    }

    @Override
    public void run() {
        synchronized (manager.lock) {
            // TextUtils.equals also covers a null loginAccount: with nobody logged in, any logout
            // returns early.
            if (!TextUtils.equals(account.value, manager.loginAccount)) {
                manager.lock.notifyAll();
                return;
            }
            ServiceProvider target = manager.services.remove(account);
            if (target != null) {
                target.release();
            }
            // A new EMPTY registry gets a config update; an existing one is left as it is.
            ServiceProvider container = manager.services.get(AccountId.EMPTY);
            if (container == null) {
                manager.addAccount(AccountId.EMPTY);
                // Queued on the serial executor and run after the lock is released; the nested
                // lookup goes back through ServiceManager.getService.
                TaskExecutor.runSerial(new Runnable() {
                    @Override
                    public void run() {
                        ServiceProvider container = manager.getService(AccountId.EMPTY);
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

            Logger.println(Log.DEBUG, "ServiceManager", "accountLogout logout accountIds = " + account.value);

            PrefsConfigStore.PrefsConfigEditor editor =
                    (PrefsConfigStore.PrefsConfigEditor) manager.settingsService.openEditor();
            // With an empty saved set, ServiceManager.init registers only the EMPTY account on the
            // next start.
            editor.editor.putStringSet("prefs_key_login_accounts", Collections.<String>emptySet());
            editor.editor.apply();
            // Both steps run while the lock is held, so woken waiters see loginAccount as null
            // once they get the lock.
            manager.lock.notifyAll();
            manager.loginAccount = null;
        }
    }

}
