/*
 * Holds static, process-wide state written by ActivityLogger: an insertion-ordered map of
 * created-but-not-destroyed activity simple names, and the most recently created name.
 */
package app.tracker;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class ActivityRegistry {

    public static final Map<String, String> activityNames = new LinkedHashMap<String, String>();
    public static String currentActivityName = "";
    public static final ActivityRegistry instance = null;

    /**
     * Matches by simple name only, so classes with equal simple names in different packages are
     * treated as the same.
     */
    public static final boolean isActivityRegistered(@NotNull Class<?> activityClass) {
        return activityNames.containsKey(activityClass.getSimpleName());
    }

}
