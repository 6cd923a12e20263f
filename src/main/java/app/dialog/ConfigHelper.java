/*
 * Reads single values from remote config and exposes one A/B test variant.
 */
package app.dialog;

import app.ad.express.JsonObject2;
import app.bitmap.AbTestHelper;
import app.bitmap.AbTestKey;
import app.config.remote.RemoteConfigs;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConfigHelper {
    @Nullable
    public static final String getConfigValue(@NotNull String key, @NotNull String property, @Nullable String def) {
        String[] path = {key};
        JsonObject2 config = new JsonObject2(RemoteConfigs.getMap(Arrays.copyOf(path, 1)));
        return config.containsKey(property) ? config.getString(property) : def;
    }

    public static final ConfigHelper NONE = null;

    /**
     * Read once when the class initializes; a variant that changes later is not picked up.
     */
    public static final int TOPIC_IMPROVE_SECOND = AbTestHelper.instance.getTestVariant(AbTestKey.TopicIDTextImproveSecond, "text_improve_second", 0);
}
