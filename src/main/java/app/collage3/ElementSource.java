/*
 * Contract for a catalog that says which elements are available or free and lists them all.
 */
package app.collage3;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ElementSource {
   boolean isAvailable(@NotNull ElementData elementData);

   boolean isFree(@NotNull ElementData elementData);

   @NotNull
   List<ElementData> getAllElements();
}
