/*
 * Keeps the brush editor's drawing state: the target bitmap, the stroke being drawn, an optional
 * listener, and undo and redo stacks of finished strokes. redraw rebuilds the bitmap from the undo
 * stack alone, so strokes that sit only in the redo stack do not appear after the next redraw.
 */
package app.brush.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Stack;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BrushEditorState {
    public Bitmap bitmap;
    public BrushPath currentPath;
    @Nullable
    public BrushPathListener listener;
    @NotNull
    public final Stack undoStack = new Stack<BrushPath>();
    @NotNull
    public final Stack redoStack = new Stack<BrushPath>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final boolean hasNoCurrentPath() {
        return this.currentPath == null;
    }

    public final boolean isHistoryEmpty() {
        // True only when both stacks are empty; one non-empty stack is enough to count as history.
        return undoStack.isEmpty() && redoStack.isEmpty();
    }

    public final void redraw() {
        if (this.bitmap != null) {
            final Bitmap bitmap = this.bitmap;
            if (bitmap != null) {
                final Canvas canvas = new Canvas(bitmap);
                final Bitmap bitmap2 = this.bitmap;
                if (bitmap2 != null) {
                    // Clearing first matters because every stroke is replayed; without it each
                    // redraw would paint the strokes again over the old pixels.
                    bitmap2.eraseColor(Color.TRANSPARENT);
                }
                // A Stack iterates from the bottom, so strokes are replayed oldest first.
                // applyStyle must run before each draw because the painters keep their paints in
                // shared static fields that hold only the last stroke's settings.
                for (final BrushPath brushPath : (Stack<BrushPath>) this.undoStack) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(brushPath, "it");
                    BrushPainter.applyStyle(brushPath);
                    BrushPainter.draw(canvas, brushPath);
                }
            }
            else {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
        }
    }
}
