/*
 * A preference store that sends each operation either to a content provider or to a local
 * SharedPreferences file. The choice depends on whether fileName equals the package name plus
 * "_preferences". On the provider path, a Bundle carrying the file name, the key and the value or
 * default is sent through ProviderCaller.callProvider under a method string, and getters fall back
 * to the caller's default when no reply arrives. On the local path, checkUsageMode first records
 * that the file is used in non-inter-process mode, then prefs is read or edited. getInstance hands
 * out one lazily built shared instance.
 */
package app.prefs2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.helpers.AppHelpers;
import app.storage.ProviderCaller;

import com.tormerio.app.framework.HSApplication;

public class ProviderPreferences extends ModeCheckedPreferences
{

    /**
     * volatile so that the double-checked locking in getInstance lets other threads see a fully
     * constructed object.
     */
    public static volatile ProviderPreferences instance;
    public String fileName;
    public Context appContext;

    public SharedPreferences prefs;

    public String packageName;

    /**
     * The first unsynchronized null check skips the lock once instance is set. The second check
     * inside the lock stops two threads that both saw null from building two instances.
     * HSApplication.appContext is dereferenced by the constructor, so it must be non-null by the
     * first call.
     */
    public static PreferencesBase getInstance()
    {
        if (instance == null)
        {
            synchronized (ProviderPreferences.class)
            {
                if (instance == null)
                {
                    instance = new ProviderPreferences(HSApplication.appContext);
                }
            }
        }
        return instance;
    }

