/*
 * Manages the collage catalog: it loads collage entries and collage groups from configuration,
 * tracks which collages are unlocked by reward, and answers gift-pool queries for them. The
 * constructor turns every CollageGroup record into an ElementGroup through createProduct. Building
 * a group reads the lazily loaded collage map, so collage entries are loaded before the first
 * group is built. Building a group also reads and rewrites stored ordering lists, so each
 * construction can change the saved order. Unlock state lives in a lazily read map that add
 * updates and saves under the same key it is read from.
 */
package app.collage3;

import android.text.TextUtils;

import com.camera.photoeditor.PhotoApplication;
import com.camera.photoeditor.edit.bean.CollageInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.ad.express.JsonArray2;
import app.ad.express.JsonObject2;
import app.collage.ShapeJsonReader;

import app.gift.GiftPool;
import app.gift.PreviewableGift;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CollageManager extends BaseDataManager implements GiftPool {
   public static final CollageManager companion = null;
   @NotNull
   public static final Lazy lazyInstance = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, CollageManagerHolder.INSTANCE);
   /**
    * Starts as nine null slots.
    */
   @NotNull
   public List<ShapeJsonReader> shapeReaders;
   // group name -> first collage that follows the focus list
   public final Map<String, String> selectedCollages;
   /**
    * Groups keyed by name; a later group with the same name replaces the earlier one.
    */
   public Map<String, ElementGroup> collageGroupNameMap;
   /**
    * Groups keyed by shape count, so when several groups share a count only the last one built
    * stays here.
    */
   public Map<Integer, ElementGroup> collageGroupIdMap;
   /**
    * Collage entries by name, loaded on first read; building a group depends on it.
    */
   public final Lazy collageInfoMap = kotlin.LazyKt.lazy(new Function0<Object>() {
      @Override
      public final Object invoke() {
         return CollageManager.this.loadAllProducts("Collage");
      }
   });
   /**
    * Reward state per collage name for the Collage configuration; getGifts and remove read its
    * Boolean values.
    */
   public final Lazy collageStates = kotlin.LazyKt.lazy(new Function0<Object>() {
      @Override
      public final Object invoke() {
         return CollageManager.this.rewardUnlockMap("Collage");
      }
   });
   /**
    * Persisted unlock flags, read on first use from the same key that add saves to.
    */
   public final Lazy unlockedMap = kotlin.LazyKt.lazy(new Function0<Object>() {
      @Override
      public final Object invoke() {
         return CollageManager.this.readStoredMap("unlockedCollageRewardVideo");
      }
   });
   // names of the templates bundled in the assets, without file extension
   public final Lazy templateNames = kotlin.LazyKt.lazy(new Function0<Object>() {
      @Override
      public final Object invoke() {
         try {
            String[] assets = PhotoApplication.getInstance().getAssets().list("collageTemplates");
            Collection names;
            if (assets != null) {
               Iterable iterable = kotlin.collections.ArraysKt.asList(assets);
               ArrayList list = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
               names = list;
               for (String next : (Iterable<String>) iterable) {
                  // Keeps the part before the last dot, e.g. "grid3.json" becomes "grid3"; a name
                  // with no dot gives -1 here and substring throws.
                  int dotIndex = StringsKt.lastIndexOf(next, '.', StringsKt.getLastIndex(next), false);
                  String baseName = next.substring(0, dotIndex);
                  list.add(baseName);
               }
            } else {
               names = null;
            }
            // A null listing or one with no files yields the shared empty list.
            return names == null || names.isEmpty() ? EmptyList.INSTANCE : names;
         } catch (Throwable th) {
            // Rethrows the original throwable unchanged, so a checked failure from the asset
            // listing reaches the caller as itself rather than wrapped.
            throw sneakyThrow(th);
         }
      }

      private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
         throw (T) thrown;
      }
   });

   public CollageManager() {
      super();
      this.shapeReaders = kotlin.collections.ArraysKt.asList(new ShapeJsonReader[9]);
      this.selectedCollages = new LinkedHashMap<String, String>();
      // Filled locally and assigned after the loop, so the fields stay null until every group is
      // built.
      Map<String, ElementGroup> nameMap = new LinkedHashMap<String, ElementGroup>();
      Map<Integer, ElementGroup> idMap = new LinkedHashMap<Integer, ElementGroup>();
      Iterator<Object> iterator = this.getProductData().getJsonArray("CollageGroup").iterator();
      while (iterator.hasNext()) {
         Object next = iterator.next();
         if (next instanceof JsonObject2) {
            // Each record goes through the group branch of createProduct, which also persists that
            // group's ordering lists; null results are skipped.
            ElementGroup createProduct = (ElementGroup) this.createProduct((JsonObject2) next, "CollageGroup");
            if (createProduct == null) {
               continue;
            }
            nameMap.put(createProduct.elementName, createProduct);
            idMap.put(createProduct.shapeCount, createProduct);
         }
      }
      this.collageGroupNameMap = nameMap;
      this.collageGroupIdMap = idMap;
   }

   @NotNull
   public static CollageManager getInstance() {
      return (CollageManager) CollageManager.lazyInstance.getValue();
   }

   /**
    * True only when the group has a recorded selection and it is this entry, e.g. group "Grid"
    * with selection "g2" makes g2 selected and g1 not.
    */
   public final boolean isSelected(@NotNull CollageInfo effectInfo) {
      if (this.selectedCollages.containsKey(effectInfo.getElementGroupName())) {
         if (!TextUtils.equals(this.selectedCollages.get(effectInfo.getElementGroupName()), effectInfo.getElementName()))
             return false;
         return true;
      }
      return false;
   }

   @Override
   public boolean contains2(@NotNull PreviewableGift gift) {
      if (!(gift instanceof CollageInfo)) {
         return false;
      }
      else {
         CollageInfo info = (CollageInfo) gift;
         ElementGroup group = this.collageGroupNameMap.get(info.getElementGroupName());
         // The first collage of a group is never reported as an unlocked gift, whatever the unlock
         // map says.
         if (group != null) {
            String first = (String) CollectionsKt.firstOrNull(group.elements);
            if (first != null && first.equals(info.getElementName())) {
               return false;
            }
         }
         // Otherwise the entry counts only when its unlock flag is exactly TRUE; a missing name
         // gives false.
         return Objects.equals(getUnlockedMap().get(info.getElementName()), Boolean.TRUE);
      }
   }

   @Override
   public void add(@NotNull PreviewableGift gift) {
      // Marks the gift unlocked under its gift name and saves the whole map under the key
      // unlockedMap is read from.
      if (gift instanceof CollageInfo) {
         CollageManager.this.getUnlockedMap().put(gift.getGiftName(), Boolean.TRUE);
         CollageManager.this.saveMap(CollageManager.this.getUnlockedMap(), "unlockedCollageRewardVideo");
      }
   }

   @Override
   @NotNull
   public List<PreviewableGift> getGifts() {
      ArrayList<PreviewableGift> elementDatas = new ArrayList<PreviewableGift>();
      // Collects collages whose reward state is true, in the state map's iteration order; names
      // with no loaded collage entry are dropped.
      for (Map.Entry states : (Set<Map.Entry>) ((Map) this.collageStates.getValue()).entrySet()) {
         if ((Boolean) states.getValue()) {
            CollageInfo collageInfo = this.getCollageInfoMap().get(states.getKey());
            if (collageInfo != null) {
               elementDatas.add(collageInfo);
            }
         }
      }
      return elementDatas;
   }

   @Override
   public boolean remove(@NotNull PreviewableGift gift) {
      if (!(gift instanceof CollageInfo)) {
         return false;
      }
      else {
         CollageInfo info = (CollageInfo) gift;
         ElementGroup group = this.collageGroupNameMap.get(info.getElementGroupName());
         String first;
         boolean a;
         // Nothing is changed here; the result only tells whether the collage may be treated as
         // removable. It is false only for a collage that is not its group's first entry, has
         // reward state TRUE and is not unlocked. For example, state TRUE with no unlock flag
         // gives false, while the same collage after add gives true.
         if (group == null || (first = (String) CollectionsKt.firstOrNull(group.elements)) == null || !first.equals(info.getElementName())) {
            Boolean unlocked = getUnlockedMap().get(info.getElementName());
            Boolean state = (Boolean) ((Map) this.collageStates.getValue()).get(info.getElementName());
            if (Objects.equals(state, Boolean.TRUE) && !Objects.equals(unlocked, Boolean.TRUE)) {
               a = true;
            }
            else {
               a = false;
            }
         }
         else {
            a = false;
         }
         if (a) {
            return false;
         }
         else {
            return true;
         }
      }
   }

   @Override
   @Nullable
   public ElementData createProduct(@NotNull JsonObject2 configMap, @NotNull String type) {
      // Only type strings that pass both the hash test and the matching equals test build a
      // product; any other type returns null.
      int hashCode = type.hashCode();
      if (hashCode != -2081575988) {
         if (hashCode == -1680872845 && type.equals("Collage")) {
            String name = configMap.getString("Name");
            String showName = configMap.getString("ShowName");
            String templateType = configMap.getString("TemplateType");
            int shapeCount = configMap.getInt("ShapeCount");
            // True when a bundled template file with this name exists.
            boolean contains = ((List) this.templateNames.getValue()).contains(name);
            // Only templates of type "normal" become collage entries; the rest are dropped as
            // null.
            return TextUtils.equals(templateType, "normal") ? new CollageInfo(name, showName, "", templateType, shapeCount, contains) : null;
         }
      }
      else if (type.equals("CollageGroup")) {
         String groupName = configMap.getString("Name");
         String showName = configMap.getString("ShowName");
         JsonArray2 config = configMap.getJsonArray("CollageList");
         int shapeCount = configMap.getInt("ShapeCount");
         // only collages that are known
         List elements = new ArrayList();
         for (Object item : config) {
            if (item instanceof String && this.getCollageInfoMap().containsKey(item)) {
               elements.add(item);
            }
         }
         // Per-group storage keys for the saved focus list and the saved display order.
         String focusKey = "editCollageGroup" + groupName + "Focus";
         String randomKey = "editCollageGroup" + groupName + "Random";
         List focusList = this.readStoredList(focusKey);
         List<String> randomList = this.readStoredList(randomKey);
         ArrayList focusConfigList = new ArrayList();
         List shownList = new ArrayList();
         ArrayList result = new ArrayList();
         JsonObject2 show = null;
         // Uses the first CollageShow entry whose Name matches the group; without one, the focus
         // and test lists are empty and the random flag is 0.
         for (Object item : this.getEditData().getJsonArray("CollageShow")) {
            if (item instanceof JsonObject2 && TextUtils.equals(((JsonObject2) item).getString("Name"), groupName)) {
               show = (JsonObject2) item;
               break;
            }
         }
         JsonArray2 focusConfig;
         if (show == null || (focusConfig = show.getJsonArray("FocusList")) == null) {
            focusConfig = JsonArray2.EMPTY;
         }
         int randomFlag = show != null ? show.getInt("RandomFlag") : 0;
         JsonArray2 testGroups;
         if (show == null || (testGroups = show.getJsonArray("TestGroups")) == null) {
            testGroups = JsonArray2.EMPTY;
         }
         for (Object item : focusConfig) {
            if (item instanceof String) {
               focusConfigList.add(item);
            }
         }
         // one test group goes first: the stored one if it is still configured, else a random one
         if (!testGroups.isEmpty()) {
            if (randomList.isEmpty()) {
               // Math.random is below 1, so the index stays in range, e.g. 3 test groups and 0.7
               // pick index 2.
               double random = Math.random();
               String testName = testGroups.getObject((int) (testGroups.size() * random)).getString("Name");
               if (testName.length() > 0) {
                  shownList.add(testName);
               }
            }
            else if (containsTestGroup(testGroups, CollectionsKt.first(randomList)) && ((CharSequence) CollectionsKt.first(randomList)).length() > 0) {
               shownList.add(CollectionsKt.first(randomList));
            }
         }
         shownList.addAll(elements);
         // Flag 1 reorders the whole list, since the requested count equals its size.
         if (randomFlag == 1) {
            shownList = ListShuffler.instance.pickRandom(shownList, shownList.size());
         }
         // With no saved focus list the configured one is used; focus entries lead the result
         // without being checked against known collages.
         if (focusList.isEmpty()) {
            focusList = focusConfigList;
         }
         result.addAll(focusList);
         // Keeps the saved order, minus entries that are no longer shown.
         ArrayList randomOrder = new ArrayList();
         for (Object item : randomList) {
            if (shownList.contains(item)) {
               randomOrder.add(item);
            }
         }
         // entries missing from the stored order are inserted at their current position
         int index = 0;
         // For example, saved [b, c] and shown [a, b, d]: c is dropped, a goes to index 0 and d is
         // appended, giving [a, b, d].
         for (Object item : shownList) {
            if (!randomOrder.contains(item)) {
               if (index < randomOrder.size()) {
                  randomOrder.add(index, item);
               }
               else {
                  randomOrder.add(item);
               }
            }
            index++;
         }
         for (String name : (ArrayList<String>) randomOrder) {
            if (!focusList.contains(name)) {
               result.add(name);
            }
         }
         // The configured focus list is saved rather than the one used, while the merged order
         // replaces the saved random list.
         this.saveList(focusConfigList, focusKey);
         this.saveList(randomOrder, randomKey);
         // Records the first entry after the focus part as the group's selection, e.g. focus [x]
         // and result [x, a, b] select "a"; nothing is recorded when only focus entries exist.
         if (result.size() > focusList.size()) {
            ((Map) this.selectedCollages).put(groupName, result.get(focusList.size()));
         }
         return new ElementGroup(groupName, showName, result, shapeCount);
      }
      return null;
   }

   /**
    * The stored map must be a ConcurrentHashMap, otherwise this cast throws.
    */
   public final ConcurrentHashMap<String, Boolean> getUnlockedMap() {
      return (ConcurrentHashMap) this.unlockedMap.getValue();
   }

   public final Map<String, CollageInfo> getCollageInfoMap() {
      return (Map) this.collageInfoMap.getValue();
   }
}
