/*
 * Lets list entries expose the BrushItem that they display.
 */
package app.brush.editor;

import org.jetbrains.annotations.NotNull;

public interface BrushItemProvider {
    @NotNull
    BrushItem getBrushItem();
}
