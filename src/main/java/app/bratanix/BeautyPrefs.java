/*
 * Reads and writes beauty values for each BeautyType in the MMKV store "effect_value", keyed by
 * the type's label. Defaults come from the "BeautyDefault" object inside the remote "CameraData"
 * config. getBeautyValue prefers a stored value and falls back to the default. saveBeautyDefault
 * copies the default into the store.
 */
package app.bratanix;

import com.tencent.mmkv.MMKV;

import app.ad.express.JsonObject2;
import app.beauty.ui.BeautyType;
import app.config.remote.RemoteConfigs;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class BeautyPrefs {
    public static final BeautyPrefs INSTANCE = null;
    public static final MMKV store;

    static {
        // Opened once when the class loads; every method shares this store.
        MMKV mmkvWithID = MMKV.mmkvWithID("effect_value");
        Intrinsics.checkExpressionValueIsNotNull(mmkvWithID, "MMKV.mmkvWithID(\"effect_value\")");
        store = mmkvWithID;
    }

    public static final JsonObject2 getDefaultBeautyItem() {
        // The single key is passed to RemoteConfigs.getMap as varargs; the default object is
        // rebuilt from the config on each call and is not cached.
        String[] strArr = new String[]{"CameraData"};
        return new JsonObject2(RemoteConfigs.getMap(Arrays.copyOf(strArr, strArr.length))).getJsonObject("BeautyDefault");
    }

    public static final int getBeautyValue(@NotNull BeautyType beautyType) {
        if (beautyType != null) {
            // -1 marks "nothing stored", so a value of -1 that was actually saved is also treated
            // as missing and replaced by the default.
            int decodeInt = store.decodeInt(beautyType.label, -1);
            // fall back to the remote default when no value was stored
            if (decodeInt == -1) {
                decodeInt = getDefaultBeautyItem().getInt(beautyType.label);
            }
            return decodeInt;
        }
        Intrinsics.checkNotNullParameter(null, "beautyType");
        throw null;
    }

    public static final void saveBeautyDefault(BeautyType beautyType) {
        // Overwrites any value already stored for this label with the remote default.
        int i = getDefaultBeautyItem().getInt(beautyType.label);
        store.encode(beautyType.label, i);
    }
}
