/*
 * Immutable holder for a named group of element names, with its display name and shape count. The
 * list is kept as passed in, so its order is the order the creator built, such as focus entries
 * first.
 */
package app.collage3;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ElementGroup implements ElementListData<String> {
   @NotNull
   public final String elementName;
   @NotNull
   public final String elementShowName;
   @NotNull
   public final List<String> elements;
   public final int shapeCount;

   public ElementGroup(@NotNull String elementName, @NotNull String showName, @NotNull List<String> elements, int shapeCount) {
      super();
      this.elementName = elementName;
      this.elementShowName = showName;
      this.elements = elements;
      this.shapeCount = shapeCount;
   }

   @Override
   @NotNull
   public List<String> getElements() {
      return this.elements;
   }

   @Override
   @NotNull
   public String getElementName() {
      return this.elementName;
   }

   @Override
   @NotNull
   public String getElementShowName() {
      return this.elementShowName;
   }
}
