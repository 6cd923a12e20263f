/*
 * Singleton that serves NewBratanix live-sticker data. createProduct turns one config object into
 * a BrataNixInfo sticker or an EditorMenuGroup group, and static lazies hold the loaded stickers
 * and groups plus three status maps: reward-video unlocks, pro unlocks, and reward unlocks
 * persisted in preferences. add writes the persisted map, which contains2 and remove read. Camera
 * lists come from the group map: groupList in merged name order, and infoMapInCamera shuffled once
 * and saved so the order stays the same. Each lazy is computed once per process and is not
 * refreshed by later unlocks.
 */
package app.collage3;

import android.content.SharedPreferences;

import com.camera.photoeditor.edit.bean.BrataNixInfo;

import app.ad.express.JsonArray2;
import app.ad.express.JsonObject2;
import app.billing.BillingRepository;
import app.edit.menu.effect.EditorMenuGroup;
import app.edit.menu.effect.NamedItem;
import app.edit.menu.effect.NamedList;
import app.edit.menu.effect.SimpleNamedElement;
import app.gift.GiftPool;
import app.gift.PreviewableGift;
import app.sticker.download.BrataNixElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BrataNixEffectManager extends BaseDataManager implements GiftPool, ElementSource {

    /**
     * Camera group list in merged name order, built by GroupListLoader on first read and cached
     * from then on.
     */
    @NotNull
    public static final Lazy groupList;
    /**
     * Map from camera group name to the order of its items, for groups with RandomFlag 1; see
     * CameraInfoListLoader.
     */
    @NotNull
    public static final Lazy infoMapInCamera;

    /**
     * Sole instance; the static block below and the lazy loaders all work through it.
     */
    public static final BrataNixEffectManager INSTANCE = new BrataNixEffectManager();

    public static final Map<String, BrataNixElement> brataNixInfos = new LinkedHashMap();

    /**
     * Sticker name to BrataNixInfo for the NewBratanix products; createProduct's group case reads
     * it to drop unknown names.
     */
    @NotNull
    public static final Lazy brataNixInfoMap = LazyKt.lazy(BrataNixItemLazy.INSTANCE);

    /**
     * Group name to EditorMenuGroup from NewBratanixGroup products; both camera loaders look
     * groups up here and skip names that are missing.
     */
    @NotNull
    public static final Lazy groupMap = LazyKt.lazy(BrataNixGroupLazy.INSTANCE);

    /**
     * Holds the reward-video unlock map for NewBratanix, not the map getEnabledMap returns;
     * getGifts and remove read it.
     */
    @NotNull
    public static final Lazy enabledMap = LazyKt.lazy(BrataNixLazyProvider.REWARD_UNLOCK);

    /**
     * Holds the pro unlock map; getEnabledMap returns it to isFree, getAllElements and the
     * available-sticker loader.
     */
    @NotNull
    public static final Lazy enabledMapLoader = LazyKt.lazy(BrataNixLazyProvider.PRO_UNLOCK);

    /**
     * List that isAvailable tests membership against, built once by BrataNixEnabledLoader.
     */
    @NotNull
    public static final Lazy availableLiveStickers = LazyKt.lazy(BrataNixEnabledLoader.INSTANCE);

    /**
     * Name-to-true map of stickers unlocked by reward video; add writes it, contains2 and remove
     * read it.
     */
    @NotNull
    public static final Lazy unlockedRewardMap = LazyKt.lazy(BrataNixRewardLazy.INSTANCE);

    static {
        // Static initializers run in textual order, so INSTANCE is already assigned here; placed
        // before that field, both loaders would be bound to a null receiver.
        groupList = LazyKt.lazy(new GroupListLoader(INSTANCE));
        infoMapInCamera = LazyKt.lazy(new CameraInfoListLoader(INSTANCE));
    }

    /** 相机页展示的动态贴纸分组 */
    private static final class GroupListLoader extends FunctionReference implements Function0 {

        /**
         * The manager becomes the reference's bound receiver, which invoke reads back as
         * this.receiver.
         */
        GroupListLoader(BrataNixEffectManager manager) {
            super(0, manager);
        }

        @Override
        public Object invoke() {
            BaseDataManager receiver = (BrataNixEffectManager) this.receiver;
            List res = new ArrayList();
            // Group order follows the merged name list, and names with no entry in groupMap are
            // skipped, so the result can be shorter than that list.
            for (String name : (ArrayList<String>) receiver.mergeCameraNames("NewBratanixShow",
                    "cameraNewBratanixGroup")) {
                EditorMenuGroup group = (EditorMenuGroup) ((Map) groupMap.getValue()).get(name);
                if (group != null) {
                    res.add(group);
                }
            }
            return res;
        }

        /**
         * Name and signature only describe this reference for Kotlin reflection; invoke does not
         * use them.
         */
        @Override
        public final String getName() {
            return "loadBrataNixGroupListInCamera";
        }

        @Override
        public final KDeclarationContainer getOwner() {
            return Reflection.getOrCreateKotlinClass(BrataNixEffectManager.class);
        }

        @Override
        public final String getSignature() {
            return "loadBrataNixGroupListInCamera()Ljava/util/List;";
        }
    }

    /**
     * 相机页随机展示的动态贴纸：
     * 已保存的顺序优先，否则随机打乱分组内容并保存
     */
    private static final class CameraInfoListLoader extends FunctionReference implements Function0 {

        CameraInfoListLoader(BrataNixEffectManager manager) {
            super(0, manager);
        }

        @Override
        public Object invoke() {
            BaseDataManager receiver = (BrataNixEffectManager) this.receiver;
            Map map = new LinkedHashMap();
            // Reads the Groups array of the NewBratanixShow section in CameraData; entries that
            // are not JSON objects are skipped.
            for (Object group : receiver.createData("CameraData").getJsonObject("NewBratanixShow").getJsonArray("Groups")) {
                if (!(group instanceof JsonObject2)) {
                    continue;
                }
                JsonObject2 groupConfig = (JsonObject2) group;
                String name = groupConfig.getString("Name");
                int randomFlag = groupConfig.getInt("RandomFlag");
                EditorMenuGroup menuGroup = (EditorMenuGroup) ((Map) groupMap.getValue()).get(name);
                // Only groups whose RandomFlag is exactly 1 and that exist in groupMap get an
                // entry; any other flag leaves the group out of the map.
                if (randomFlag != 1 || menuGroup == null) {
                    continue;
                }
                // A separate preference key for each group, so each group keeps its own saved
                // order.
                String key = "NewBratanix_CameraShow_" + name;
                ArrayList list = new ArrayList();
                String stored = ((SharedPreferences) BaseDataManager.getPreferences().getValue()).getString(key, null);
                if (stored != null) {
                    // Saved format: entries are split by commas, and an entry with a semicolon
                    // becomes a NamedList whose first part is the name and whose remaining parts
                    // are its members. Example: "a,b;x;y" gives element a, then list b holding x
                    // and y.
                    for (String entry : StringsKt.split(stored, new String[]{","}, false, 0)) {
                        Object item;
                        // indexOf must be above zero, so an entry that starts with a semicolon is
                        // read whole as a plain element.
                        if (StringsKt.indexOf(entry, ";", 0, false) > 0) {
                            ArrayList<String> names = new ArrayList<>();
                            List<String> parts = StringsKt.split(entry, new String[]{";"}, false, 0);
                            String listName = null;
                            for (int index = 0; index < parts.size(); index++) {
                                if (index == 0) {
                                    listName = parts.get(index);
                                } else {
                                    names.add(parts.get(index));
                                }
                            }
                            if (listName == null) {
                                continue;
                            }
                            item = new NamedList(listName, names);
                        } else {
                            item = new SimpleNamedElement(entry);
                        }
                        list.add(item);
                    }
                }
                // A non-empty saved order wins and the shuffle is skipped; saved entries are used
                // as written, without being matched against the group's current items.
                if (!list.isEmpty()) {
                    map.put(name, list);
                    continue;
                }

                List items = menuGroup.items;
                int size = items.size();
                ArrayList picked = new ArrayList();
                // Slots start as null, which areEqual does not treat as TRUE, so null means
                // unused.
                Boolean[] used = new Boolean[items.size()];
                // count equals the item count, so each item is picked exactly once and the loop
                // only reorders the group.
                int count = Math.min(size, items.size());
                for (int i = 0; i < count; i++) {
                    // Draws a random slot and, if it is taken, walks forward with wrap-around to
                    // the next free one. With 3 items and draws 2, 2, 0 the picks are items 2, 0,
                    // then 1. A free slot always exists because fewer than items.size() slots are
                    // used.
                    int index = (int) (Math.random() * items.size());
                    while (Intrinsics.areEqual(used[index], Boolean.TRUE)) {
                        index = (index + 1) % items.size();
                    }
                    used[index] = Boolean.TRUE;
                    picked.add(items.get(index));
                }
                map.put(name, picked);

                // Writes the same comma and semicolon format that the saved-order branch parses,
                // so later launches restore this exact order.
                StringBuilder builder = new StringBuilder();
                for (Object element : picked) {
                    NamedItem namedItem = (NamedItem) element;
                    if (namedItem instanceof SimpleNamedElement) {
                        builder.append(namedItem.getName());
                    } else if (namedItem instanceof NamedList) {
                        builder.append(namedItem.getName());
                        for (String subName : ((NamedList) namedItem).items) {
                            builder.append(";");
                            builder.append(subName);
                        }
                    }
                    builder.append(",");
                }
                // Removes the comma after the last entry; this needs picked to hold at least one
                // entry.
                builder.deleteCharAt(builder.length() - 1);
                SharedPreferences.Editor editor = ((SharedPreferences) BaseDataManager.getPreferences().getValue()).edit();
                editor.putString(key, builder.toString());
                // apply updates the in-memory preferences at once and writes them to disk in the
                // background.
                editor.apply();
            }
            return map;
        }

        @Override
        public final String getName() {
            return "loadBrataNixInfoListInCamera";
        }

        @Override
        public final KDeclarationContainer getOwner() {
            return Reflection.getOrCreateKotlinClass(BrataNixEffectManager.class);
        }

        @Override
        public final String getSignature() {
            return "loadBrataNixInfoListInCamera()Ljava/util/Map;";
        }
    }

    @Override
    public boolean contains2(@NotNull PreviewableGift t) {
        // checkNotNullParameter throws on the null argument, so the throw statement after it is
        // never reached.
        if (t == null) {
            Intrinsics.checkNotNullParameter(null, "effectsGift");
            throw null;
        } else if (!(t instanceof BrataNixInfo)) {
            return false;
        } else {
            BrataNixInfo elementData = (BrataNixInfo)t;
            Boolean unlocked = getUnlockedMap().get(elementData.getElementName());

            // Only an explicit true in the reward-unlock map counts; a missing name or false gives
            // false.
            return Intrinsics.areEqual(unlocked, true);
        }
    }

    @Override
    public void add(@NotNull PreviewableGift t) {
        if (t == null) {
            Intrinsics.checkNotNullParameter(null, "effectsGift");
            throw null;
        } else {
            if (t instanceof BrataNixInfo) {
                // Saved immediately under the key read by BrataNixRewardLazy.
                getUnlockedMap().put(t.getGiftName(), true);
                saveMap(getUnlockedMap(), "unlockedNewBratanixRewardVideo");
            }

        }
    }

    @Override
    public boolean isAvailable(@NotNull ElementData elementData) {
        // Nothing is reported available while billing loadingState is TRUE; null or false falls
        // through to the list check.
        if (Intrinsics.areEqual((Boolean) BillingRepository.getInstance().loadingState.getValue(), Boolean.TRUE)) {
            return false;
        }
        return ((List) availableLiveStickers.getValue()).contains(elementData);
    }

    @Override
    @NotNull
    public List<PreviewableGift> getGifts() {
        List<PreviewableGift> unlockLiveStickers = new ArrayList();
        // Walks the reward-video map: only names mapped to true that have a known BrataNixInfo are
        // returned, in the map's iteration order.
        Map map = (Map) enabledMap.getValue();
        Iterator iterator = map.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Object k = entry.getKey();
            Object v = entry.getValue();

            if ((Boolean) v) {
                BrataNixInfo info = (BrataNixInfo) getInfoMap().get(k);
                if (info != null) {
                    unlockLiveStickers.add(info);
                }
            }
        }

        return unlockLiveStickers;
    }

    /**
     * Returns false for a BrataNixInfo that needs a reward video and is not unlocked yet, and for
     * gifts of other kinds (their own pool answers for them). Every other BrataNixInfo returns true.
     */
    @Override
    public boolean remove(@NotNull PreviewableGift t) {
        if (t == null) {
            Intrinsics.checkNotNullParameter(null, "effectsGift");
            throw null;
        } else {
            if (!(t instanceof BrataNixInfo)) {
                return false;
            } else {
                BrataNixInfo elementData = (BrataNixInfo)t;
                boolean inRewardGroup = false;
                Boolean unlocked = getUnlockedMap().get(elementData.getElementName());
                Boolean rewardVideo = (Boolean) ((Map) enabledMap.getValue()).get(elementData.getElementName());

                // Example: rewardVideo true with unlocked missing makes inRewardGroup true, so the
                // method returns false; rewardVideo missing, or unlocked true, returns true.
                if (Intrinsics.areEqual(rewardVideo, true) && !Intrinsics.areEqual(unlocked, true)) {
                    inRewardGroup = true;
                }

                return !inRewardGroup;
            }
        }
    }

    @Nullable
    @Override
    public ElementData createProduct(@NotNull JsonObject2 configMap, @NotNull String type) {
        if (configMap == null) {
            Intrinsics.checkNotNullParameter(null, "configMap");
            throw null;
        } else if (type == null) {
            Intrinsics.checkNotNullParameter(null, "type");
            throw null;
        } else {
            ElementData productInfo = null;
            // Dispatches on the type's hash, then equals guards against collisions; a type that
            // matches neither case returns null.
            switch(type.hashCode()) {
                case -1390271809:
                    if (type.equals("NewBratanix")) {
                        String name = configMap.getString("Name");
                        String showName = configMap.getString("ShowName");

                        int showMinVersion = configMap.getInt("ShowMinVersion");
                        // Accepts ShowMinVersion up to 3. For example, 2 creates the sticker,
                        // while 4 breaks out and the method returns null.
                        if (!(showMinVersion == 0 || showMinVersion <= 3)) {
                            break;
                        }

                        return new BrataNixInfo(name, showName, "");
                    }
                    break;
                case -2031172864:
                    if (type.equals("NewBratanixGroup")) {
                        List list = new ArrayList();

                        String name = configMap.getString("Name");
                        String showName = configMap.getString("ShowName");

                        // Members come from BratanixList: a known name becomes a
                        // SimpleNamedElement, and an object becomes a NamedList of its known
                        // LiveStickers, dropped if none remain. Any other entry is skipped.
                        JsonArray2 items = configMap.getJsonArray("BratanixList");
                        Iterator iterator = items.iterator();

                        while (iterator.hasNext()) {
                            Object item = iterator.next();
                            String key;
                            // getInfoMap loads all "NewBratanix" products before any group, so
                            // members are checked against known stickers and unknown names are
                            // dropped.
                            if (item instanceof String && INSTANCE.getInfoMap().containsKey(item)) {
                                key = (String) item;
                                list.add(new SimpleNamedElement(key));
                            } else if (item instanceof JsonObject2) {
                                key = ((JsonObject2)item).getString("Name");

                                JsonArray2 subItems = ((JsonObject2)item)
                                        .getJsonArray("LiveStickers");

                                final List<String> oList = new ArrayList<>();
                                for (Object subItem : subItems) {
                                    if (subItem instanceof String && INSTANCE.getInfoMap().containsKey(subItem)) {
                                        oList.add((String)subItem);
                                    }
                                }

                                if (((List)oList).size() > 0) {
                                    list.add(new NamedList(key, oList));
                                }
                            }
                        }

                        // A group with no surviving members yields null. Example: ["a", {Name s,
                        // LiveStickers [b, zz]}] with only a and b known gives element a, then
                        // list s holding b.
                        if (list.size() > 0) {
                            return new EditorMenuGroup(name, showName, list);
                        }
                    }
            }

            return productInfo;
        }
    }

    @Override
    public boolean isFree(@NotNull ElementData elementData) {
        // Reads the pro unlock map through getEnabledMap; a missing name counts as not free.
        Boolean isFree = getEnabledMap().get(elementData.getElementName());
        return isFree != null ? isFree : false;
    }

    @Override
    @NotNull
    public List<ElementData> getAllElements() {
        List res = new ArrayList();
        // Same pro-map walk as the available-sticker list, but without dropping reward-unlocked
        // stickers and without the limited-free filter.
        Iterator iterator = this.getEnabledMap().entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Object k = entry.getKey();
            Object v = entry.getValue();

            if ((Boolean) v) {
                BrataNixInfo info = (BrataNixInfo) INSTANCE.getInfoMap().get(k);
                if (info != null) {
                    res.add(info);
                }
            }
        }

        return (List<ElementData>) res;
    }

    /**
     * The first call triggers the product load behind the lazy; later calls return the cached map.
     */
    public final Map<String, BrataNixInfo> getInfoMap() {
        return (Map) brataNixInfoMap.getValue();
    }

    public final Map<String, Boolean> getEnabledMap() {
        return (Map) enabledMapLoader.getValue();
    }

    public final ConcurrentHashMap<String, Boolean> getUnlockedMap() {
        return (ConcurrentHashMap) unlockedRewardMap.getValue();
    }

}
