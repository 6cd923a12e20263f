/*
 * Reports whether the running app is marked debuggable, reading the flag from
 * HSApplication.appContext once and caching it; while that context is null it answers false
 * without caching.
 */
package app.storage;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.tormerio.app.framework.HSApplication;

public class DebugFlags
{
    public static boolean initialized;
    public static boolean debuggable;

    public static boolean isDebuggable()
    {
        if (initialized)
        {
            return debuggable;
        }
        Context context = HSApplication.appContext;
        if (context == null)
        {
            return false;
        }
        debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        initialized = true;
        return debuggable;
    }
}
