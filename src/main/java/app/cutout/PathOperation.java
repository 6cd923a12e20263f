/*
 * Base of the path edits used by PathHistory: it holds an operand path, and applyOperation builds
 * a result from a base path.
 */
package app.cutout;

import android.graphics.Path;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public abstract class PathOperation {

    @NotNull
    public final Path path;

    public PathOperation(Path path, DefaultConstructorMarker marker) {
        this.path = path;
    }

    @NotNull
    public abstract Path applyOperation(@NotNull Path path);
}
