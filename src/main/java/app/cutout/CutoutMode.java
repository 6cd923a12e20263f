/*
 * Cutout tools with their labels; ModeObserver branches on ordinal, so declaration order matters.
 */
package app.cutout;

import org.jetbrains.annotations.NotNull;

public enum CutoutMode {
    OUTLINE("outline"),
    ERASER("eraser"),
    REPAIR("brush");

    @NotNull
    public final String label;

    CutoutMode(String label) {
        this.label = label;
    }
}
