/*
 * Decides how an effect is locked and builds the analytics parameters that describe it. lockLevel
 * combines the ElementSourceRegistry free and available checks with the CollageGiftSource gift
 * list. buildReportParams maps an effect to name, feature and type strings. markUsed records the
 * first use of each element name in an MMKV store and adds a locktype entry to those parameters.
 */
package app.edit.menu.effect;

import com.camera.photoeditor.download.EffectDownloadable;
import com.camera.photoeditor.edit.bean.BackgroundInfo;
import com.camera.photoeditor.edit.bean.BlurInfo;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import app.collage3.CollageGiftSource;
import app.collage3.ElementSourceRegistry;
import app.collage3.GroupElementData;

public final class EffectLockUtil {
    public static final EffectLockUtil INSTANCE = null;
    /**
     * Keyed by element name; markUsed reads a missing key as true and writes false after the first
     * call.
     */
    public static final MMKV store = MMKV.mmkvWithID("effect_use_able_mmkv");

    @NotNull
    public static final EffectLevel lockLevel(@NotNull EffectDownloadable effectDownloadable) {
        ElementSourceRegistry instance = ElementSourceRegistry.instance;
        // Traced: not free and not available gives Pro; available gives LimitFree whether free or
        // not; free and not available falls through to the gift check.
        if (!instance.isFree(effectDownloadable) && !instance.isAvailable(effectDownloadable)) {
            return EffectLevel.Pro;
        }
        if (instance.isAvailable(effectDownloadable)) {
            return EffectLevel.LimitFree;
        }
        // Video items are the gifts unlocked by a rewarded video. Membership uses equals.
        return CollageGiftSource.getInstance().getGifts().contains(effectDownloadable) ? EffectLevel.Video : EffectLevel.Free;
    }

    @NotNull
    public static final HashMap<String, String> buildReportParams(@NotNull EffectDownloadable effectDownloadable) {
        if (effectDownloadable != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("name", effectDownloadable.getElementName());
            // BackgroundInfo effects report the feature fit; every other effect reports its
            // download type.
            hashMap.put("feature", effectDownloadable instanceof BackgroundInfo ? "fit" : effectDownloadable.getDownloadType());
            String str;
            if (effectDownloadable instanceof GroupElementData) {
                str = ((GroupElementData) effectDownloadable).getElementGroupName();
            } else {
                // Group elements report their group name. The three BlurInfo constants, matched by
                // equality, report free, linear and circle. Anything else reports its element
                // name.
                str = Intrinsics.areEqual(effectDownloadable, BlurInfo.NO_BLUR) ? "free" : Intrinsics.areEqual(effectDownloadable, BlurInfo.LINE) ? "linear" : Intrinsics.areEqual(effectDownloadable, BlurInfo.CIRCLE) ? "circle" : effectDownloadable.getElementName();
            }
            hashMap.put("type", str);
            return hashMap;
        }
        Intrinsics.checkNotNullParameter(null, "effectItem");
        throw null;
    }

    public static final void markUsed(@NotNull EffectDownloadable effectDownloadable) {
        if (effectDownloadable != null) {
            MMKV mmkv = store;
            // Only the first call for an element name passes this test, because the key is set to
            // false and committed right away; later calls do nothing.
            if (mmkv.decodeBool(effectDownloadable.getElementName(), true)) {
                mmkv.encode(effectDownloadable.getElementName(), false);
                mmkv.commit();
                HashMap<String, String> buildReportParams = buildReportParams(effectDownloadable);
                ElementSourceRegistry instance = ElementSourceRegistry.instance;
                // Same decision as lockLevel, written out inline.
                EffectLevel lockLevel = !instance.isFree(effectDownloadable) && !instance.isAvailable(effectDownloadable) ? EffectLevel.Pro : instance.isAvailable(effectDownloadable) ? EffectLevel.LimitFree : CollageGiftSource.getInstance().getGifts().contains(effectDownloadable) ? EffectLevel.Video : EffectLevel.Free;
                int ordinal = lockLevel.ordinal();
                String str = "Free";
                // Free maps to Free, Pro to Pro and Video to Video, while LimitFree (ordinal 3)
                // keeps the default label Free.
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        str = "Pro";
                    } else if (ordinal == 2) {
                        str = "Video";
                    } else if (ordinal != 3) {
                        throw new NoWhenBranchMatchedException();
                    }
                }
                buildReportParams.put("locktype", str);
            }
        } else {
            Intrinsics.checkNotNullParameter(null, "element");
            throw null;
        }
    }
}
