/*
 * Reads integer A/B test variants from the remote config's "ABTest" map. getTestVariant finds an
 * experiment object by the key's value, then reads a variant under a lowercased name. The static
 * block calls it once at class load to set editResolutionEnabled. getSubscribeTrialVariant stores
 * its first resolved variant in MMKV, so later calls skip the remote lookup.
 */
package app.bitmap;

import com.tencent.mmkv.MMKV;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

import app.ad.express.JsonObject2;
import app.config.remote.RemoteConfigs;
import kotlin.jvm.internal.Intrinsics;

public final class AbTestHelper {

    /**
     * instance and store are declared before the static block, so both are already set when the
     * block calls getTestVariant.
     */
    @NotNull
    public static final AbTestHelper instance = new AbTestHelper();
    public static final MMKV store = MMKV.mmkvWithID("ab_test_mmkv");
    public static final boolean editResolutionEnabled;

    static {
        AbTestKey abTestKey = AbTestKey.Edit_Resolution_Test;
        String string = "Edit_Resolution_Test";
        String lowerCase = string.toLowerCase();
        Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.String).toLowerCase()");
        // Evaluated once when the class loads, and only variant 1 counts as enabled; any other
        // value, including the default 0, leaves the flag false.
        editResolutionEnabled = instance.getTestVariant(abTestKey, lowerCase, 0) == 1;
    }

    public final int getTestVariant(@NotNull AbTestKey abTestKey, @NotNull String variantName, int defaultValue) {
        // Finds the experiment object by the key's value, then the variant by the lowercase name;
        // a missing name returns defaultValue.
        JsonObject2 jsonObject2 = getAbTestMap().getJsonObject(abTestKey.value);
        return jsonObject2.containsKey(variantName) ? jsonObject2.getInt(variantName) : defaultValue;
    }

    public final JsonObject2 getAbTestMap() {
        // A new JsonObject2 is built on every call.
        String[] path = {"ABTest"};
        return new JsonObject2(RemoteConfigs.getMap(Arrays.copyOf(path, path.length)));
    }

    public final int getSubscribeTrialVariant() {
        MMKV mmkv = store;
        // A stored 0 means "not yet resolved"; any nonzero stored value is returned without
        // reading remote config.
        int decodeInt = mmkv.decodeInt("key_ab_test_mmkv_subscribe_trial", 0);
        if (decodeInt != 0) {
            return decodeInt;
        }
        AbTestKey abTestKey = AbTestKey.Subscribe_Trial_Test;
        String string = "Subscribe_Trial_Test";
        String lowerCase = string.toLowerCase();
        Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.String).toLowerCase()");
        // Defaults to 1 when the variant is absent. If the remote value is 0, that 0 is stored but
        // reads back as unresolved, so the lookup repeats on the next call.
        int testVariant = getTestVariant(abTestKey, lowerCase, 1);
        mmkv.encode("key_ab_test_mmkv_subscribe_trial", testVariant);
        return testVariant;
    }
}
