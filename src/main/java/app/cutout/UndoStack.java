/*
 * Undo and redo stacks of StepPathMessage entries; pushing a new step clears the redo stack, since
 * the new step invalidates it.
 */
package app.cutout;

import android.graphics.Path;

import java.util.Stack;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class UndoStack {

    public final Stack<StepPathMessage> undoStack = new Stack<>();

    public final Stack<StepPathMessage> redoStack = new Stack<>();

    public final void push(@NotNull StepPathMessage stepPathMessage) {
        undoStack.push(stepPathMessage);
        redoStack.clear();
    }

    public final StepPathMessage currentMessage() {
        if (!undoStack.isEmpty()) {
            Object top = undoStack.peek();
            Intrinsics.checkNotNullExpressionValue(top, "undoPathMessageStack.peek()");
            return (StepPathMessage) top;
        }
        // An empty stack yields a new message with empty paths on every call, never a stored one.
        return new StepPathMessage(1, new Path(), new Path());
    }
}
