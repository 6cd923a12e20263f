/*
 * Root registry that ServiceManager initializes with itself as provider, so it has no parent to
 * fall back to. Lookups search only its own maps. isIsolated returning true selects the shared
 * class lists, and persistLaunchInfo writes nothing.
 */
package app.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.autopilot.util.AssertionHelper;

public class MainServiceRegistry extends ServiceRegistry {

    @Nullable
    @Override
    public <T extends Service2> T getService(@NonNull Class<T> clazz) {
        T service = getService2(clazz);
        // With no parent fallback, a type missing here is reported and null is returned.
        if (service == null) {
            AssertionHelper.fail(context, clazz.getSimpleName() + " not exist!", null);
        }
        return service;
    }

    @Override
    @Nullable
    public <T extends ServiceModule> T getModule(@NonNull Class<T> clazz) {
        T module = getModule2(clazz);
        if (module == null) {
            AssertionHelper.fail(context, clazz.getSimpleName() + " not exist!", null);
        }
        return module;
    }

    @Override
    public boolean isIsolated() {
        return true;
    }

    @Override
    public boolean persistLaunchInfo() {
        return true;
    }

}
