/*
 * Callbacks for a stroke starting and for its path changing.
 */
package app.brush.editor;

import android.graphics.Path;

import org.jetbrains.annotations.NotNull;

public interface BrushPathListener {
    void onPathUpdated(@NotNull Path path);

    void onPathStarted();
}
