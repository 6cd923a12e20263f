/*
 * Supplies filter catalog data and unlock rules in the same shape as the background manager: lazy
 * catalog and flag maps, reward unlocks saved under their own key, and filters in the first edit
 * group treated as held. Construction also starts an asset scan on a thread pool that fills
 * lookupPaths with filter-name to lookup-image paths. That map stays empty until the scan
 * finishes, so callers must cope with missing entries. Filter groups are resolved into two lists,
 * one from mergeEditNames and one from mergeCameraNames. expandGroup turns a group into FilterInfo
 * copies tagged with the group's name.
 */
package app.collage3;

import android.content.res.AssetManager;
import android.os.AsyncTask;

import com.camera.photoeditor.PhotoApplication;
import com.camera.photoeditor.edit.bean.FilterInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.ad.express.JsonObject2;
import app.billing.BillingRepository;
import app.edit.menu.effect.OriginalElement;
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

public final class FilterManager extends BaseDataManager implements GiftPool, ElementSource {
    public static final FilterManager Companion = null;
    @NotNull
    public static final Lazy instanceHolder = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceFactory.INSTANCE);
    /**
     * Key for the reward unlock map, used both by add's saveMap call and by UnlockedStateLoader's
     * readStoredMap call.
     */
    private static final String UNLOCKED_VIDEO_REWARD = "unlockedFilterRewardVideo";
    /**
     * The same tag is passed to both mergeEditNames and mergeCameraNames.
     */
    private static final String editGroupTag = "editFilterGroup";
    /**
     * availableList is computed from the unlock state on first access and then cached. A filter
     * unlocked later stays in it for the life of the instance.
     */
    public final Lazy availableList = kotlin.LazyKt.lazy(new FilterListLoader());
    public final Lazy cameraGroupList = kotlin.LazyKt.lazy(new CameraGroupLoader(this));
    public final Lazy defaultFlags = kotlin.LazyKt.lazy(new UnlockMapLoader(0, this));
    public final Lazy editGroupList = kotlin.LazyKt.lazy(new EditGroupLoader(this));
    public final Lazy filterGroups = kotlin.LazyKt.lazy(new FilterGroupLoader());
    public final Lazy filterInfos = kotlin.LazyKt.lazy(new FilterInfoLoader());
    /**
     * Filled asynchronously by the constructor's scan. The key is a filter folder name and the
     * value is the asset path of its lookup image.
     */
    public final ConcurrentHashMap<String, String> lookupPaths = new ConcurrentHashMap<>();
    public final Lazy proFlags = kotlin.LazyKt.lazy(new UnlockMapLoader(1, this));
    public final Lazy unlockedState = kotlin.LazyKt.lazy(new UnlockedStateLoader());

    public static final class InstanceFactory extends Lambda<FilterManager> implements Function0<FilterManager> {
        public static final InstanceFactory INSTANCE = new InstanceFactory();

        InstanceFactory() {
            super(0);
        }

        @NotNull
        public final FilterManager invoke() {
            return new FilterManager();
        }
    }

    /**
     * The scan collects into a local map and copies it in with one putAll at the end, so entries
     * appear only after the whole asset tree has been walked.
     */
    public FilterManager() {
        // Scans filter_lookup/<group>/<name>/ for <name>_lookup.png in the background
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public final void run() {
                Map<String, String> map = new LinkedHashMap<>();
                AssetManager assets = PhotoApplication.getInstance().getAssets();
                String[] groupNames = null;
                // A failed listing is swallowed and leaves the array null, which skips that level.
                // A missing filter_lookup folder gives an empty result.
                try {
                    groupNames = assets.list("filter_lookup");
                } catch (Exception unused) {
                }
                if (groupNames != null) {
                    for (String groupName : groupNames) {
                        String[] filterNames = null;
                        try {
                            filterNames = assets.list("filter_lookup/" + groupName);
                        } catch (Exception unused) {
                        }
                        if (filterNames != null) {
                            for (String filterName : filterNames) {
                                String[] fileNames = null;
                                try {
                                    fileNames = assets.list("filter_lookup/" + groupName + "/" + filterName);
                                } catch (Exception unused) {
                                }
                                // A folder is recorded only if it holds a file named after the
                                // folder plus _lookup.png. Example: filter_lookup/G/F holding
                                // F_lookup.png maps F to filter_lookup/G/F/F_lookup.png. A second
                                // F under another group overwrites the first, because keys are
                                // filter names only.
                                if (fileNames != null && kotlin.collections.ArraysKt.contains(fileNames, filterName + "_lookup.png")) {
                                    map.put(filterName, "filter_lookup/" + groupName + "/" + filterName + "/" + filterName + "_lookup.png");
                                }
                            }
                        }
                    }
                }
                FilterManager.this.lookupPaths.putAll(map);
            }
        });
    }

    public final List<OriginalElement> getEditGroupList() {
        return (List) this.editGroupList.getValue();
    }

    @NotNull
    public static final FilterManager getInstance() {
        return (FilterManager) instanceHolder.getValue();
    }

    public final Map<String, FilterInfo> getFilterInfos() {
        return (Map) this.filterInfos.getValue();
    }

    public final Map<String, OriginalElement> getFilterGroups() {
        return (Map) this.filterGroups.getValue();
    }

    public final ConcurrentHashMap<String, Boolean> getUnlockedState() {
        return (ConcurrentHashMap) this.unlockedState.getValue();
    }

    public final Map<String, Boolean> getProFlags() {
        return (Map) this.proFlags.getValue();
    }

    /**
     * True only when there is at least one edit group and the first one lists the filter's element
     * name.
     */
    public final boolean isInFirstGroup(FilterInfo filterInfo) {
        return (getEditGroupList().isEmpty() ^ true) ? getEditGroupList().get(0).items.contains(filterInfo.getElementName()) : false;
    }

    /**
     * A filter is held when it is in the first edit group or is marked TRUE in the unlocked map;
     * gifts of any other type are not held.
     */
    @Override
    public boolean contains2(@NotNull PreviewableGift previewableGift) {
        if (!(previewableGift instanceof FilterInfo)) {
            return false;
        }
        FilterInfo filterInfo = (FilterInfo) previewableGift;
        boolean inFirstGroup = isInFirstGroup(filterInfo);
        Boolean unlocked = getUnlockedState().get(filterInfo.getElementName());
        return inFirstGroup || Intrinsics.areEqual(unlocked, Boolean.TRUE);
    }

    /**
     * Stores the gift name as TRUE and saves the whole unlocked map, including earlier unlocks;
     * gifts of any other type are ignored.
     */
    @Override
    public void add(@NotNull PreviewableGift previewableGift) {
        if (previewableGift instanceof FilterInfo) {
            getUnlockedState().put(previewableGift.getGiftName(), Boolean.TRUE);
            saveMap(getUnlockedState(), UNLOCKED_VIDEO_REWARD);
        }
    }

    /**
     * A non-filter gift returns false. A FilterInfo returns true unless it is outside the first
     * edit group, reward-flagged TRUE and not yet unlocked. Example: flag TRUE and unlocked null
     * give false; after TRUE is stored for that element name the result is true.
     */
    @Override
    public boolean remove(@NotNull PreviewableGift previewableGift) {
        if (previewableGift instanceof FilterInfo) {
            FilterInfo filterInfo = (FilterInfo) previewableGift;
            boolean z;
            if (!isInFirstGroup(filterInfo)) {
                Boolean unlocked = getUnlockedState().get(filterInfo.getElementName());
                Boolean rewardFlag = (Boolean) ((Map) this.defaultFlags.getValue()).get(filterInfo.getElementName());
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
     * Reward-flagged filters that have a loaded FilterInfo and are not in the first edit group, in
     * the reward map's order.
     */
    @Override
    @NotNull
    public List<PreviewableGift> getGifts() {
        ArrayList<PreviewableGift> arrayList = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : ((Map<String, Boolean>) this.defaultFlags.getValue()).entrySet()) {
            if (entry.getValue().booleanValue()) {
                FilterInfo filterInfo = getFilterInfos().get(entry.getKey());
                if (!(filterInfo == null || isInFirstGroup(filterInfo))) {
                    arrayList.add(filterInfo);
                }
            }
        }
        return arrayList;
    }

    /**
     * False while billing reports loading TRUE; otherwise true only if the cached availableList
     * holds an equal element.
     */
    @Override
    public boolean isAvailable(@NotNull ElementData elementData) {
        return !Intrinsics.areEqual((Boolean) BillingRepository.getInstance().loadingState.getValue(), Boolean.TRUE) && ((List) this.availableList.getValue()).contains(elementData);
    }

    /**
     * Returns the pro-map value for the element name, or false when the name is absent.
     */
    @Override
    public boolean isFree(@NotNull ElementData elementData) {
        Boolean bool = getProFlags().get(elementData.getElementName());
        if (bool != null) {
            return bool.booleanValue();
        }
        return false;
    }

    /**
     * Only the exact names "Filter" and "FilterGroup" build an element; any other type returns
     * null. A filter keeps Name and ShowName with an empty third field. A group also carries
     * AbbrName, BarColor and the String entries of FilterList; other entries are skipped.
     */
    @Override
    @Nullable
    public ElementData createProduct(@NotNull JsonObject2 jsonObject2, @NotNull String type) {
        int hashCode = type.hashCode();
        if (hashCode != 755715527) {
            if (hashCode == 2104342424 && type.equals("Filter")) {
                String name = jsonObject2.getString("Name");
                String showName = jsonObject2.getString("ShowName");
                return new FilterInfo(name, showName, "");
            }
        } else if (type.equals("FilterGroup")) {
            String name = jsonObject2.getString("Name");
            String showName = jsonObject2.getString("ShowName");
            String abbrName = jsonObject2.getString("AbbrName");
            String barColor = jsonObject2.getString("BarColor");
            Iterable iterable = jsonObject2.getJsonArray("FilterList");
            List<String> filterNames = new ArrayList<>();
            for (Object item : iterable) {
                if (item instanceof String) {
                    filterNames.add((String) item);
                }
            }
            return new OriginalElement(name, showName, abbrName, barColor, filterNames);
        }
        return null;
    }

    /**
     * Initializer for filterInfos; getFilterInfos casts its result to a Map of String to
     * FilterInfo.
     */
    public final class FilterInfoLoader extends Lambda<Object> implements Function0<Object> {
        FilterInfoLoader() {
            super(0);
        }

        @Override
        public Object invoke() {
            return FilterManager.this.loadAllProducts("Filter");
        }
    }

    public final class FilterGroupLoader extends Lambda<Object> implements Function0<Object> {
        FilterGroupLoader() {
            super(0);
        }

        @Override
        public Object invoke() {
            return FilterManager.this.loadAllProducts("FilterGroup");
        }
    }

    /**
     * Selector 0 gives rewardUnlockMap("Filter") and 1 gives proUnlockMap("Filter"). Any other
     * selector reaches throw null and raises a NullPointerException.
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
                return ((FilterManager) this.$flags).proUnlockMap("Filter");
            }
            return ((FilterManager) this.$flags).rewardUnlockMap("Filter");
        }
    }

    /**
     * Lists pro-flagged filters that have a loaded FilterInfo and that contains2 reports as not
     * held at that moment, then passes them through filterLimitedFree. Unlike the background list,
     * it holds single filters only, not groups.
     */
    public final class FilterListLoader extends Lambda<Object> implements Function0<Object> {
        FilterListLoader() {
            super(0);
        }

        @Override
        public Object invoke() {
            FilterManager filterManager = FilterManager.this;
            ArrayList<ElementData> arrayList = new ArrayList<>();
            for (Map.Entry<String, Boolean> entry : filterManager.getProFlags().entrySet()) {
                if (entry.getValue().booleanValue()) {
                    FilterInfo filterInfo = filterManager.getFilterInfos().get(entry.getKey());
                    if (!(filterInfo == null || filterManager.contains2(filterInfo))) {
                        arrayList.add(filterInfo);
                    }
                }
            }
            return filterManager.filterLimitedFree(arrayList, "Filter");
        }
    }

    /**
     * Reads the stored unlock map under UNLOCKED_VIDEO_REWARD; getUnlockedState casts the result
     * to a ConcurrentHashMap.
     */
    public final class UnlockedStateLoader extends Lambda<Object> implements Function0<Object> {
        UnlockedStateLoader() {
            super(0);
        }

        @Override
        public Object invoke() {
            return FilterManager.this.readStoredMap(FilterManager.UNLOCKED_VIDEO_REWARD);
        }
    }

    /**
     * Function reference bound to the manager. The name and signature methods serve Kotlin
     * reflection, and invoke builds the edit group list.
     */
    public final class EditGroupLoader extends FunctionReference implements Function0 {

        EditGroupLoader(FilterManager filterManager) {
            super(0, filterManager);
        }

        @Override
        public final String getName() {
            return "loadFilterGroupListInEdit";
        }

        @Override
        public final KDeclarationContainer getOwner() {
            return Reflection.getOrCreateKotlinClass(FilterManager.class);
        }

        @Override
        public final String getSignature() {
            return "loadFilterGroupListInEdit()Ljava/util/List;";
        }

        @Override
        public Object invoke() {
            FilterManager filterManager = (FilterManager) this.receiver;
            ArrayList<OriginalElement> arrayList = new ArrayList<>();
            // Resolves each merged name to a loaded group in the given order, dropping names with
            // no group.
            for (String str : (ArrayList<String>) filterManager.mergeEditNames("FilterShow", FilterManager.editGroupTag)) {
                OriginalElement filterElement = filterManager.getFilterGroups().get(str);
                if (filterElement != null) {
                    arrayList.add(filterElement);
                }
            }
            return arrayList;
        }
    }

    /**
     * Same resolution as EditGroupLoader, but the names come from mergeCameraNames with the same
     * "FilterShow" and editGroupTag arguments.
     */
    public final class CameraGroupLoader extends FunctionReference implements Function0 {

        CameraGroupLoader(FilterManager filterManager) {
            super(0, filterManager);
        }

        @Override
        public final String getName() {
            return "loadFilterGroupListInCamera";
        }

        @Override
        public final KDeclarationContainer getOwner() {
            return Reflection.getOrCreateKotlinClass(FilterManager.class);
        }

        @Override
        public final String getSignature() {
            return "loadFilterGroupListInCamera()Ljava/util/List;";
        }

        @Override
        public Object invoke() {
            FilterManager filterManager = (FilterManager) this.receiver;
            ArrayList<OriginalElement> arrayList = new ArrayList<>();
            for (String str : (ArrayList<String>) filterManager.mergeCameraNames("FilterShow", FilterManager.editGroupTag)) {
                OriginalElement filterElement = filterManager.getFilterGroups().get(str);
                if (filterElement != null) {
                    arrayList.add(filterElement);
                }
            }
            return arrayList;
        }
    }

    /**
     * Collects the FilterInfo of every name flagged TRUE in the pro map, skipping names with no
     * loaded FilterInfo.
     */
    @Override
    @NotNull
    public List<ElementData> getAllElements() {
        ArrayList<ElementData> arrayList = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : getProFlags().entrySet()) {
            if (entry.getValue().booleanValue()) {
                FilterInfo filterInfo = getFilterInfos().get(entry.getKey());
                if (filterInfo != null) {
                    arrayList.add(filterInfo);
                }
            }
        }
        return arrayList;
    }

    /**
     * Builds new FilterInfo objects rather than returning the cached ones, passing the group's
     * elementName as the third constructor argument, so catalog entries are left unchanged. Names
     * missing from the catalog are skipped and the group's item order is kept.
     */
    @NotNull
    public final List<FilterInfo> expandGroup(@NotNull OriginalElement filterElement) {
        ArrayList<FilterInfo> filters = new ArrayList<>();
        for (String name : filterElement.items) {
            FilterInfo filterInfo = getFilterInfos().get(name);
            if (filterInfo != null) {
                filters.add(new FilterInfo(filterInfo.getElementName(), filterInfo.getElementShowName(), filterElement.elementName));
            }
        }
        return filters;
    }
}
