/*
 * Reads an identifier from a service exposed by another installed package. isSupported reports
 * whether that package is installed, caching the PackageManager lookup from its first call.
 * fetchId asks the subclass for the intent and the callback, runs a ServiceQuery, and wraps a
 * non-empty result in an IdResult; a null or empty result gives null.
 */
package app.log.config;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 通过已安装应用的服务读取标识
 */
public abstract class ServiceIdProvider<SERVICE> implements IdProvider {

    public final String packageName;
    /**
     * The lookup runs once per instance with the first context passed. A false result is cached as
     * well, so a package installed later is not seen by this instance.
     */
    public Lazy<Boolean> installed = new Lazy<Boolean>() {
        @Override
        public Boolean create(Object... args) {
            Context context = (Context) args[0];
            String packageName = ServiceIdProvider.this.packageName;
            PackageManager pm = context.getPackageManager();
            try {
                return pm.getPackageInfo(packageName, PackageManager.GET_META_DATA) != null;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    };

    public ServiceIdProvider(String packageName) {
        this.packageName = packageName;
    }

    public abstract Intent createIntent(Context context);

    public abstract ServiceQuery.QueryCallback<SERVICE, String> createCallback();

    @Override
    public boolean isSupported(final Context context) {
        // A null context returns false before the Lazy is touched, since create casts args[0] to
        // Context.
        if (context == null) {
            return false;
        }
        return installed.get(context);
    }

    @Override
    public IdResult fetchId(final Context context) {
        Intent intent = createIntent(context);
        ServiceQuery.QueryCallback<SERVICE, String> callback = createCallback();
        String id = new ServiceQuery<>(context, intent,callback).query();
        if (TextUtils.isEmpty(id)) {
            return null;
        } else {
            IdResult r = new IdResult();
            r.id = id;
            return r;
        }
    }
}
