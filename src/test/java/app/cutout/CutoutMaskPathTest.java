package app.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutMaskPathTest {

    private static Path rect(float l, float t, float r, float b) {
        Path p = new Path();
        p.addRect(l, t, r, b, Path.Direction.CW);
        return p;
    }

    private static boolean inside(Path path, int x, int y) {
        Region region = new Region();
        region.setPath(path, new Region(0, 0, 200, 200));
        return region.contains(x, y);
    }

    @Test
    public void repairBrushAddsEraserRemovesAndUndoRestores() {
        // As the mask is refined: brush strokes are unions, eraser strokes differences.
        PathHistory history = new PathHistory();
        history.addOperation(new UnionPathOp(rect(10, 10, 100, 100)));
        history.addOperation(new UnionPathOp(rect(90, 10, 150, 50)));
        assertTrue(inside(history.currentPath(), 120, 30));
        history.addOperation(new DifferencePathOp(rect(40, 40, 60, 60)));
        Path mask = history.currentPath();
        assertFalse(inside(mask, 50, 50));
        assertTrue(inside(mask, 20, 20));
        // The edge of the erased hole is exact: just outside it stays in the mask.
        assertTrue(inside(mask, 39, 50));
        assertTrue(inside(mask, 61, 50));

        // Undo as the screens do it: the top step moves to the redo stack.
        history.redoStack.push(history.undoStack.pop());
        assertTrue(inside(history.currentPath(), 50, 50));
        // A new step drops what could be redone.
        history.addOperation(new UnionPathOp(rect(0, 150, 10, 160)));
        assertTrue(history.redoStack.isEmpty());
        assertEquals(3, history.undoStack.size());
    }

    @Test
    public void erasingAnEmptyMaskRecordsNoStep() {
        PathHistory history = new PathHistory();
        Path[] changed = new Path[1];
        history.setCallbacks(c -> {
            c.onPathChanged = p -> { changed[0] = p; return kotlin.Unit.INSTANCE; };
            return kotlin.Unit.INSTANCE;
        });
        history.addOperation(new DifferencePathOp(rect(0, 0, 50, 50)));
        assertTrue(history.undoStack.isEmpty());
        assertTrue(changed[0].isEmpty());
        assertFalse(history.committedPath.isEmpty());
    }

    @Test
    public void outlineClipKeepsOnlyTheOutsideOfTheBitmapRect() {
        Path outline = rect(50, 50, 150, 150);
        Path clip = new RectClipOp(outline, new RectF(0, 0, 200, 200)).applyOperation(new Path());
        assertTrue(inside(clip, 10, 10));
        assertFalse(inside(clip, 100, 100));
        assertTrue(inside(clip, 49, 100));
        assertFalse(inside(clip, 51, 100));
    }
}
