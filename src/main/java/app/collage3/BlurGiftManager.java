/*
 * Tracks which blur effects may be used and exposes them as a gift pool. Blur definitions come
 * from product data, rewarded names from the remote config, and unlocks from a stored map. Each of
 * these is held in a lazy value that loads on first use. The editor's blur list resolves merged
 * names against the definitions, and its first entry always counts as unlocked. add records an
 * unlock and saves the whole map, while contains2, remove and getGifts read these values to decide
 * what is held, locked or offered.
 */
package app.collage3;

import app.ad.express.JsonObject2;
import app.config.remote.RemoteConfigs;
import app.gift.GiftPool;
import app.gift.PreviewableGift;
import com.camera.photoeditor.edit.bean.BlurInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import org.jetbrains.annotations.NotNull;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.reflect.KDeclarationContainer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class BlurGiftManager extends BaseDataManager implements GiftPool {
    public static final BlurGiftManager INSTANCE = null;
    
    /**
     * Shared instance, built once by BlurFactory on first access; the synchronized mode lets only
     * one thread run the factory.
     */
    @NotNull
    public static final Lazy instanceLazy = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, BlurFactory.INSTANCE);
    
    /**
     * Blur definitions keyed by name, loaded through the overridden loadAllProducts, so this is an
     * empty map when the product data holds no blurs.
     */
    public final Lazy blurInfos;
    /**
     * Names from the remote reward config, each mapped to true.
     */
    public final Lazy rewardBlurs;
    /**
     * Unlocks read from storage under the same key that add writes back to.
     */
    public final Lazy unlockedBlurs;
    /**
     * Blurs shown in the editor, in merged name order; its first entry drives isFirstBlur.
     */
    public final Lazy editBlurs;
    
    public BlurGiftManager() {
        final class BlurInfosLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return BlurGiftManager.this.loadAllProducts("Blur");
            }

            public BlurInfosLoader() {
                super(0);
            }
        }
        blurInfos = kotlin.LazyKt.lazy(new BlurInfosLoader());
        final class RewardBlursLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return BlurGiftManager.this.rewardUnlockMap("Blur");
            }

            public RewardBlursLoader() {
                super(0);
            }
        }
        rewardBlurs = kotlin.LazyKt.lazy(new RewardBlursLoader());
        final class UnlockedBlursLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return BlurGiftManager.this.readStoredMap("unlockedBlurRewardVideo");
            }

            public UnlockedBlursLoader() {
                super(0);
            }
        }
        unlockedBlurs = kotlin.LazyKt.lazy(new UnlockedBlursLoader());
        final class EditBlursLoader extends FunctionReference implements Function0 {
            @Override
            public Object invoke() {
                BlurGiftManager receiver = (BlurGiftManager) this.receiver;
                Objects.requireNonNull(receiver);
                ArrayList list = new ArrayList<>();
                // A merged name with no matching definition in blurInfos is skipped, so the list
                // can be shorter than the names. Building this list also forces blurInfos to load.
                for (String s : (ArrayList<String>) (ArrayList) receiver.mergeEditNames("BlurShow", "editBlurGroup")) {
                    BlurInfo info = (BlurInfo) ((Map) receiver.blurInfos.getValue()).get(s);
                    if (info != null) {
                        list.add(info);
                    }
                }
                return list;
            }

            public EditBlursLoader(BlurGiftManager manager) {
                super(0, manager);
            }

            /**
             * getName, getOwner and getSignature describe this loader to Kotlin reflection as a
             * method of BlurGiftManager; invoke works on the bound receiver.
             */
            @Override
            public final String getName() {
                return "loadBlurListInEdit";
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(BlurGiftManager.class);
            }

            @Override
            public final String getSignature() {
                return "loadBlurListInEdit()Ljava/util/List;";
            }
        }
        editBlurs = kotlin.LazyKt.lazy(new EditBlursLoader(this));
    }
    
    // The first blur shown in the editor counts as unlocked.
    public final boolean isFirstBlur(BlurInfo blurInfo) {
        // An empty editor list means no blur is first. Only element names are compared, so a
        // different BlurInfo object with the same name also matches.
        return !((List) editBlurs.getValue()).isEmpty()
                && Intrinsics.areEqual(((BlurInfo) ((List) editBlurs.getValue()).get(0)).getElementName(), blurInfo.getElementName());
    }
    
    @Override
    public boolean contains2(@NotNull PreviewableGift previewableGift) {
        if (previewableGift != null) {
            boolean z = true;
            // Gifts of other kinds are never reported as held by this pool.
            if (!(previewableGift instanceof BlurInfo)) {
                return false;
            }
            BlurInfo blurInfo = (BlurInfo) previewableGift;
            boolean firstBlur = isFirstBlur(blurInfo);
            Boolean bool = (Boolean) getUnlockedBlurs().get(blurInfo.getElementName());
            // Example: a blur that is not first and has no stored entry gets bool null, so z
            // becomes false. A stored FALSE also counts as locked.
            if (!firstBlur && !Intrinsics.areEqual(bool, Boolean.TRUE)) {
                z = false;
            }
            return z;
        }
        // A null gift reaches this branch and fails the Kotlin parameter check with an exception
        // naming effectsGift.
        Intrinsics.checkNotNullParameter(null, "effectsGift");
        throw null;
    }
    
    @Override
    public void add(@NotNull PreviewableGift previewableGift) {
        if (previewableGift == null) {
            Intrinsics.checkNotNullParameter(null, "effectsGift");
            throw null;
        }
        // Other gift kinds are ignored. The unlock is keyed by getGiftName, and the whole map is
        // then saved under the key its loader reads.
        if ((previewableGift instanceof BlurInfo)) {
            getUnlockedBlurs().put(previewableGift.getGiftName(), Boolean.TRUE);
            saveMap(getUnlockedBlurs(), "unlockedBlurRewardVideo");
        }
    }
    
    @Override
    @NotNull
    public List<PreviewableGift> getGifts() {
        ArrayList<PreviewableGift> list = new ArrayList<>();
        // Walks the reward map in insertion order, which follows the config array, and keeps only
        // entries set to true.
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) rewardBlurs.getValue()).entrySet()) {
            if ((Boolean) entry.getValue()) {
                BlurInfo info = (BlurInfo) ((Map) blurInfos.getValue()).get(entry.getKey());
                // Rewarded names with no definition are left out, as is the editor's first blur,
                // which is already unlocked.
                if (info != null && !isFirstBlur(info)) {
                    list.add(info);
                }
            }
        }
        return list;
    }
    
    @Override
    public boolean remove(@NotNull PreviewableGift previewableGift) {
        if (previewableGift != null) {
            if (!(previewableGift instanceof BlurInfo)) {
                return false;
            }
            BlurInfo blurInfo = (BlurInfo) previewableGift;
            boolean z = false;
            // The first blur is never locked, so z stays false and the method returns true.
            if (!isFirstBlur(blurInfo)) {
                Boolean unlocked = (Boolean) getUnlockedBlurs().get(blurInfo.getElementName());
                Boolean reward = (Boolean) ((Map) rewardBlurs.getValue()).get(blurInfo.getElementName());
                // z is true only for a rewarded blur without a TRUE unlock. For example, reward
                // TRUE with unlocked null gives z true and a result of false; every other
                // combination returns true.
                z = Intrinsics.areEqual(reward, Boolean.TRUE) && !Intrinsics.areEqual(unlocked, Boolean.TRUE);
            }
            return !z;
        }
        Intrinsics.checkNotNullParameter(null, "effectsGift");
        throw null;
    }
    
    @Override
    public ElementData createProduct(JsonObject2 jsonObject2, String type) {
        if (jsonObject2 == null) {
            Intrinsics.checkNotNullParameter(null, "configMap");
            throw null;
        }
        if (type == null) {
            Intrinsics.checkNotNullParameter(null, "type");
            throw null;
        }
        // The type argument is only null-checked. Every product built here is a BlurInfo made from
        // its Name and ShowName fields.
        String name = jsonObject2.getString("Name");
        String showName = jsonObject2.getString("ShowName");
        return new BlurInfo(name, showName);
    }
    
    @Override
    @NotNull
    public Map<String, Boolean> rewardUnlockMap(@NotNull String str) {
        Map map = new LinkedHashMap<>();
        String[] keys = {"ProductDataExtend"};
        // Reads ProductDataExtend, then RewardVideo, Config and the array named by str. Entries
        // that are not strings are skipped, and a repeated name collapses into one key.
        for (Object o : new JsonObject2(RemoteConfigs.getMap(Arrays.copyOf(keys, keys.length))).getJsonObject("RewardVideo").getJsonObject("Config").getJsonArray(str)) {
            if (o instanceof String) {
                map.put(o, Boolean.TRUE);
            }
        }
        return map;
    }
    
    @Override
    @NotNull
    public Map loadAllProducts(@NotNull String str) {
        Map<String, ElementData> loadAllProducts = super.loadAllProducts(str);
        // Only the first value is type-checked. If it is a BlurInfo, the whole map is returned as
        // blurs; otherwise, and for an empty map, a new empty map is returned.
        if (!loadAllProducts.isEmpty() && (kotlin.collections.CollectionsKt.first(loadAllProducts.values()) instanceof BlurInfo)) {
            return (Map<String, BlurInfo>) (Map) loadAllProducts;
        }
        return new LinkedHashMap<>();
    }
    
    public final ConcurrentHashMap<String, Boolean> getUnlockedBlurs() {
        // The stored map must be a ConcurrentHashMap; otherwise this cast throws
        // ClassCastException on the first call.
        return (ConcurrentHashMap) unlockedBlurs.getValue();
    }
}
