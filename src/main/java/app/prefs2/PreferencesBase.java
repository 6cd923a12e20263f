/*
 * Declares the preference operations a concrete store must provide, in two sets: methods ending in
 * FromProvider, which go through a content provider, and a plain set of reads and writes. It also
 * holds a single provider Uri that is shared by every subclass.
 */
package app.prefs2;

import android.content.Context;
import android.net.Uri;

import net.vallara.autopilot.PreferenceProvider;

public abstract class PreferencesBase
{
    /**
     * Static and shared across all instances and subclasses; getProviderUri fills it lazily on
     * first use and nothing here resets it.
     */
    public static Uri cachedUri;

    /**
     * The Context is only consulted while cachedUri is still null, so later calls get the first
     * result back whatever Context they pass.
     */
    public static Uri getProviderUri(Context context)
    {
        if (cachedUri == null)
        {
            cachedUri = PreferenceProvider.c(context);
        }
        return cachedUri;
    }

    public abstract boolean containsFromProvider(String key);
    public abstract float getFloatFromProvider(String key, float defValue);
    public abstract int getIntFromProvider(String key, int defValue);
    public abstract long getLongFromProvider(String key, long defValue);
    public abstract String getStringFromProvider(String key, String defValue);
    public abstract void putBooleanFromProvider(String key, boolean value);
    public abstract void putFloatFromProvider(String key, float value);
    public abstract void putIntFromProvider(String key, int value);
    public abstract void putLongFromProvider(String key, long value);
    public abstract void putStringFromProvider(String key, String value);

    public abstract void clear();
    public abstract boolean contains(String key);
    public abstract boolean getBoolean(String key, boolean defValue);
    public abstract long getLong(String key, long defValue);
    public abstract String getString(String key, String defValue);
    public abstract void putBoolean(String key, boolean value);
    public abstract void putLong(String key, long value);
    public abstract void putString(String key, String value);
    public abstract void remove(String key);
}
