/*
 * Combines a fixed set of gift pools into one pool, so callers can query, unlock, revoke or list
 * gifts without knowing which manager owns them. Building the static source list asks every listed
 * manager for its singleton, so loading this class creates all of them. Each operation walks the
 * list in its declared order. Lookups and removal stop at the first pool that answers true, while
 * adding is offered to every pool and each pool decides by the gift's type whether to act.
 */
package app.collage3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import app.gift.GiftPool;
import app.gift.PreviewableGift;

public final class CollageGiftSource implements GiftPool {
   public static final CollageGiftSource companion = null;
   @NotNull
   public static final Lazy lazyInstance = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, CollageGiftSourceHolder.INSTANCE);
   public static final List<GiftPool> sources = CollectionsKt.listOf(new GiftPool[]{FilterManager.getInstance(), StickerGiftManager.getInstance(),
      FontManager.getInstance(), BackgroundManager.getInstance(), CollageManager.getInstance(),
      GlitchEffectManager.getInstance(), (BlurGiftManager)BlurGiftManager.instanceLazy.getValue(),
      BrushEffectStore.getInstance(), FrameEffectStore.getInstance(), BrataNixEffectManager.INSTANCE,
      TemplateDataManager.INSTANCE});

   @NotNull
   public static CollageGiftSource getInstance() {
      return (CollageGiftSource)CollageGiftSource.lazyInstance.getValue();
   }

   @Override
   public boolean contains2(@NotNull PreviewableGift gift) {
      Iterator<GiftPool> iterator = sources.iterator();
      while (iterator.hasNext()) {
         if (iterator.next().contains2(gift))
            return true;
      }
      return false;
   }

   @Override
   public void add(@NotNull PreviewableGift gift) {
      Iterator<GiftPool> iterator = sources.iterator();
      while (iterator.hasNext()) {
         iterator.next().add(gift);
      }
   }

   @Override
   public boolean remove(@NotNull PreviewableGift gift) {
      Iterator<GiftPool> iterator = sources.iterator();
      while (iterator.hasNext()) {
         // Pools after the first one that reports a removal are not asked.
         if (iterator.next().remove(gift)) {
            return true;
         }
      }
      return false;
   }

   @Override
   @NotNull
   public List<PreviewableGift> getGifts() {
      final List<PreviewableGift> collageSource = new ArrayList<>();
      Iterator<GiftPool> iterator = sources.iterator();
      while (iterator.hasNext()) {
         // Results are concatenated in source order into a new list each call, so duplicates
         // across pools are kept.
         collageSource.addAll(iterator.next().getGifts());
      }
      return collageSource;
   }
}