    public ProviderPreferences(Context context)
    {
        // The accessors compare fileName with packageName + "_preferences", so the name built here
        // decides which path every later call takes.
        fileName = AppHelpers.appendPackageName(context, new StringBuilder(), "_preferences");
        packageName = context.getPackageName();
        appContext = context.getApplicationContext();
        // prefs is opened for any file name, but only the local branch of the accessors reads or
        // writes it.
        prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * The file name is taken as given, so any name other than packageName + "_preferences" sends
     * every accessor straight to prefs.
     */
    public ProviderPreferences(Context context, String fileName)
    {
        this.fileName = fileName;
        packageName = context.getPackageName();
        appContext = context.getApplicationContext();
        prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    @Override
    public boolean containsFromProvider(String key)
    {
        // Each provider request starts from AppHelpers.newFlagBundle with the file name, true and
        // a message, then adds the file name and key under EXTRA_FILE_NAME and EXTRA_KEY.
        Bundle bundle = AppHelpers.newFlagBundle(fileName, true, "should use contains() instead");
        bundle.putString("EXTRA_FILE_NAME", fileName);
        bundle.putString("EXTRA_KEY", key);
        Bundle resp = ProviderCaller.callProvider(appContext, getProviderUri(appContext), "METHOD_CONTAINS_STABLE", null, bundle);
        // The answer is read from the reply under the key name itself, not under EXTRA_VALUE as
        // the getters do; a null reply counts as not contained.
        return resp != null && resp.getBoolean(key);
    }

    @Override
    public float getFloatFromProvider(String key, float defValue)
    {
        Bundle bundle = AppHelpers.newFlagBundle(fileName, true, "should use getFloat() instead");
        bundle.putString("EXTRA_FILE_NAME", fileName);
        bundle.putString("EXTRA_KEY", key);
        // The default is sent with the request as EXTRA_DEFAULT_VALUE. It is also used locally
        // when the reply is null or has no EXTRA_VALUE.
        bundle.putFloat("EXTRA_DEFAULT_VALUE", defValue);
        Bundle resp = ProviderCaller.callProvider(appContext, getProviderUri(appContext), "METHOD_GET_FLOAT_STABLE", null, bundle);
        // Example: if callProvider runs out of attempts and returns null,
        // getFloatFromProvider("k", 1.5f) returns 1.5f.
        return resp == null ? defValue : resp.getFloat("EXTRA_VALUE", defValue);
    }

    @Override
    public int getIntFromProvider(String key, int defValue)
    {
        Bundle bundle = AppHelpers.newFlagBundle(fileName, true, "should use getInt() instead");
        bundle.putString("EXTRA_FILE_NAME", fileName);
        bundle.putString("EXTRA_KEY", key);
        bundle.putInt("EXTRA_DEFAULT_VALUE", defValue);
        Bundle resp = ProviderCaller.callProvider(appContext, getProviderUri(appContext), "METHOD_GET_INT_STABLE", null, bundle);
        return resp == null ? defValue : resp.getInt("EXTRA_VALUE", defValue);
    }

    @Override
    public long getLongFromProvider(String key, long defValue)
    {
        Bundle bundle = AppHelpers.newFlagBundle(fileName, true, "should use getLong() instead");
        bundle.putString("EXTRA_FILE_NAME", fileName);
        bundle.putString("EXTRA_KEY", key);
        bundle.putLong("EXTRA_DEFAULT_VALUE", defValue);
        Bundle resp = ProviderCaller.callProvider(appContext, getProviderUri(appContext), "METHOD_GET_LONG_STABLE", null, bundle);
        return resp == null ? defValue : resp.getLong("EXTRA_VALUE", defValue);
    }

    @Override
    public String getStringFromProvider(String key, String defValue)
    {
        Bundle bundle = AppHelpers.newFlagBundle(fileName, true, "should use getString() instead");
        bundle.putString("EXTRA_FILE_NAME", fileName);
        bundle.putString("EXTRA_KEY", key);
        bundle.putString("EXTRA_DEFAULT_VALUE", defValue);
        Bundle resp = ProviderCaller.callProvider(appContext, getProviderUri(appContext), "METHOD_GET_STRING_STABLE", null, bundle);
        return resp == null ? defValue : resp.getString("EXTRA_VALUE", defValue);
    }

    public void putBooleanFromProvider(String key, boolean value)
    {
        Bundle bundle = AppHelpers.newFlagBundle(fileName, true, "should use putBoolean() instead");
        bundle.putString("EXTRA_FILE_NAME", fileName);
        bundle.putString("EXTRA_KEY", key);
        bundle.putBoolean("EXTRA_VALUE", value);
        // The reply is discarded, so the caller gets no signal if the write did not reach the
        // provider.
        ProviderCaller.callProvider(appContext, getProviderUri(appContext), "METHOD_PUT_BOOLEAN_STABLE", null, bundle);
    }

    public void putFloatFromProvider(String key, float value)
    {
        Bundle bundle = AppHelpers.newFlagBundle(fileName, true, "should use putFloat() instead");
        bundle.putString("EXTRA_FILE_NAME", fileName);
        bundle.putString("EXTRA_KEY", key);
        bundle.putFloat("EXTRA_VALUE", value);
        ProviderCaller.callProvider(appContext, getProviderUri(appContext), "METHOD_PUT_FLOAT_STABLE", null, bundle);
    }

    public void putIntFromProvider(String key, int value)
    {
        Bundle bundle = AppHelpers.newFlagBundle(fileName, true, "should use putInt() instead");
        bundle.putString("EXTRA_FILE_NAME", fileName);
        bundle.putString("EXTRA_KEY", key);
        bundle.putInt("EXTRA_VALUE", value);
        ProviderCaller.callProvider(appContext, getProviderUri(appContext), "METHOD_PUT_INT_STABLE", null, bundle);
    }

    public void putLongFromProvider(String key, long value)
    {
        Bundle bundle = AppHelpers.newFlagBundle(fileName, true, "should use putLong() instead");
        bundle.putString("EXTRA_FILE_NAME", fileName);
        bundle.putString("EXTRA_KEY", key);
        bundle.putLong("EXTRA_VALUE", value);
        ProviderCaller.callProvider(appContext, getProviderUri(appContext), "METHOD_PUT_LONG_STABLE", null, bundle);
    }

    public void putStringFromProvider(String key, String value)
    {
        Bundle bundle = AppHelpers.newFlagBundle(fileName, true, "should use putString() instead");
        bundle.putString("EXTRA_FILE_NAME", fileName);
        bundle.putString("EXTRA_KEY", key);
        bundle.putString("EXTRA_VALUE", value);
        ProviderCaller.callProvider(appContext, getProviderUri(appContext), "METHOD_PUT_STRING_STABLE", null, bundle);
    }

    /**
     * Not declared in PreferencesBase; getBoolean reaches it on the provider path.
     */
    public boolean getBooleanFromProvider(String key, boolean defValue)
    {
        Bundle bundle = AppHelpers.newFlagBundle(fileName, true, "should use getBoolean() instead");
        bundle.putString("EXTRA_FILE_NAME", fileName);
        bundle.putString("EXTRA_KEY", key);
        bundle.putBoolean("EXTRA_DEFAULT_VALUE", defValue);
        Bundle resp = ProviderCaller.callProvider(appContext, getProviderUri(appContext), "METHOD_GET_BOOLEAN_STABLE", null, bundle);
        return resp == null ? defValue : resp.getBoolean("EXTRA_VALUE", defValue);

    }

    @Override
    public void clear()
    {
        // Routing rule used by every accessor below: with packageName "p", fileName
        // "p_preferences" goes through the provider, while "p_other" uses prefs directly.
        if (fileName.equals(packageName + "_preferences"))
        {
            // There is no clearFromProvider method, so the request is built inline under
            // METHOD_CLEAR_STABLE.
            Bundle bundle = AppHelpers.newFlagBundle(fileName, true, "should use clear() instead");
            bundle.putString("EXTRA_FILE_NAME", fileName);
            ProviderCaller.callProvider(appContext, getProviderUri(appContext), "METHOD_CLEAR_STABLE", null, bundle);
        }
        else
        {
            // In debug builds, checkUsageMode records this file name as used in non-inter-process
            // mode. It throws with the given message if the same name was recorded earlier in the
            // other mode.
            checkUsageMode(fileName, false, "should use clearInterProcess() instead");
            // apply() updates the in-memory prefs at once and writes to disk asynchronously.
            prefs.edit().clear().apply();
        }
    }

    @Override
    public boolean contains(String key)
    {
        if (fileName.equals(packageName + "_preferences"))
        {
            return containsFromProvider(key);
        }
        else
        {
            checkUsageMode(fileName, false, "should use containsInterProcess() instead");
            // prefs.contains reads only this process's copy of the file.
            return prefs.contains(key);
        }
    }

    @Override
    public boolean getBoolean(String key, boolean defValue)
    {
        if (fileName.equals(packageName + "_preferences"))
        {
            return getBooleanFromProvider(key, defValue);
        }
        else
        {
            checkUsageMode(fileName, false, "should use getBooleanInterProcess() instead");
            return prefs.getBoolean(key, defValue);
        }
    }

    @Override
    public long getLong(String key, long defValue)
    {
        if (fileName.equals(packageName + "_preferences"))
        {
            return getLongFromProvider(key, defValue);
        }
        else
        {
            checkUsageMode(fileName, false, "should use getLongInterProcess() instead");
            return prefs.getLong(key, defValue);
        }
    }

    @Override
    public String getString(String key, String defValue)
    {
        if (fileName.equals(packageName + "_preferences"))
        {
            return getStringFromProvider(key, defValue);
        }
        else
        {
            checkUsageMode(fileName, false, "should use getStringInterProcess() instead");
            return prefs.getString(key, defValue);
        }
    }

    @Override
    public void putBoolean(String key, boolean value)
    {
        if (fileName.equals(packageName + "_preferences"))
        {
            putBooleanFromProvider(key, value);
        }
        else
        {
            checkUsageMode(fileName, false, "should use putBooleanInterProcess() instead");
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    @Override
    public void putLong(String key, long value)
    {
        if (fileName.equals(packageName + "_preferences"))
        {
            putLongFromProvider(key, value);
        }
        else
        {
            checkUsageMode(fileName, false, "should use putLongInterProcess() instead");
            prefs.edit().putLong(key, value).apply();
        }
    }

    @Override
    public void putString(String key, String value)
    {
        if (fileName.equals(packageName + "_preferences"))
        {
            putStringFromProvider(key, value);
        }
        else
        {
            checkUsageMode(fileName, false, "should use putStringInterProcess() instead");
            // The local string write goes through AppHelpers.putStringPref rather than
            // edit().putString, unlike the other puts.
            AppHelpers.putStringPref(prefs, key, value);
        }
    }

    @Override
    public void remove(String key)
    {
        if (fileName.equals(packageName + "_preferences"))
        {
            // As with clear, no removeFromProvider method exists, so the bundle is built here and
            // sent as METHOD_REMOVE_STABLE.
            Bundle bundle = AppHelpers.newFlagBundle(fileName, true, "should use remove() instead");
            bundle.putString("EXTRA_FILE_NAME", fileName);
            bundle.putString("EXTRA_KEY", key);
            ProviderCaller.callProvider(appContext, getProviderUri(appContext), "METHOD_REMOVE_STABLE", null, bundle);
        }
        else
        {
            checkUsageMode(fileName, false, "should use removeInterProcess() instead");
            // Removing a key that is absent leaves the file unchanged.
            prefs.edit().remove(key).apply();
        }
    }
}
