/*
 * Base class for registry-managed services. setup stores the context, account and owning provider,
 * then returns onInit's result. That result decides whether the registry keeps the instance.
 * getModule and getService delegate to that provider, so a service reaches other services through
 * the registry that set it up.
 */
package app.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.vallara.autopilot.annotation.SerialThread;

public abstract class Service2 {

    public Context context;
    public ServiceProvider provider;
    public AccountId account;

    @SerialThread
    public boolean onInit() {
        // Default success; a subclass returning false is not registered, and the registry reports
        // an init failure.
        return true;
    }

    public void onReady() {
    }

    @SerialThread
    public void release() {
    }

    @Nullable
    public final <T extends ServiceModule> T getModule(@NonNull Class<T> clazz) {
        return provider.getModule(clazz);
    }

    @Nullable
    public final <T extends Service2> T getService(@NonNull Class<T> clazz) {
        return provider.getService(clazz);
    }

    /**
     * Must run before getModule or getService, because provider stays null until it is set here.
     */
    @SerialThread
    public final boolean setup(@NonNull Context context, @NonNull AccountId account, @NonNull ServiceProvider provider) {
        this.context = context;
        this.provider = provider;
        this.account = account;
        return onInit();
    }

}
