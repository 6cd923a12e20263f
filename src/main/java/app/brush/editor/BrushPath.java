/*
 * Base for every stroke type; it holds the Path that the painters draw.
 */
package app.brush.editor;

import android.graphics.Path;

import org.jetbrains.annotations.NotNull;

public abstract class BrushPath {
    @NotNull
    public final Path path;

    public BrushPath(Path path) {
        this.path = path;
    }
}
