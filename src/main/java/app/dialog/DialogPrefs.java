/*
 * Stores flags and values for dialogs. Most of them go through a lazily opened SharedPreferences
 * file, the post category mode lives in a separate MMKV store, and the exit survey settings come
 * from the remote config Survey map. The first-session flag defaults to true, and
 * markSessionStarted clears it after storing the current time. Static initialization assigns the
 * lazy delegate first and then reads that flag once.
 */
package app.dialog;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

import app.ad.express.JsonObject2;
import app.config.remote.RemoteConfigs;
import app.editor.post.PostCategory;
import kotlin.jvm.internal.Intrinsics;

public final class DialogPrefs {
    public static final MMKV mmkvStore;
    public static final kotlin.Lazy prefs$delegate;

    @NotNull
    public final String getExitSurveyValue(@NotNull String key) {
        if (key != null) {
            String[] path = {"Survey"};
            return new JsonObject2(RemoteConfigs.getMap(Arrays.copyOf(path, path.length))).getJsonObject("ExitSurvey").getString(key);
        }
        Intrinsics.checkNotNullParameter(null, "key");
        throw null;
    }
    public final boolean getBoolean2(@NotNull String key, boolean def) {
        if (key == null) {
            Intrinsics.checkNotNullParameter(null, "key");
            throw null;
        }
        return getPrefs().getBoolean(key, def);
    }

    @NotNull
    public final PostCategory getPostCategoryMode() {
        MMKV mmkv = mmkvStore;
        PostCategory defaultCategory = PostCategory.ALL;
        // The mode is stored as an enum name. A stored name that matches no PostCategory constant
        // makes valueOf throw IllegalArgumentException.
        String value = mmkv.getString("pref_post_category_mode", defaultCategory.name());
        if (value == null) {
            value = defaultCategory.name();
        }
        Intrinsics.checkNotNullExpressionValue(value, "mmkv.getString(PREF_POST…PostCategoryMode.ALL.name");
        return PostCategory.valueOf(value);
    }

    public final SharedPreferences getPrefs() {
        // The first call runs PrefsProvider to open the file, and later calls reuse the same
        // instance.
        return (SharedPreferences) prefs$delegate.getValue();
    }

    public final boolean hasShownDiscardDialog() {
        return getBoolean2("pref_key_edit_discard_dialog_has_show", false);
    }

    /**
     * True once the user has given five stars in the rate alert.
     */
    public final boolean hasRated() {
        return getBoolean2("perf_key_is_first_rate_has_click_five_star", false);
    }

    public final boolean hasShownRateAlertTwice() {
        return getBoolean2("pref_key_rate_alert_has_show_twice", false);
    }

    public final boolean isFirstSession() {
        // Defaults to true, so a key that was never written reads as a first session.
        return getBoolean2("pref_key_is_first_session", true);
    }

    /**
     * Records the time of the first session and clears the first-session flag.
     */
    public final void markSessionStarted() {
        // The time is written before the flag is cleared; once the flag is false, later calls do
        // nothing.
        if (isFirstSession()) {
            putLong2("pref_key_is_first_session_time", System.currentTimeMillis());
            putBoolean2("pref_key_is_first_session", false);
        }
    }

    public final void putBoolean2(@NotNull String key, boolean value) {
        // apply saves to disk in the background, while the in-memory value is visible to the next
        // read at once.
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public final void putLong2(@NotNull String key, long value) {
        getPrefs().edit().putLong(key, value).apply();
    }

    public final int getInt2(@NotNull String key, int def) {
        return getPrefs().getInt(key, def);
    }

    /**
     * True when the survey url has not been clicked yet and the exit survey is fully configured.
     */
    public final boolean shouldShowExitSurvey(@NotNull String version) {
        String url = getExitSurveyValue(version);
        String clickedKey = "pref_key_has_click_exit_survey_url" + version;
        if (clickedKey == null) {
            Intrinsics.checkNotNullParameter(null, "key");
            throw null;
        }
        // The survey counts as already clicked once the value stored under this version's key
        // equals the current url.
        if (!Intrinsics.areEqual(url, getPrefs().getString(clickedKey, ""))) {
            String[] path = {"Survey"};
            JsonObject2 exitSurvey = new JsonObject2(RemoteConfigs.getMap(Arrays.copyOf(path, path.length))).getJsonObject("ExitSurvey");
            // The title, the text and the version's url must all be non-empty, and
            // TextUtils.isEmpty also treats null as empty.
            if (!TextUtils.isEmpty(exitSurvey.getString("Title")) && !TextUtils.isEmpty(exitSurvey.getString("Text")) && !TextUtils.isEmpty(getExitSurveyValue(version))) {
                return true;
            }
        }
        return false;
    }
    public final long getLong2(@NotNull String key) {
        // Returns 0 when nothing is stored under the key.
        return getPrefs().getLong(key, 0L);
    }
    public static final DialogPrefs INSTANCE = new DialogPrefs();
    static {
        prefs$delegate = kotlin.LazyKt.lazy(PrefsProvider.INSTANCE);

        mmkvStore = MMKV.mmkvWithID("dialog_share_mmkv");
        // Runs after the delegate is assigned, because isFirstSession reads through getPrefs. This
        // opens the preferences file during class initialization.
        INSTANCE.isFirstSession();
    }
}
