/*
 * Tracks which stickers may be used, serving both as a gift pool and as a source of elements.
 * Sticker and sticker group definitions come from product data, rewarded and pro names from unlock
 * maps, and unlocks from a stored map. Each is held in a lazy value loaded on first use. Stickers
 * in the first editor group count as unlocked, and add records other unlocks and saves the map.
 * isAvailable answers from a pro-sticker list that is built once, using contains2 and a
 * limited-free filter.
 */
package app.collage3;

import app.ad.express.JsonObject2;
import app.billing.BillingRepository;
import app.edit.menu.effect.StickerElement;
import app.gift.GiftPool;
import app.gift.PreviewableGift;
import com.camera.photoeditor.edit.bean.StickerInfo;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.reflect.KDeclarationContainer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class StickerGiftManager extends BaseDataManager implements GiftPool, ElementSource {
    public static final StickerGiftManager INSTANCE = null;
    
    /**
     * Shared instance returned by getInstance, built once by StickerFactory under synchronized
     * initialization.
     */
    @NotNull
    public static final Lazy instanceLazy = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, StickerFactory.INSTANCE);
    
    /**
     * Sticker definitions keyed by name; getStickerInfos casts the loaded map.
     */
    public final Lazy stickerInfos;
    /**
     * Sticker groups keyed by name, built by createProduct from each group's StickerList.
     */
    public final Lazy stickerGroups;
    public final Lazy rewardStickers;
    public final Lazy proStickers;
    /**
     * Pro stickers that are not unlocked, after filterLimitedFree. It is computed once on first
     * use, so a later add does not change it.
     */
    public final Lazy availableStickers;
    public final Lazy unlockedStickers;
    /**
     * Sticker groups shown in the editor, in merged name order; the first one drives
     * isInFirstGroup.
     */
    public final Lazy editStickerGroups;
    
    @NotNull
    public static final StickerGiftManager getInstance() {
        return (StickerGiftManager) instanceLazy.getValue();
    }
    
    // Stickers of the first edit group count as unlocked.
    public final boolean isInFirstGroup(StickerInfo info) {
        // Matches by element name against the first group's item names. With no editor groups, no
        // sticker is in the first group.
        return !getEditStickerGroups().isEmpty() && ((StickerElement) getEditStickerGroups().get(0)).items.contains(info.getElementName());
    }
    
    @Override
    public boolean contains2(@NotNull PreviewableGift previewableGift) {
        if (previewableGift == null) {
            Intrinsics.checkNotNullParameter(null, "effectsGift");
            throw null;
        }
        boolean z = true;
        // Gifts of other kinds fall through and return false.
        if ((previewableGift instanceof StickerInfo)) {
            StickerInfo stickerInfo = (StickerInfo) previewableGift;
            boolean inFirstGroup = isInFirstGroup(stickerInfo);
            Boolean bool = (Boolean) getUnlockedStickers().get(stickerInfo.getElementName());
            // A sticker is unlocked if it is in the first editor group or stored as exactly TRUE.
            // A missing or FALSE entry counts as locked.
            if (!inFirstGroup && !Intrinsics.areEqual(bool, Boolean.TRUE)) {
                z = false;
            }
            return z;
        }
        return false;
    }
    
    @Override
    public void add(@NotNull PreviewableGift previewableGift) {
        if (previewableGift == null) {
            Intrinsics.checkNotNullParameter(null, "effectsGift");
            throw null;
        }
        if ((previewableGift instanceof StickerInfo)) {
            // The unlock is keyed by getGiftName, and the whole map is then saved under the key
            // its loader reads.
            getUnlockedStickers().put(previewableGift.getGiftName(), Boolean.TRUE);
            saveMap(getUnlockedStickers(), "unlockedStickerRewardVideo");
        }
    }
    
    @Override
    public boolean isAvailable(@NotNull ElementData elementData) {
        if (elementData != null) {
            BillingRepository billingRepository = BillingRepository.INSTANCE;
            // While the billing loading state is TRUE, every element is reported unavailable.
            // Otherwise, membership in availableStickers decides, using the element's equals.
            return Intrinsics.areEqual((Boolean) BillingRepository.getInstance().loadingState.getValue(), Boolean.TRUE) ? false : ((List) availableStickers.getValue()).contains(elementData);
        }
        // A null element reaches this branch and fails the Kotlin parameter check with an
        // exception naming elementData.
        Intrinsics.checkNotNullParameter(null, "elementData");
        throw null;
    }
    
    @Override
    @NotNull
    public List<PreviewableGift> getGifts() {
        ArrayList<PreviewableGift> list = new ArrayList<>();
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) rewardStickers.getValue()).entrySet()) {
            // Keeps reward entries set to true, in the map's order. Unknown names and first-group
            // stickers are skipped.
            if ((Boolean) entry.getValue()) {
                StickerInfo info = (StickerInfo) getStickerInfos().get(entry.getKey());
                if (info != null && !isInFirstGroup(info)) {
                    list.add(info);
                }
            }
        }
        return list;
    }
    
    @Override
    public boolean remove(@NotNull PreviewableGift previewableGift) {
        if (previewableGift != null) {
            if (!(previewableGift instanceof StickerInfo)) {
                return false;
            }
            StickerInfo stickerInfo = (StickerInfo) previewableGift;
            boolean z = false;
            if (!isInFirstGroup(stickerInfo)) {
                Boolean unlocked = (Boolean) getUnlockedStickers().get(stickerInfo.getElementName());
                Boolean reward = (Boolean) ((Map) rewardStickers.getValue()).get(stickerInfo.getElementName());
                // z is true only for a rewarded sticker outside the first group with no TRUE
                // unlock. For example, reward TRUE with unlocked null returns false; every other
                // combination returns true.
                z = Intrinsics.areEqual(reward, Boolean.TRUE) && !Intrinsics.areEqual(unlocked, Boolean.TRUE);
            }
            return !z;
        }
        Intrinsics.checkNotNullParameter(null, "effectsGift");
        throw null;
    }
    
    @Override
    @Nullable
    public ElementData createProduct(@NotNull JsonObject2 jsonObject2, @NotNull String type) {
        ElementData elementData = null;
        if (jsonObject2 == null) {
            Intrinsics.checkNotNullParameter(null, "configMap");
            throw null;
        }
        if (type == null) {
            Intrinsics.checkNotNullParameter(null, "type");
            throw null;
        }
        // The hash test is paired with equals, so only an exact "Sticker" or "StickerGroup" builds
        // a product; any other type returns null.
        int hashCode = type.hashCode();
        if (hashCode != -1888907422) {
            if (hashCode == -225599203 && type.equals("Sticker")) {
                // A plain sticker gets an empty third argument.
                elementData = new StickerInfo(jsonObject2.getString("Name"), jsonObject2.getString("ShowName"), "");
            }
        } else if (type.equals("StickerGroup")) {
            String name = jsonObject2.getString("Name");
            String showName = jsonObject2.getString("ShowName");
            Iterable jsonArray = jsonObject2.getJsonArray("StickerList");
            ArrayList stickerNames = new ArrayList();
            Iterator it2 = jsonArray.iterator();
            while (it2.hasNext()) {
                Object next = it2.next();
                // Non-string entries in StickerList are dropped; the rest keep their order and any
                // repeats.
                if (next instanceof String) {
                    stickerNames.add(next);
                }
            }
            return new StickerElement(name, showName, stickerNames);
        }
        return elementData;
    }
    
    public StickerGiftManager() {
        final class StickerInfosLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return StickerGiftManager.this.loadAllProducts("Sticker");
            }

            public StickerInfosLoader() {
                super(0);
            }
        }
        stickerInfos = kotlin.LazyKt.lazy(new StickerInfosLoader());
        final class StickerGroupsLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return StickerGiftManager.this.loadAllProducts("StickerGroup");
            }

            public StickerGroupsLoader() {
                super(0);
            }
        }
        stickerGroups = kotlin.LazyKt.lazy(new StickerGroupsLoader());
        // StickerProvider kind 0 loads the reward map and kind 1 loads the pro map, both for
        // "Sticker".
        rewardStickers = kotlin.LazyKt.lazy(new StickerProvider(0, this));
        proStickers = kotlin.LazyKt.lazy(new StickerProvider(1, this));
        // Pro stickers that are not unlocked yet.
        final class AvailableStickersLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                StickerGiftManager manager = StickerGiftManager.this;
                Objects.requireNonNull(manager);
                ArrayList list = new ArrayList<>();
                for (Map.Entry<String, Boolean> entry : manager.getProStickers().entrySet()) {
                    if (entry.getValue().booleanValue()) {
                        StickerInfo info = (StickerInfo) manager.getStickerInfos().get(entry.getKey());
                        // contains2 forces unlockedStickers and editStickerGroups here. Those
                        // fields are assigned later in the constructor, but this code runs only on
                        // the first getValue, after construction has finished.
                        if (info != null && !manager.contains2(info)) {
                            list.add(info);
                        }
                    }
                }
                // isAvailable checks against this filtered list.
                return manager.filterLimitedFree(list, "Sticker");
            }

            public AvailableStickersLoader() {
                super(0);
            }
        }
        availableStickers = kotlin.LazyKt.lazy(new AvailableStickersLoader());
        final class UnlockedStickersLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return StickerGiftManager.this.readStoredMap("unlockedStickerRewardVideo");
            }

            public UnlockedStickersLoader() {
                super(0);
            }
        }
        unlockedStickers = kotlin.LazyKt.lazy(new UnlockedStickersLoader());
        final class EditStickerGroupsLoader extends FunctionReference implements Function0 {
            @Override
            public Object invoke() {
                StickerGiftManager receiver = (StickerGiftManager) this.receiver;
                Objects.requireNonNull(receiver);
                ArrayList list = new ArrayList<>();
                // A merged name with no matching group in stickerGroups is skipped, so the list
                // can be shorter than the names.
                for (String s : (ArrayList<String>) (ArrayList) receiver.mergeEditNames("StickerShow", "editStickerGroup")) {
                    StickerElement group = (StickerElement) ((Map) receiver.stickerGroups.getValue()).get(s);
                    if (group != null) {
                        list.add(group);
                    }
                }
                return list;
            }

            public EditStickerGroupsLoader(StickerGiftManager manager) {
                super(0, manager);
            }

            /**
             * getName, getOwner and getSignature describe this loader to Kotlin reflection as a
             * method of StickerGiftManager; invoke works on the bound receiver.
             */
            @Override
            public final String getName() {
                return "loadStickerGroupListInEdit";
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(StickerGiftManager.class);
            }

            @Override
            public final String getSignature() {
                return "loadStickerGroupListInEdit()Ljava/util/List;";
            }
        }
        editStickerGroups = kotlin.LazyKt.lazy(new EditStickerGroupsLoader(this));
    }
    
    public final ConcurrentHashMap<String, Boolean> getUnlockedStickers() {
        // The stored map must be a ConcurrentHashMap; otherwise this cast throws
        // ClassCastException on the first call.
        return (ConcurrentHashMap) unlockedStickers.getValue();
    }
    
    public final Map<String, Boolean> getProStickers() {
        return (Map) proStickers.getValue();
    }
    
    public final Map<String, StickerInfo> getStickerInfos() {
        return (Map) stickerInfos.getValue();
    }
    
    @Override
    public boolean isFree(@NotNull ElementData elementData) {
        // Returns the pro-map value for the element's name, so a name missing from the map gives
        // false.
        Boolean b = (Boolean) getProStickers().get(elementData.getElementName());
        if (b != null) {
            return b.booleanValue();
        }
        return false;
    }
    
    @Override
    @NotNull
    public List<ElementData> getAllElements() {
        List<ElementData> list = new ArrayList<>();
        // Same selection that availableStickers starts from, but without the contains2 and
        // limited-free filters: every pro entry set to true that has a known definition.
        for (Map.Entry<String, Boolean> entry : getProStickers().entrySet()) {
            if (entry.getValue().booleanValue()) {
                StickerInfo info = (StickerInfo) getStickerInfos().get(entry.getKey());
                if (info != null) {
                    list.add(info);
                }
            }
        }
        return list;
    }
    
    public final List<StickerElement> getEditStickerGroups() {
        return (List) editStickerGroups.getValue();
    }
}
