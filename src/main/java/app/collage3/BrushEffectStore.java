/*
 * Tracks which brush effects are unlocked, combining a product table built from config, the reward
 * and pro maps from BaseDataManager, and a stored map of reward-video unlocks. Every table is a
 * Kotlin lazy value, computed once on first access and then cached, so the constructor only wires
 * initializers and nothing is read until a getter or interface method runs. The GiftPool methods
 * (contains2, add, getGifts, remove) answer from reward data. The ElementSource methods answer
 * from the proUnlockMap result and the product table. One shared instance is built on the first
 * getInstance call.
 */
package app.collage3;

import com.camera.photoeditor.edit.bean.BrushInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.billing.BillingRepository;
import app.gift.GiftPool;
import app.gift.PreviewableGift;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BrushEffectStore
        extends BaseDataManager
        implements GiftPool, ElementSource {
  public static final BrushEffectStore Companion = null;
  
  /**
   * Synchronized lazy, so BrushStoreFactory runs at most once, on the first getInstance call, even
   * with concurrent callers.
   */
  @NotNull
  public static final Lazy instance = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, BrushStoreFactory.INSTANCE);
  
  public final Lazy brushInfos;
  
  /**
   * Holds the rewardUnlockMap("Brush") result, via BrushLoader index 0; getGifts and remove read
   * it directly.
   */
  public final Lazy brushStatus;
  
  /**
   * Holds the proUnlockMap("Brush") result, via BrushLoader index 1; exposed through
   * getBrushStatus, which isFree, getAllElements and unlockedBrushList read.
   */
  public final Lazy brushUnlockStatus;
  
  /**
   * Computed once, so later add calls or billing changes do not alter it; isAvailable tests
   * membership here.
   */
  public final Lazy unlockedBrushList;
  
  /**
   * Reward-video unlocks keyed by brush name, read from and saved under the same
   * "unlockedBrushRewardVideo" key.
   */
  public final Lazy rewardVideoUnlocks;
  
  /**
   * Brushes in editor display order; its first entry defines the default brush.
   */
  public final Lazy editBrushList;
  
  @NotNull
  public static final BrushEffectStore getInstance()
  {
    return (BrushEffectStore)instance.getValue();
  }
  
  public final List<BrushInfo> getEditBrushList()
  {
    return (List)editBrushList.getValue();
  }
  
  public final ConcurrentHashMap<String, Boolean> getRewardUnlocks()
  {
    return (ConcurrentHashMap)rewardVideoUnlocks.getValue();
  }
  
  public final Map<String, Boolean> getBrushStatus()
  {
    return (Map)brushUnlockStatus.getValue();
  }
  
  public final Map<String, BrushInfo> getBrushInfos()
  {
    return (Map)brushInfos.getValue();
  }
  
  // The first brush shown in the editor is always treated as unlocked.
  public final boolean isDefaultBrush(BrushInfo paramBrushInfo)
  {
    // Matches by element name, not identity; an empty editor list means no brush is default.
    // Example: list [A, B] makes only a brush named A default.
    return !getEditBrushList().isEmpty() && Intrinsics.areEqual(((BrushInfo)getEditBrushList().get(0)).getElementName(), paramBrushInfo.getElementName());
  }
  
  @Override
  public boolean contains2(@NotNull PreviewableGift paramPreviewableGift)
  {
    boolean result = false;
    if (paramPreviewableGift instanceof BrushInfo)
    {
      BrushInfo info = (BrushInfo)paramPreviewableGift;
      boolean isDefault = isDefaultBrush(info);
      Boolean localBoolean = (Boolean)getRewardUnlocks().get(info.getElementName());
      // Example: default brush A is contained whatever the reward map says; brush C is contained
      // only if the reward map holds C as TRUE, and absent or FALSE both give false. Non-brush
      // gifts are never contained.
      if (isDefault || Intrinsics.areEqual(localBoolean, Boolean.TRUE)) {
        result = true;
      }
    }
    return result;
  }
  
  @Override
  public void add(@NotNull PreviewableGift paramPreviewableGift)
  {
    if (paramPreviewableGift instanceof BrushInfo)
    {
      // Stores under the gift name, then hands the whole map to saveMap under the key the
      // rewardVideoUnlocks initializer reads; non-brush gifts are ignored.
      getRewardUnlocks().put(paramPreviewableGift.getGiftName(), Boolean.TRUE);
      saveMap(getRewardUnlocks(), "unlockedBrushRewardVideo");
    }
  }
  
  @Override
  public boolean isAvailable(@NotNull ElementData paramElementData)
  {
    // While the billing loading state is TRUE every brush reports unavailable; a null or FALSE
    // state falls through to the membership test on the cached unlockedBrushList.
    return Intrinsics.areEqual((Boolean)BillingRepository.getInstance().loadingState.getValue(), Boolean.TRUE) ? false : ((List)unlockedBrushList.getValue()).contains(paramElementData);
  }
  
  @Override
  @NotNull
  public List<PreviewableGift> getGifts()
  {
    ArrayList<PreviewableGift> list = new ArrayList<>();
    // Walks the rewardUnlockMap result; only TRUE entries with a known BrushInfo are returned, and
    // the default brush is left out.
    for (Map.Entry entry : (Set<Map.Entry>)((Map)brushStatus.getValue()).entrySet())
    {
      if ((Boolean)entry.getValue())
      {
        BrushInfo info = (BrushInfo)getBrushInfos().get(entry.getKey());
        if (info != null && !isDefaultBrush(info)) {
          list.add(info);
        }
      }
    }
    return list;
  }
  
  @Override
  public boolean remove(@NotNull PreviewableGift paramPreviewableGift)
  {
    if (paramPreviewableGift instanceof BrushInfo)
    {
      BrushInfo info = (BrushInfo)paramPreviewableGift;
      boolean locked;
      if (!isDefaultBrush(info))
      {
        Boolean rewardUnlocked = (Boolean)getRewardUnlocks().get(info.getElementName());
        Boolean status = (Boolean)((Map)brushStatus.getValue()).get(info.getElementName());
        // Locked means TRUE in the reward map but not yet reward-unlocked. Example: status {X:
        // TRUE} with no reward entry for X gives locked and a false result, while a reward entry X
        // as TRUE gives true.
        locked = Intrinsics.areEqual(status, Boolean.TRUE) && !Intrinsics.areEqual(rewardUnlocked, Boolean.TRUE);
      }
      else
      {
        locked = false;
      }
      // Default brushes, names absent from the status map and unlocked brushes all return true; no
      // map is changed. Non-brush gifts return false.
      if (!locked) {
        return true;
      }
    }
    return false;
  }
  
  @Override
  @Nullable
  public ElementData createProduct(@NotNull app.ad.express.JsonObject2 paramConfigMap, @NotNull String paramString)
  {
    BrushInfo info = null;
    // Only the "Brush" product type is built; any other type gives null. The third BrushInfo
    // argument is always empty here.
    if (paramString.equals("Brush"))
    {
      String name = paramConfigMap.getString("Name");
      boolean alwaysUp = paramConfigMap.getBoolean("AlwaysUp");
      info = new BrushInfo(name, alwaysUp, "");
    }
    return info;
  }
  
  public BrushEffectStore()
  {
    // Each initializer only captures this; none runs until its getter is called, and Kotlin's
    // default lazy mode runs each one once even under concurrent access.
    brushInfos = kotlin.LazyKt.lazy(() -> loadAllProducts("Brush"));
    brushStatus = kotlin.LazyKt.lazy(new BrushLoader(0, this));
    brushUnlockStatus = kotlin.LazyKt.lazy(new BrushLoader(1, this));
    unlockedBrushList = kotlin.LazyKt.lazy(() -> {
      ArrayList list = new ArrayList<>();
      for (Map.Entry<String, Boolean> entry : getBrushStatus().entrySet())
      {
        if (entry.getValue().booleanValue())
        {
          BrushInfo info = (BrushInfo)getBrushInfos().get(entry.getKey());
          // contains2 drops the default brush and reward-unlocked brushes, so only TRUE
          // proUnlockMap entries still to be unlocked reach filterLimitedFree.
          if (info != null && !contains2(info)) {
            list.add(info);
          }
        }
      }
      return filterLimitedFree(list, "Brush");
    });
    rewardVideoUnlocks = kotlin.LazyKt.lazy(() -> readStoredMap("unlockedBrushRewardVideo"));
    editBrushList = kotlin.LazyKt.lazy(this::loadBrushListInEdit);
  }
  
  private final List<BrushInfo> loadBrushListInEdit()
  {
    ArrayList<BrushInfo> list = new ArrayList<>();
    // Names come from mergeEditNames in order; names with no BrushInfo are dropped, so the first
    // surviving name becomes the default brush.
    for (String name : (ArrayList<String>)(ArrayList)mergeEditNames("BrushShow", "editBrushGroup"))
    {
      BrushInfo info = (BrushInfo)getBrushInfos().get(name);
      if (info != null) {
        list.add(info);
      }
    }
    return list;
  }
  
  @Override
  public boolean isFree(@NotNull ElementData paramElementData)
  {
    Boolean localBoolean = (Boolean)getBrushStatus().get(paramElementData.getElementName());
    // Reads the proUnlockMap result; absent names count as not free.
    return localBoolean != null ? localBoolean.booleanValue() : false;
  }
  
  @Override
  @NotNull
  public List<ElementData> getAllElements()
  {
    List<ElementData> list = new ArrayList<>();
    // Unlike getGifts, this walks the proUnlockMap result and keeps the default brush too.
    for (Map.Entry<String, Boolean> entry : getBrushStatus().entrySet())
    {
      if (entry.getValue().booleanValue())
      {
        BrushInfo info = (BrushInfo)getBrushInfos().get(entry.getKey());
        if (info != null) {
          list.add(info);
        }
      }
    }
    return list;
  }
}
