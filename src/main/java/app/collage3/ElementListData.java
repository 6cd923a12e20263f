/*
 * Element data that also exposes an ordered list of child entries.
 */
package app.collage3;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ElementListData<T> extends ElementData {
   @NotNull
   List<T> getElements();
}
