package app.collage3;

import org.jetbrains.annotations.NotNull;

/**
 * Any item with an internal name and a separate display name.
 */
public interface ElementData {
   @NotNull
   String getElementName();

   @NotNull
   String getElementShowName();
}
