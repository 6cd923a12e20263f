package app.collage3;

import org.jetbrains.annotations.NotNull;

/**
 * Element that also reports the name of its group.
 */
public interface GroupElementData extends ElementData {
   @NotNull
   String getElementGroupName();
}
