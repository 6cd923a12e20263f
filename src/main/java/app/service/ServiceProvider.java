/*
 * Lookup contract for services and modules by class, plus release, which the account tasks call
 * when they drop a registry.
 */
package app.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.vallara.autopilot.annotation.SerialThread;

public interface ServiceProvider {

    @Nullable
    <T extends Service2> T getService(@NonNull Class<T> clazz);

    @Nullable
    <T extends ServiceModule> T getModule(@NonNull Class<T> clazz);

    @SerialThread
    void release();

}
