/*
 * Supplies background catalog data and decides which backgrounds are pro, locked behind a reward
 * video, or already unlocked. The catalog and flag maps are built lazily on first access from
 * inherited loaders and the "ProductDataExtend" remote config. Several of them read each other, so
 * the first getter call can start a chain of loads: the background list, for example, pulls in the
 * groups, the edit group list and the background infos. Unlocks granted through add go into a
 * concurrent map and are written through saveMap under the same key that UnlockedStateLoader
 * passes to readStoredMap. Backgrounds in the first edit group count as held and are left out of
 * the gift list.
 */
package app.collage3;

import com.camera.photoeditor.edit.bean.BackgroundInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.ad.express.JsonObject2;
import app.billing.BillingRepository;
import app.config.remote.RemoteConfigs;
import app.edit.menu.effect.BackgroundElement;
import app.gift.GiftPool;
import app.gift.PreviewableGift;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BackgroundManager extends BaseDataManager implements GiftPool, ElementSource {
    public static final BackgroundManager Companion = null;
    /**
     * Holds the one shared instance, created on the first getInstance call. SYNCHRONIZED mode
     * means concurrent first calls still build only one manager.
     */
    @NotNull
    public static final Lazy instanceHolder = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceFactory.INSTANCE);
    /**
     * Storage key for the reward-video unlock map. UnlockedStateLoader passes the same literal to
     * readStoredMap, so the two must change together.
     */
    private static final String UNLOCKED_VIDEO_REWARD = "unlockedBackgroundRewardVideo";
    /**
     * Each Lazy here runs its loader once, on the first getValue, and caches the result for the
     * life of the instance. A list derived at load time, such as backgroundList, does not see
     * later config or unlock changes.
     */
    public final Lazy backgroundInfos = kotlin.LazyKt.lazy(new BackgroundInfoLoader());
    public final Lazy backgroundGroups = kotlin.LazyKt.lazy(new BackgroundGroupLoader());
    /**
     * One loader class builds both flag maps: selector 0 builds the reward-unlock map and selector
     * 1 the pro map. Both receive this manager.
     */
    public final Lazy defaultFlags = kotlin.LazyKt.lazy(new UnlockMapLoader(0, this));
    public final Lazy proFlags = kotlin.LazyKt.lazy(new UnlockMapLoader(1, this));
    public final Lazy backgroundList = kotlin.LazyKt.lazy(new BackgroundListLoader());
    public final Lazy unlockedState = kotlin.LazyKt.lazy(new UnlockedStateLoader());
    public final Lazy editGroupList = kotlin.LazyKt.lazy(new EditGroupLoader(this));

    /**
     * Factory handed to instanceHolder; invoke builds the single BackgroundManager.
     */
    public static final class InstanceFactory extends Lambda<BackgroundManager> implements Function0<BackgroundManager> {
        public static final InstanceFactory INSTANCE = new InstanceFactory();

        InstanceFactory() {
            super(0);
        }

        @NotNull
        public final BackgroundManager invoke() {
            return new BackgroundManager();
        }
    }

    public BackgroundManager() {
    }

    /**
     * The first entry of this list is the group that isInFirstGroup checks and that
     * BackgroundListLoader skips.
     */
    public final List<BackgroundElement> getEditGroupList() {
        return (List) this.editGroupList.getValue();
    }

    @NotNull
    public static final BackgroundManager getInstance() {
        return (BackgroundManager) instanceHolder.getValue();
    }

    public final Map<String, BackgroundInfo> getBackgroundInfos() {
        return (Map) this.backgroundInfos.getValue();
    }

    public final Map<String, BackgroundElement> getBackgroundGroups() {
        return (Map) this.backgroundGroups.getValue();
    }

    public final ConcurrentHashMap<String, Boolean> getUnlockedState() {
        return (ConcurrentHashMap) this.unlockedState.getValue();
    }

    /**
     * True only when the edit group list is non-empty and its first group's items contain the
     * background's element name. `^ true` negates isEmpty, so with no edit groups no background
     * counts as first-group.
     */
    public final boolean isInFirstGroup(BackgroundInfo backgroundInfo) {
        return (getEditGroupList().isEmpty() ^ true) ? getEditGroupList().get(0).items.contains(backgroundInfo.getElementName()) : false;
    }

    /**
     * A background counts as held when it is in the first edit group or its element name maps to
     * TRUE in the unlocked state. Example: a name absent from the unlocked map and outside the
     * first group gives areEqual(null, TRUE), which is false, so the result is false. Gifts of any
     * other type are never held here.
     */
    @Override
    public boolean contains2(@NotNull PreviewableGift previewableGift) {
        if (!(previewableGift instanceof BackgroundInfo)) {
            return false;
        }
        BackgroundInfo backgroundInfo = (BackgroundInfo) previewableGift;
        boolean inFirstGroup = isInFirstGroup(backgroundInfo);
        Boolean unlocked = getUnlockedState().get(backgroundInfo.getElementName());
        return inFirstGroup || Intrinsics.areEqual(unlocked, Boolean.TRUE);
    }

    /**
     * Only BackgroundInfo gifts are recorded. The gift name is stored as TRUE and then the whole
     * unlocked map is saved, so the saved copy carries every earlier unlock as well.
     */
    @Override
    public void add(@NotNull PreviewableGift previewableGift) {
        if (previewableGift instanceof BackgroundInfo) {
            getUnlockedState().put(previewableGift.getGiftName(), Boolean.TRUE);
            saveMap(getUnlockedState(), UNLOCKED_VIDEO_REWARD);
        }
    }

    /**
     * A non-background gift returns false. A BackgroundInfo returns true unless it is outside the
     * first edit group, flagged TRUE in the reward map and not yet unlocked. Example: reward flag
     * TRUE and unlocked null make z true, so the result is false. Once the unlocked map holds TRUE
     * for that element name, z turns false and the result is true.
     */
    @Override
    public boolean remove(@NotNull PreviewableGift previewableGift) {
        if (previewableGift instanceof BackgroundInfo) {
            BackgroundInfo backgroundInfo = (BackgroundInfo) previewableGift;
            boolean z;
            if (!isInFirstGroup(backgroundInfo)) {
                Boolean unlocked = getUnlockedState().get(backgroundInfo.getElementName());
                Boolean rewardFlag = (Boolean) ((Map) this.defaultFlags.getValue()).get(backgroundInfo.getElementName());
                // still waiting to be unlocked by a reward video
                z = Intrinsics.areEqual(rewardFlag, Boolean.TRUE) && !Intrinsics.areEqual(unlocked, Boolean.TRUE);
            } else {
                z = false;
            }
            if (!z) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lists backgrounds whose reward flag is TRUE, skipping names with no loaded BackgroundInfo
     * and names in the first edit group. Order follows the reward map's iteration.
     */
    @Override
    @NotNull
    public List<PreviewableGift> getGifts() {
        ArrayList<PreviewableGift> arrayList = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : ((Map<String, Boolean>) this.defaultFlags.getValue()).entrySet()) {
            if (entry.getValue().booleanValue()) {
                BackgroundInfo backgroundInfo = getBackgroundInfos().get(entry.getKey());
                if (!(backgroundInfo == null || isInFirstGroup(backgroundInfo))) {
                    arrayList.add(backgroundInfo);
                }
            }
        }
        return arrayList;
    }

    /**
     * While the billing repository reports its loading state as TRUE, nothing is available; a null
     * state counts as not loading. Otherwise the answer is whether the cached background list
     * holds an equal element, via List.contains.
     */
    @Override
    public boolean isAvailable(@NotNull ElementData elementData) {
        return !Intrinsics.areEqual((Boolean) BillingRepository.getInstance().loadingState.getValue(), Boolean.TRUE) && ((List) this.backgroundList.getValue()).contains(elementData);
    }

    /**
     * Returns the element's value in the pro map, and false for names absent from it. proUnlockMap
     * stores only TRUE, so the result is true exactly for the names listed there.
     */
    @Override
    public boolean isFree(@NotNull ElementData elementData) {
        Boolean bool = (Boolean) ((Map) this.proFlags.getValue()).get(elementData.getElementName());
        if (bool != null) {
            return bool.booleanValue();
        }
        return false;
    }

    /**
     * Collects the BackgroundInfo of every name flagged TRUE in the pro map. Names with no loaded
     * BackgroundInfo are skipped.
     */
    @Override
    @NotNull
    public List<ElementData> getAllElements() {
        ArrayList<ElementData> arrayList = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : ((Map<String, Boolean>) this.proFlags.getValue()).entrySet()) {
            if (entry.getValue().booleanValue()) {
                BackgroundInfo backgroundInfo = getBackgroundInfos().get(entry.getKey());
                if (backgroundInfo != null) {
                    arrayList.add(backgroundInfo);
                }
            }
        }
        return arrayList;
    }

    /**
     * Builds one catalog element from a config object. Each hash comparison is followed by an
     * equals check, so only the exact names "Background" and "BackgroundGroup" produce an element;
     * any other type returns null. A background keeps only its Name, with empty strings for the
     * other two fields.
     */
    @Override
    @Nullable
    public ElementData createProduct(@NotNull JsonObject2 jsonObject2, @NotNull String type) {
        int hashCode = type.hashCode();
        if (hashCode != 293893585) {
            if (hashCode == 661270862 && type.equals("Background")) {
                String name = jsonObject2.getString("Name");
                return new BackgroundInfo(name, "", "");
            }
        } else if (type.equals("BackgroundGroup")) {
            String name = jsonObject2.getString("Name");
            String showName = jsonObject2.getString("ShowName");
            // Only String entries of BackgroundList become group items, in array order; other JSON
            // values are skipped.
            Iterable iterable = jsonObject2.getJsonArray("BackgroundList");
            List<String> backgroundNames = new ArrayList<>();
            for (Object item : iterable) {
                if (item instanceof String) {
                    backgroundNames.add((String) item);
                }
            }
            return new BackgroundElement(name, showName, backgroundNames);
        }
        return null;
    }

    /**
     * Walks Subscription, then ProEffects, then the str key in the remote config, and marks each
     * key TRUE in an insertion-ordered map. Example: keys G and x, where G is a loaded group with
     * items a and b, give {G, a, b, x}, all TRUE.
     */
    @Override
    @NotNull
    public Map<String, Boolean> proUnlockMap(@NotNull String str) {
        Map<String, Boolean> map = new LinkedHashMap<>();
        JsonObject2 jsonObject2 = new JsonObject2(RemoteConfigs.getMap("ProductDataExtend"));
        for (Map.Entry entry : (Set<Map.Entry>) (Set) jsonObject2.getJsonObject("Subscription").getJsonObject("ProEffects").getJsonObject(str).getEntries()) {
            map.put((String) entry.getKey(), Boolean.TRUE);
            // a pro group makes all of its backgrounds pro
            BackgroundElement backgroundElement = getBackgroundGroups().get(entry.getKey());
            if (backgroundElement != null) {
                for (String item : backgroundElement.items) {
                    map.put(item, Boolean.TRUE);
                }
            }
        }
        return map;
    }

    /**
     * Initializer for backgroundInfos; getBackgroundInfos casts its result to a Map of String to
     * BackgroundInfo.
     */
    public final class BackgroundInfoLoader extends Lambda<Object> implements Function0<Object> {
        BackgroundInfoLoader() {
            super(0);
        }

        @Override
        public Object invoke() {
            return BackgroundManager.this.loadAllProducts("Background");
        }
    }

    public final class BackgroundGroupLoader extends Lambda<Object> implements Function0<Object> {
        BackgroundGroupLoader() {
            super(0);
        }

        @Override
        public Object invoke() {
            return BackgroundManager.this.loadAllProducts("BackgroundGroup");
        }
    }

    /**
     * Selector 0 returns rewardUnlockMap("Background") and 1 returns proUnlockMap("Background").
     * Any other selector reaches throw null, which raises a NullPointerException. $flags holds the
     * owning manager.
     */
    public final class UnlockMapLoader extends Lambda<Object> implements Function0<Object> {
        final int $default;
        final Object $flags;

        UnlockMapLoader(int i, Object obj) {
            super(0);
            this.$default = i;
            this.$flags = obj;
        }

        @Override
        public final Object invoke() {
            if (this.$default != 0) {
                if (this.$default != 1) {
                    throw null;
                }
                return ((BackgroundManager) this.$flags).proUnlockMap("Background");
            }
            return ((BackgroundManager) this.$flags).rewardUnlockMap("Background");
        }
    }

    /** Pro background groups, except the first edit group, followed by their backgrounds. */
    public final class BackgroundListLoader extends Lambda<Object> implements Function0<Object> {
        BackgroundListLoader() {
            super(0);
        }

        @Override
        public Object invoke() {
            ArrayList<ElementData> arrayList = new ArrayList<>();
            JsonObject2 jsonObject2 = new JsonObject2(RemoteConfigs.getMap("ProductDataExtend"));
            // Group keys come from the same config path that proUnlockMap reads for "Background".
            // Keys that are not loaded groups are ignored, and the first edit group is matched by
            // elementName.
            for (Map.Entry<String, Object> entry : jsonObject2.getJsonObject("Subscription").getJsonObject("ProEffects").getJsonObject("Background").entrySet()) {
                BackgroundElement backgroundElement = BackgroundManager.this.getBackgroundGroups().get(entry.getKey());
                if (backgroundElement != null) {
                    List<BackgroundElement> editGroups = BackgroundManager.this.getEditGroupList();
                    boolean isFirstEditGroup = !editGroups.isEmpty() && Intrinsics.areEqual(editGroups.get(0).elementName, backgroundElement.elementName);
                    if (!isFirstEditGroup) {
                        arrayList.add(backgroundElement);
                    }
                }
            }
            // filterLimitedFree runs on the groups before they are expanded, so a group it drops
            // also hides all of its backgrounds. A background found in two surviving groups is
            // added twice.
            List<ElementData> filterLimitedFree = BackgroundManager.this.filterLimitedFree(arrayList, "Background");
            ArrayList<ElementData> arrayList2 = new ArrayList<>();
            for (ElementData elementData : filterLimitedFree) {
                for (String str : ((BackgroundElement) elementData).items) {
                    BackgroundInfo backgroundInfo = BackgroundManager.this.getBackgroundInfos().get(str);
                    if (backgroundInfo != null) {
                        arrayList2.add(backgroundInfo);
                    }
                }
            }
            // Groups come first and their backgrounds after, so isAvailable can match either kind
            // of element.
            ArrayList<ElementData> arrayList3 = new ArrayList<>();
            arrayList3.addAll(filterLimitedFree);
            arrayList3.addAll(arrayList2);
            return arrayList3;
        }
    }

    /**
     * Loads the stored unlock map under the key that add writes to; getUnlockedState casts the
     * result to a ConcurrentHashMap.
     */
    public final class UnlockedStateLoader extends Lambda<Object> implements Function0<Object> {
        UnlockedStateLoader() {
            super(0);
        }

        @Override
        public Object invoke() {
            return BackgroundManager.this.readStoredMap("unlockedBackgroundRewardVideo");
        }
    }

    /**
     * Function reference bound to the manager. getName, getOwner and getSignature describe it for
     * Kotlin reflection, and invoke builds the edit group list.
     */
    public final class EditGroupLoader extends FunctionReference implements Function0 {

        EditGroupLoader(BackgroundManager backgroundManager) {
            super(0, backgroundManager);
        }

        @Override
        public final String getName() {
            return "loadBackgroundGroupListInEdit";
        }

        @Override
        public final KDeclarationContainer getOwner() {
            return Reflection.getOrCreateKotlinClass(BackgroundManager.class);
        }

        @Override
        public final String getSignature() {
            return "loadBackgroundGroupListInEdit()Ljava/util/List;";
        }

        @Override
        public Object invoke() {
            BackgroundManager backgroundManager = (BackgroundManager) this.receiver;
            ArrayList<BackgroundElement> arrayList = new ArrayList<>();
            // Resolves each name from mergeEditNames to a loaded group, keeping the given order
            // and dropping names with no group. The result of mergeEditNames is cast to
            // ArrayList<String>.
            for (String str : (ArrayList<String>) backgroundManager.mergeEditNames("BackgroundShow", "editBackgroundGroup")) {
                BackgroundElement backgroundElement = backgroundManager.getBackgroundGroups().get(str);
                if (backgroundElement != null) {
                    arrayList.add(backgroundElement);
                }
            }
            return arrayList;
        }
    }
}
