package app.prefs2;

import java.util.HashMap;
import java.util.Map;

import app.storage.DebugFlags;

public abstract class ModeCheckedPreferences extends PreferencesBase
{
    public static Map<String, Boolean> usageRecords = new HashMap<String, Boolean>();

    // Debug builds only: a file must always be accessed in the same mode, otherwise msg is thrown
    public static void checkUsageMode(String name, boolean isInterProcess, String msg)
    {
        if (!DebugFlags.isDebuggable())
            return;
        Boolean v = usageRecords.get(name);
        if (v == null)
        {
            usageRecords.put(name, isInterProcess ? true : false);
        }
        else
        {
            if (v != isInterProcess)
                throw new RuntimeException(msg);
        }
    }
}
