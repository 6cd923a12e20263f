/*
 * Handles the account-login call. It reads an account id from the request Bundle and compares it
 * with the ServiceManager's loginAccount. When nobody is logged in, it queues an AccountLoginTask
 * and blocks on serviceManager.lock until loginAccount becomes non-empty. The outcome goes back
 * under EXTRA_KEY_LOGIN_RESULT as an AccountErrorCode name, or as null when the requested account
 * ended up logged in.
 */
package app.autopilot.fetcher;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import net.vallara.autopilot.annotation.Fetcher;
import net.vallara.autopilot.core.methodProcessor.Processor;

import app.error.AccountErrorCode;
import app.topic.TaskExecutor;
import u0.a.h.i.processor.ProcessorFactory;
import app.service.AccountId;
import app.service.AccountLoginTask;
import app.service.ServiceManager;

@Fetcher(
        extraNames = {"EXTRA_KEY_ACCOUNT_ID", "EXTRA_KEY_LOGIN_RESULT"},
        methodName = "CALL_ACTION_ACCOUNT_LOGIN"
)
public class AccountLoginProcessorFactory implements ProcessorFactory<Processor> {

    @Override
    public Processor getProcessor(Context context, ServiceManager config) {
        return new Processor(context, config) {
            @Override
            public int getThreadMode() {
                return 0;
            }

            @Override
            public boolean isValid() {
                return true;
            }

            @Override
            public Bundle process(Bundle params) {
                Bundle result = new Bundle();
                String accountIdString = null;
                if (params != null) {
                    accountIdString = params.getString("EXTRA_KEY_ACCOUNT_ID");
                }
                // TextUtils.isEmpty covers a null params Bundle and an absent or empty id alike,
                // so each of these returns INTERNAL_ERROR before the manager is touched.
                if (TextUtils.isEmpty(accountIdString)) {
                    result.putString("EXTRA_KEY_LOGIN_RESULT", AccountErrorCode.INTERNAL_ERROR.name());
                    return result;
                }

                ServiceManager serviceManager = config;
                AccountId accountId = AccountId.of(accountIdString);

                AccountErrorCode error;
                // This check comes after input validation. A bad id still returns an error code on
                // a manager whose context is null, while a valid id makes the call throw.
                if (serviceManager.context == null) {
                    throw new RuntimeException("ServiceManager is not init!");
                }
                // Fast path without the lock. With loginAccount "a", a request for "a" gives
                // ACCOUNT_ALREADY_LOGIN and a request for "b" gives ANOTHER_ACCOUNT_ALREADY_LOGIN,
                // and no task is queued.
                if (!TextUtils.isEmpty(serviceManager.loginAccount)) {
                    if (TextUtils.equals(serviceManager.loginAccount, accountId.value))
                        error = AccountErrorCode.ACCOUNT_ALREADY_LOGIN;
                    else error = AccountErrorCode.ANOTHER_ACCOUNT_ALREADY_LOGIN;
                } else {
                    error = AccountErrorCode.ACCOUNT_ALREADY_LOGIN;
                    synchronized (serviceManager.lock) {
                        // Repeats the check under the lock, because another call may log an
                        // account in between the unlocked read and entering the block.
                        if (!TextUtils.isEmpty(serviceManager.loginAccount)) {
                            if (TextUtils.equals(serviceManager.loginAccount, accountId.value))
                                error = AccountErrorCode.ACCOUNT_ALREADY_LOGIN;
                            else error = AccountErrorCode.ANOTHER_ACCOUNT_ALREADY_LOGIN;
                        } else {
                            TaskExecutor.runSerial(new AccountLoginTask(serviceManager, accountId));
                            // wait until an account is logged in
                            while (TextUtils.isEmpty(serviceManager.loginAccount)) {
                                try {
                                    // wait() releases serviceManager.lock while parked, and the
                                    // loop re-tests loginAccount after every wakeup, so a spurious
                                    // wakeup only leads to another wait.
                                    serviceManager.lock.wait();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    Thread.currentThread().interrupt();
                                    break;
                                }
                            }
                            // Null here means only that some account is now logged in; the check
                            // after the block decides whether it is the requested one.
                            error = TextUtils.isEmpty(serviceManager.loginAccount)
                                    ? AccountErrorCode.INTERNAL_ERROR : null;
                        }
                    }
                    // another account logged in first
                    if (error == null && !TextUtils.equals(serviceManager.loginAccount, accountId.value))
                        error = AccountErrorCode.ANOTHER_ACCOUNT_ALREADY_LOGIN;
                }
                result.putString("EXTRA_KEY_LOGIN_RESULT", error != null ? error.name() : null);
                return result;
            }
        };
    }
}
