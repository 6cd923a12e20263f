/*
 * Tracks which frames and frame groups are unlocked, using the Frame and FrameGroup tables loaded
 * from config, the reward and pro maps, and a stored map of reward-video unlocks. All tables are
 * lazy values computed once on first access, so the constructor only wires initializers. Group
 * membership drives most decisions: the first editor group supplies the default frames, and each
 * group named in the pro config passes its status to the frames it lists. GiftPool methods answer
 * from reward data. isAvailable, isFree and getAllElements answer from the pro config, and
 * isAvailable also matches whole groups.
 */
package app.collage3;

import com.camera.photoeditor.edit.bean.FrameInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.billing.BillingRepository;
import app.edit.menu.effect.SimpleElement;
import app.gift.GiftPool;
import app.gift.PreviewableGift;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FrameEffectStore
        extends BaseDataManager
        implements GiftPool, ElementSource {
  public static final FrameEffectStore Companion = null;
  
  @NotNull
  public static final Lazy instance = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, FrameStoreFactory.INSTANCE);
  
  public final Lazy frameInfos;
  
  /**
   * Group elements keyed by name; proUnlockMap and unlockedFrameList use it to expand groups into
   * their frame names.
   */
  public final Lazy frameGroups;
  
  /**
   * Holds the rewardUnlockMap("Frame") result, via FrameLoader index 0; read by getGifts and
   * remove.
   */
  public final Lazy frameStatus;
  
  /**
   * Holds this class's proUnlockMap("Frame") result, via FrameLoader index 1, so it lists group
   * names plus each member frame name.
   */
  public final Lazy frameUnlockStatus;
  
  /**
   * Mix of SimpleElement groups and FrameInfo frames, computed once; later reward unlocks or
   * billing changes do not alter it.
   */
  public final Lazy unlockedFrameList;
  
  public final Lazy rewardVideoUnlocks;
  
  /**
   * Groups in editor display order; the first group's items are the default frames.
   */
  public final Lazy editFrameGroupList;
  
  @NotNull
  public static final FrameEffectStore getInstance()
  {
    return (FrameEffectStore)instance.getValue();
  }
  
  // Frames of the first group shown in the editor are always treated as unlocked.
  public final boolean isDefaultFrame(FrameInfo paramFrameInfo)
  {
    // Checks the element name against the first group's item names; an empty editor list means
    // nothing is default. Example: first group items [f1, f2] make f1 and f2 default, but not f3.
    return !getEditFrameGroups().isEmpty() && ((SimpleElement)getEditFrameGroups().get(0)).items.contains(paramFrameInfo.getElementName());
  }
  
  @Override
  public boolean contains2(@NotNull PreviewableGift paramPreviewableGift)
  {
    boolean result = false;
    if (paramPreviewableGift instanceof FrameInfo)
    {
      FrameInfo info = (FrameInfo)paramPreviewableGift;
      boolean isDefault = isDefaultFrame(info);
      Boolean localBoolean = (Boolean)getRewardUnlocks().get(info.getElementName());
      // Example: a default frame is contained regardless of rewards; any other frame only when the
      // reward map holds its element name as TRUE.
      if (isDefault || Intrinsics.areEqual(localBoolean, Boolean.TRUE)) {
        result = true;
      }
    }
    return result;
  }
  
  @Override
  public void add(@NotNull PreviewableGift paramPreviewableGift)
  {
    if (paramPreviewableGift instanceof FrameInfo)
    {
      // Stores under the gift name and saves the whole map under the key the rewardVideoUnlocks
      // initializer reads; non-frame gifts are ignored.
      getRewardUnlocks().put(paramPreviewableGift.getGiftName(), Boolean.TRUE);
      saveMap(getRewardUnlocks(), "unlockedFrameRewardVideo");
    }
  }
  
  @Override
  public boolean isAvailable(@NotNull ElementData paramElementData)
  {
    // A TRUE billing loading state makes everything unavailable; otherwise membership in
    // unlockedFrameList decides, so a group element can match as well as a frame.
    return Intrinsics.areEqual((Boolean)BillingRepository.getInstance().loadingState.getValue(), Boolean.TRUE) ? false : ((List)unlockedFrameList.getValue()).contains(paramElementData);
  }
  
  @Override
  @NotNull
  public List<PreviewableGift> getGifts()
  {
    ArrayList<PreviewableGift> list = new ArrayList<>();
    // Only TRUE entries of the rewardUnlockMap result with a known FrameInfo are offered; default
    // frames are skipped.
    for (Map.Entry entry : (Set<Map.Entry>)((Map)frameStatus.getValue()).entrySet())
    {
      if ((Boolean)entry.getValue())
      {
        FrameInfo info = (FrameInfo)getFrameInfos().get(entry.getKey());
        if (info != null && !isDefaultFrame(info)) {
          list.add(info);
        }
      }
    }
    return list;
  }
  
  @Override
  public boolean isFree(@NotNull ElementData paramElementData)
  {
    // Reads the pro map, which includes frames inherited from pro groups; absent names count as
    // not free.
    Boolean localBoolean = (Boolean)((Map)frameUnlockStatus.getValue()).get(paramElementData.getElementName());
    return localBoolean != null ? localBoolean.booleanValue() : false;
  }
  
  @Override
  public boolean remove(@NotNull PreviewableGift paramPreviewableGift)
  {
    if (paramPreviewableGift instanceof FrameInfo)
    {
      FrameInfo info = (FrameInfo)paramPreviewableGift;
      boolean locked;
      if (!isDefaultFrame(info))
      {
        Boolean rewardUnlocked = (Boolean)getRewardUnlocks().get(info.getElementName());
        Boolean status = (Boolean)((Map)frameStatus.getValue()).get(info.getElementName());
        // Locked means TRUE in the reward map but not reward-unlocked. Example: status {f3: TRUE}
        // with no reward entry gives false, while a reward entry f3 as TRUE gives true.
        locked = Intrinsics.areEqual(status, Boolean.TRUE) && !Intrinsics.areEqual(rewardUnlocked, Boolean.TRUE);
      }
      else
      {
        locked = false;
      }
      // Default frames, unknown names and unlocked frames return true without changing any map;
      // non-frame gifts return false.
      if (!locked) {
        return true;
      }
    }
    return false;
  }
  
  @Override
  @NotNull
  public List<ElementData> getAllElements()
  {
    ArrayList<ElementData> list = new ArrayList<>();
    // Keys that name only a group have no FrameInfo and are dropped, so the result holds frames
    // alone, default ones included.
    for (Map.Entry entry : (Set<Map.Entry>)((Map)frameUnlockStatus.getValue()).entrySet())
    {
      if ((Boolean)entry.getValue())
      {
        FrameInfo info = (FrameInfo)getFrameInfos().get(entry.getKey());
        if (info != null) {
          list.add(info);
        }
      }
    }
    return list;
  }
  
  @Override
  @Nullable
  public ElementData createProduct(@NotNull app.ad.express.JsonObject2 paramConfigMap, @NotNull String paramString)
  {
    // Groups become SimpleElement and frames become FrameInfo; any other product type yields null.
    if (paramString.equals("FrameGroup"))
    {
      String name = paramConfigMap.getString("Name");
      String showName = paramConfigMap.getString("ShowName");
      Iterable iterable = paramConfigMap.getJsonArray("FrameList");
      List list = new ArrayList<>();
      // Non-string entries of FrameList are skipped.
      for (Object item : iterable)
      {
        if (item instanceof String) {
          list.add(item);
        }
      }
      // A group named "gradientcolor" yields null instead of an element.
      if (Intrinsics.areEqual(name, "gradientcolor")) {
        return null;
      }
      return new SimpleElement(name, showName, list);
    }
    if (paramString.equals("Frame"))
    {
      String name = paramConfigMap.getString("Name");
      return new FrameInfo(name, "", "");
    }
    return null;
  }
  
  // Pro frame groups also mark every frame they contain as pro.
  @Override
  @NotNull
  public Map<String, Boolean> proUnlockMap(@NotNull String paramString)
  {
    Map map = new LinkedHashMap<>();
    String[] keys = {"ProductDataExtend", "Subscription"};
    // Only the keys under ProEffects, then paramString, matter; their config values are ignored.
    // Arrays.copyOf passes getMap a fresh copy of the two keys.
    for (Map.Entry entry : (Set<Map.Entry>)(Set)new app.ad.express.JsonObject2(app.config.remote.RemoteConfigs.getMap(Arrays.copyOf(keys, keys.length)))
            .getJsonObject("ProEffects").getJsonObject(paramString).getEntries())
    {
      map.put(entry.getKey(), Boolean.TRUE);
      // The first lookup here runs the frameGroups lazy if it has not run yet. Example: config key
      // G1 whose group lists f1 and f2 gives {G1: TRUE, f1: TRUE, f2: TRUE}, kept in config order;
      // a key with no matching group adds only itself.
      SimpleElement group = (SimpleElement)getFrameGroups().get(entry.getKey());
      if (group != null)
      {
        Iterator<String> iterator = group.items.iterator();
        while (iterator.hasNext()) {
          map.put((String)iterator.next(), Boolean.TRUE);
        }
      }
    }
    return map;
  }
  
  public FrameEffectStore()
  {
    frameInfos = kotlin.LazyKt.lazy(() -> loadAllProducts("Frame"));
    frameGroups = kotlin.LazyKt.lazy(() -> loadAllProducts("FrameGroup"));
    frameStatus = kotlin.LazyKt.lazy(new FrameLoader(0, this));
    frameUnlockStatus = kotlin.LazyKt.lazy(new FrameLoader(1, this));
    unlockedFrameList = kotlin.LazyKt.lazy(() -> {
      ArrayList groups = new ArrayList<>();
      String[] keys = {"ProductDataExtend", "Subscription"};
      // Reads the same ProEffects Frame section as proUnlockMap, but keeps only keys that name a
      // group; plain frame keys and reward unlocks play no part here.
      for (Map.Entry<String, Object> entry : new app.ad.express.JsonObject2(app.config.remote.RemoteConfigs.getMap(Arrays.copyOf(keys, keys.length)))
              .getJsonObject("ProEffects").getJsonObject("Frame").entrySet())
      {
        SimpleElement group = (SimpleElement)getFrameGroups().get(entry.getKey());
        if (group != null)
        {
          // skip the group that is shown first in the editor
          boolean isDefaultGroup = !getEditFrameGroups().isEmpty()
                  && Intrinsics.areEqual(((SimpleElement)getEditFrameGroups().get(0)).elementName, group.elementName);
          if (!isDefaultGroup) {
            groups.add(group);
          }
        }
      }
      // Groups go through filterLimitedFree first, and only the groups it returns are expanded, so
      // frames of a group it drops are missing from the list too.
      List<ElementData> filteredGroups = filterLimitedFree(groups, "Frame");
      ArrayList frames = new ArrayList<>();
      Iterator<ElementData> iterator = filteredGroups.iterator();
      while (iterator.hasNext())
      {
        for (String name : ((SimpleElement)iterator.next()).items)
        {
          FrameInfo info = (FrameInfo)getFrameInfos().get(name);
          if (info != null) {
            frames.add(info);
          }
        }
      }
      // Groups come first, then frames; a frame listed by two groups appears twice, which does not
      // affect contains.
      ArrayList result = new ArrayList<>();
      result.addAll(filteredGroups);
      result.addAll(frames);
      return result;
    });
    rewardVideoUnlocks = kotlin.LazyKt.lazy(() -> readStoredMap("unlockedFrameRewardVideo"));
    editFrameGroupList = kotlin.LazyKt.lazy(this::loadFrameGroupListInEdit);
  }
  
  private final List<SimpleElement> loadFrameGroupListInEdit()
  {
    ArrayList<SimpleElement> list = new ArrayList<>();
    // Group names come from mergeEditNames in order; unknown names are dropped, so the first
    // surviving group provides the default frames.
    for (String name : (ArrayList<String>)(ArrayList)mergeEditNames("FrameShow", "editFrameGroup"))
    {
      SimpleElement group = (SimpleElement)getFrameGroups().get(name);
      if (group != null) {
        list.add(group);
      }
    }
    return list;
  }
  
  public final List<SimpleElement> getEditFrameGroups()
  {
    return (List)editFrameGroupList.getValue();
  }
  
  public final ConcurrentHashMap<String, Boolean> getRewardUnlocks()
  {
    return (ConcurrentHashMap)rewardVideoUnlocks.getValue();
  }
  
  public final Map<String, SimpleElement> getFrameGroups()
  {
    return (Map)frameGroups.getValue();
  }
  
  public final Map<String, FrameInfo> getFrameInfos()
  {
    return (Map)frameInfos.getValue();
  }
}
