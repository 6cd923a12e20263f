/*
 * Base for device-id providers that read an id from another app's bound service. Subclasses supply
 * the intent and a converter, getId hands both to ServiceConnector, and a non-empty string is
 * wrapped in a DeviceIdResult. isSupported checks, once per instance, that the target package is
 * installed.
 */
package app.log.config2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public abstract class ServiceIdProvider<SERVICE> implements DeviceIdProvider {

    public final String packageName;
    /**
     * params[0] must be a Context. Any failure, including a package that isn't found, yields
     * false, and that non-null false is cached like true.
     */
    public LazyValue<Boolean> packageInstalled = new LazyValue<Boolean>() {
        @Override
        public Boolean create(Object... params) {
            Context context = (Context) params[0];

            boolean installed = false;
            String packageName = ServiceIdProvider.this.packageName;
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
                installed = packageInfo != null;
            } catch (Throwable ignored) {
            }
            return installed;
        }
    };

    public ServiceIdProvider(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public DeviceIdResult getId(Context context) {
        Intent intent = createIntent(context);
        ServiceConnector.IdConverter<SERVICE, String> reader = createReader();
        String id = (String) new ServiceConnector<>(context, intent, reader).getResult();

        DeviceIdResult result = null;
        // A null or empty id gives a null result, not an empty DeviceIdResult.
        if (!TextUtils.isEmpty(id)) {
            result = new DeviceIdResult();
            result.id = id;
        }
        return result;
    }

    public abstract ServiceConnector.IdConverter<SERVICE, String> createReader();

    public abstract Intent createIntent(Context context);

    @Override
    public boolean isSupported(Context context) {
        if (context == null) {
            return false;
        }

        // Only the first call's context is used for the check; later calls return the cached
        // answer.
        return packageInstalled.get(context);
    }
}
