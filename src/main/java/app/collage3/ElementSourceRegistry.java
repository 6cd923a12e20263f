/*
 * Combines a fixed list of eight element sources into one. The static initializer fills the list
 * in order and asks each manager for its singleton when this class loads. Availability and free
 * checks answer true as soon as any source does. Listing concatenates every source's elements in
 * list order into a new list and keeps duplicates.
 */
package app.collage3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ElementSourceRegistry implements ElementSource {
   public static final ElementSourceRegistry instance = new ElementSourceRegistry();
   public static final List<ElementSource> sources = new ArrayList<ElementSource>();

   static {
      sources.add(FilterManager.getInstance());
      sources.add(StickerGiftManager.getInstance());
      sources.add(FontManager.getInstance());
      sources.add(BrushEffectStore.getInstance());
      sources.add(BackgroundManager.getInstance());
      sources.add(GlitchEffectManager.getInstance());
      sources.add(FrameEffectStore.getInstance());
      sources.add(TemplateDataManager.INSTANCE);
   }

   @Override
   public boolean isAvailable(@NotNull ElementData elementData) {
      Iterator<ElementSource> iterator = sources.iterator();
      while (iterator.hasNext()) {
         // A source that answers false defers to the next; the result is false only when all of
         // them do.
         if (iterator.next().isAvailable(elementData))
            return true;
      }
      return false;
   }

   @Override
   public boolean isFree(@NotNull ElementData elementData) {
      Iterator<ElementSource> iterator = sources.iterator();
      while (iterator.hasNext()) {
         if (iterator.next().isFree(elementData))
            return true;
      }
      return false;
   }

   @Override
   @NotNull
   public List<ElementData> getAllElements() {
      final List<ElementData> numArr = new ArrayList<>();
      Iterator<ElementSource> iterator =  sources.iterator();
      while (iterator.hasNext()) {
         numArr.addAll(iterator.next().getAllElements());
      }
      return numArr;
   }
}
