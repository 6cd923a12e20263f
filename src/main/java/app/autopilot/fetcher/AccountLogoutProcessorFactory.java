/*
 * Handles the account-logout call. Under serviceManager.lock it checks that the requested id
 * equals loginAccount, queues an AccountLogoutTask, and blocks until loginAccount is empty again.
 * The result goes back under EXTRA_KEY_LOGIN_RESULT as an AccountErrorCode name, or null on
 * success. A missing id gives INTERNAL_ERROR, and a manager with a null context makes process
 * throw.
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
import app.service.AccountLogoutTask;
import app.service.ServiceManager;

@Fetcher(
        extraNames = {"EXTRA_KEY_ACCOUNT_ID", "EXTRA_KEY_LOGIN_RESULT"},
        methodName = "CALL_ACTION_ACCOUNT_LOGOUT"
)
public class AccountLogoutProcessorFactory implements ProcessorFactory<Processor> {
    @Override
    public Processor getProcessor(Context context, final ServiceManager config) {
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
                if (TextUtils.isEmpty(accountIdString)) {
                    result.putString("EXTRA_KEY_LOGIN_RESULT", AccountErrorCode.INTERNAL_ERROR.name());
                    return result;
                }

                ServiceManager serviceManager = config;
                AccountId accountId = AccountId.of(accountIdString);

                AccountErrorCode error;
                if (serviceManager.context == null) {
                    throw new RuntimeException("ServiceManager is not init!");
                }

                synchronized (serviceManager.lock) {
                    // TextUtils.equals accepts nulls. With loginAccount null or set to "a", a
                    // request for "b" returns ACCOUNT_NOT_LOGIN without queueing anything.
                    if(!TextUtils.equals(accountId.value, serviceManager.loginAccount) ){
                        error = AccountErrorCode.ACCOUNT_NOT_LOGIN;
                    } else {
                        TaskExecutor.runSerial(new AccountLogoutTask(serviceManager, accountId));
                        // wait until the login account is cleared
                        error = null;
                        while (!TextUtils.isEmpty(serviceManager.loginAccount)) {
                            try {
                                // wait() gives up the lock while parked; the loop re-checks
                                // loginAccount after each wakeup and ends once it is empty.
                                serviceManager.lock.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                Thread.currentThread().interrupt();
                                // An interrupt restores the thread's flag and reports
                                // INTERNAL_ERROR instead of waiting any longer.
                                error = AccountErrorCode.INTERNAL_ERROR;
                                break;
                            }
                        }
                    }
                }
                // A null result value stands for a completed logout.
                result.putString("EXTRA_KEY_LOGIN_RESULT", error != null ? error.name() : null);
                return result;

            }
        };
    }
}
