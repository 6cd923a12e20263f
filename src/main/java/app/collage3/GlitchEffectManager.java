/*
 * Manages glitch effects: createProduct turns Glitch and GlitchGroup config objects into
 * GlitchInfo and MenuOption, and per-instance lazies hold the loaded infos, groups, reward-video
 * and pro unlock maps, and persisted reward unlocks. The edit-page group list merges edit names
 * with the group map. Its first group gets special treatment: its glitches count as held in
 * contains2, are left out of getGifts, and never need a reward video in remove. add records a
 * reward unlock and saves it at once. Each lazy is computed once per manager, and the manager
 * itself is a synchronized lazy singleton.
 */
package app.collage3;

import com.camera.photoeditor.edit.bean.GlitchInfo;

import app.ad.express.JsonArray2;
import app.ad.express.JsonObject2;
import app.billing.BillingRepository;
import app.edit.menu.effect.MenuOption;
import app.gift.GiftPool;
import app.gift.PreviewableGift;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 故障特效管理器，
 * 管理故障特效数据、激励视频解锁状态与编辑页分组
 */
public final class GlitchEffectManager extends BaseDataManager implements GiftPool, ElementSource {
    /**
     * SYNCHRONIZED mode makes concurrent first calls to getInstance share a single manager.
     */
    @NotNull
    public static final Lazy instance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, GlitchEffectFactory.INSTANCE);

    static {
        new ConcurrentHashMap();
    }

    /**
     * Glitch name to GlitchInfo from Glitch products, read through getGlitchInfoMap.
     */
    @NotNull
    public final Lazy glitchInfos = LazyKt.lazy(new GlitchInfoSupplier());

    /**
     * GlitchGroup products keyed by name; the group-list loader looks names up here.
     */
    @NotNull
    public final Lazy glitchGroups = LazyKt.lazy(new GlitchGroupSupplier());

    /**
     * Reward-video unlock map for Glitch; getGifts and remove read it.
     */
    @NotNull
    public final Lazy rewardMap = LazyKt.lazy(new GlitchEffectInitializer(0, this));

    /**
     * Pro unlock map; getEnabledMap returns it to isFree, getAllElements and FirstGroupSupplier.
     */
    @NotNull
    public final Lazy enabledMap = LazyKt.lazy(new GlitchEffectInitializer(1, this));

    /**
     * List that isAvailable checks, built once by FirstGroupSupplier from the pro map.
     */
    @NotNull
    public final Lazy availableGlitches = LazyKt.lazy(new FirstGroupSupplier());

    /**
     * Persisted reward unlocks; add writes and saves them, and contains2 and remove read them.
     */
    @NotNull
    public final Lazy unlockedRewardMap = LazyKt.lazy(new RewardMapSupplier());

    /**
     * Edit-page MenuOption list in merged name order.
     */
    @NotNull
    public final Lazy groupList = LazyKt.lazy(new GroupListLoader(this));

    @NotNull
    public static final GlitchEffectManager getInstance() {
        return (GlitchEffectManager) instance.getValue();
    }

    /** 是否属于编辑页第一组 */
    public final boolean isInFirstGroup(GlitchInfo info) {
        // An empty group list means no glitch is in the first group; matching compares the
        // glitch's element name with the first group's name list.
        return !getGroupList().isEmpty() && getGroupList().get(0).items.contains(info.getElementName());
    }

    @Override
    public boolean contains2(@NotNull PreviewableGift t) {
        if (t == null) {
            Intrinsics.checkNotNullParameter(null, "effectsGift");
            throw null;
        } else if (!(t instanceof GlitchInfo)) {
            return false;
        } else {
            GlitchInfo elementData = (GlitchInfo) t;
            boolean inFirstGroup = isInFirstGroup(elementData);
            Boolean unlocked = getUnlockedMap().get(elementData.getElementName());

            // A first-group glitch counts as held even without an unlock entry; otherwise only an
            // explicit true in the unlocked map counts.
            return inFirstGroup || Intrinsics.areEqual(unlocked, true);
        }
    }

    /** 标记为已通过激励视频解锁并保存 */
    @Override
    public void add(@NotNull PreviewableGift t) {
        if (t == null) {
            Intrinsics.checkNotNullParameter(null, "effectsGift");
            throw null;
        }
        // Gifts that are not glitches are ignored; the key matches the one RewardMapSupplier reads
        // back.
        if (t instanceof GlitchInfo) {
            getUnlockedMap().put(t.getGiftName(), true);
            saveMap(getUnlockedMap(), "unlockedGlitchRewardVideo");
        }
    }

    @Override
    public boolean isAvailable(@NotNull ElementData elementData) {
        if (elementData == null) {
            Intrinsics.checkNotNullParameter(null, "elementData");
            throw null;
        }
        // No glitch is reported available while billing loadingState is TRUE.
        if (Intrinsics.areEqual((Boolean) BillingRepository.getInstance().loadingState.getValue(), Boolean.TRUE)) {
            return false;
        }
        // Membership uses equality against the list cached on first use.
        return ((List) availableGlitches.getValue()).contains(elementData);
    }


    @Override
    @NotNull
    public List<PreviewableGift> getGifts() {
        List<PreviewableGift> unlockGlitches = new ArrayList<>();
        // Walks the reward-video map and offers names mapped to true that have a known GlitchInfo,
        // skipping first-group glitches, which contains2 already treats as held.
        Iterator iterator = ((Map) rewardMap.getValue()).entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Object k = entry.getKey();
            Object v = entry.getValue();
            if ((Boolean) v) {
                GlitchInfo info = (GlitchInfo) getGlitchInfoMap().get(k);
                if (info != null) {
                    if (isInFirstGroup(info)) {
                        continue;
                    }
                    unlockGlitches.add(info);
                }
            }
        }
        return unlockGlitches;
    }

    @Override
    public boolean isFree(@NotNull ElementData elementData) {
        if (elementData == null) {
            Intrinsics.checkNotNullParameter(null, "elementData");
            throw null;
        }
        Boolean isFree = getEnabledMap().get(elementData.getElementName());
        return isFree != null ? isFree : false;
    }

    /**
     * Returns false for a GlitchInfo outside the first group that needs a reward video and is not
     * yet unlocked, and for gifts that are not glitches (their own pool answers for them). Any
     * other glitch returns true.
     */
    @Override
    public boolean remove(@NotNull PreviewableGift t) {
        if (t == null) {
            Intrinsics.checkNotNullParameter(null, "effectsGift");
            throw null;
        } else if (!(t instanceof GlitchInfo)) {
            return false;
        } else {
            GlitchInfo elementData = (GlitchInfo) t;
            boolean inRewardGroup = false;
            // First-group glitches skip the reward check and always return true. Example: outside
            // the first group, with rewardVideo true and no unlock entry, the method returns
            // false.
            if (!isInFirstGroup(elementData)) {
                Boolean unlocked = getUnlockedMap().get(elementData.getElementName());
                Boolean rewardVideo = (Boolean) ((Map) rewardMap.getValue()).get(elementData.getElementName());
                if (Intrinsics.areEqual(rewardVideo, true) && !Intrinsics.areEqual(unlocked, true)) {
                    inRewardGroup = true;
                }
            }

            return !inRewardGroup;
        }
    }

    @Override
    @Nullable
    public ElementData createProduct(@NotNull JsonObject2 configMap, @NotNull String type) {
        if (configMap == null) {
            Intrinsics.checkNotNullParameter(null, "configMap");
            throw null;
        } else if (type == null) {
            Intrinsics.checkNotNullParameter(null, "type");
            throw null;
        } else {
            ElementData productInfo = null;
            // Dispatches on the hash, then equals guards against collisions; a type that matches
            // neither case returns null.
            switch (type.hashCode()) {
                case 1730288170:
                    if (type.equals("GlitchGroup")) {
                        String name = configMap.getString("Name");
                        String showName = configMap.getString("ShowName");
                        String barColor = configMap.getString("BarColor");
                        JsonArray2 items = configMap.getJsonArray("GlitchList");
                        List glitchNames = new ArrayList();
                        // Only string entries of GlitchList are kept. They are not checked against
                        // the loaded glitches, and the group is created even when none remain.
                        for (Object item : items) {
                            if (item instanceof String) {
                                glitchNames.add(item);
                            }
                        }
                        return new MenuOption(name, showName, glitchNames, barColor);
                    }
                    break;
                case 2135652693:
                    // Glitch objects have no version check; each one becomes a GlitchInfo.
                    if (type.equals("Glitch")) {
                        return new GlitchInfo(
                                configMap.getString("Name"),
                                configMap.getString("ShowName"),
                                "");
                    }
            }

            return productInfo;
        }
    }

    /**
     * Loads Glitch products for the enclosing manager the first time glitchInfos is read.
     */
    private final class GlitchInfoSupplier extends Lambda implements Function0 {

        GlitchInfoSupplier() {
            super(0);
        }

        @Override
        public Object invoke() {
            return GlitchEffectManager.this.loadAllProducts("Glitch");
        }
    }

    private final class GlitchGroupSupplier extends Lambda implements Function0 {

        GlitchGroupSupplier() {
            super(0);
        }

        @Override
        public Object invoke() {
            return GlitchEffectManager.this.loadAllProducts("GlitchGroup");
        }
    }

    /**
     * Builds the available list from pro-enabled glitches with a known GlitchInfo that contains2
     * does not report as held, in the first group or reward-unlocked, then applies
     * filterLimitedFree for Glitch.
     */
    private final class FirstGroupSupplier extends Lambda implements Function0 {

        FirstGroupSupplier() {
            super(0);
        }

        @Override
        public Object invoke() {
            List res = new ArrayList();
            Iterator iterator = GlitchEffectManager.this.getEnabledMap().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                Object k = entry.getKey();
                Object v = entry.getValue();

                if ((Boolean) v) {
                    GlitchInfo info = (GlitchInfo) GlitchEffectManager.this.getGlitchInfoMap().get(k);
                    if (info != null) {
                        // contains2 reads the group list and the unlocked map, so those lazies
                        // load before this one finishes.
                        if (GlitchEffectManager.this.contains2(info)) {
                            continue;
                        }
                        res.add(info);
                    }
                }
            }

            return GlitchEffectManager.this.filterLimitedFree(res, "Glitch");
        }
    }

    /**
     * Reads the reward unlocks that add saved under the same key.
     */
    private final class RewardMapSupplier extends Lambda implements Function0 {

        RewardMapSupplier() {
            super(0);
        }

        @Override
        public Object invoke() {
            return GlitchEffectManager.this.readStoredMap("unlockedGlitchRewardVideo");
        }
    }

    /**
     * Bound to its manager as receiver; invoke keeps the merged GlitchShow and editGlitchGroup
     * names that resolve to a MenuOption, in merged order.
     */
    final class GroupListLoader extends FunctionReference implements Function0 {

        GroupListLoader(GlitchEffectManager manager) {
            super(0, manager);
        }

        @Override
        public Object invoke() {
            GlitchEffectManager receiver = (GlitchEffectManager) this.receiver;
            List res = new ArrayList();
            Iterator iterator = receiver.mergeEditNames("GlitchShow", "editGlitchGroup").iterator();
            while (iterator.hasNext()) {
                Object element = iterator.next();
                MenuOption option = (MenuOption) ((Map) receiver.glitchGroups.getValue()).get((String) element);
                if (option != null) {
                    res.add(option);
                }
            }

            return res;
        }

        /**
         * Reflection metadata only; invoke does not read it.
         */
        @Override
        public final String getName() {
            return "loadGlitchGroupListInEdit";
        }

        @Override
        public final KDeclarationContainer getOwner() {
            return Reflection.getOrCreateKotlinClass(GlitchEffectManager.class);
        }

        @Override
        public final String getSignature() {
            return "loadGlitchGroupListInEdit()Ljava/util/List;";
        }
    }

    /**
     * The first call loads the group list; isInFirstGroup calls this on every check and gets the
     * cached list after that.
     */
    public final List<MenuOption> getGroupList() {
        return (List) groupList.getValue();
    }

    public final Map<String, Boolean> getEnabledMap() {
        return (Map) enabledMap.getValue();
    }

    @Override
    @NotNull
    public List<ElementData> getAllElements() {
        List res = new ArrayList();
        // Returns each pro-enabled glitch with a known GlitchInfo, without the held and
        // limited-free filters used for the available list.
        Iterator iterator = this.getEnabledMap().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Object k = entry.getKey();
            Object v = entry.getValue();

            ElementData elementData;
            if ((Boolean) v) {
                GlitchInfo info = (GlitchInfo) this.getGlitchInfoMap().get(k);
                if (info != null) {
                    elementData = info;
                    res.add(elementData);
                }
            }
        }

        return res;
    }

    /**
     * The first call loads the Glitch products; later calls return the cached map.
     */
    public final Map<String, GlitchInfo> getGlitchInfoMap() {
        return (Map) glitchInfos.getValue();
    }


    public final ConcurrentHashMap<String, Boolean> getUnlockedMap() {
        return (ConcurrentHashMap) unlockedRewardMap.getValue();
    }
}
