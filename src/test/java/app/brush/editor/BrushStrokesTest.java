package app.brush.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import app.databinding.BrushEditorBinding2;

import app.edit.menu.PhotoOpenTest;
import app.edit.menu.effect.MenuType;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.edit.EditorHost;
import com.camera.photoeditor.edit.ui.brush.BrushEditorFragment;
import com.camera.photoeditor.edit.ui.home.HomeEditorFragment;
import com.camera.photoeditor.widget.PaintBrushView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.IntPredicate;

import photo.collage.cn.R;
import standin.ResourceHostBase;
import standin.WindowTap;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrushStrokesTest extends ResourceHostBase {

    private static Path line(float y) {
        Path path = new Path();
        path.moveTo(5f, y);
        path.lineTo(95f, y);
        return path;
    }

    private static BrushEditorState paintLayer() {
        BrushEditorState state = new BrushEditorState();
        state.bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        return state;
    }

    @Test
    public void twoStrokesDrawnOneUndoneAndRedone() {
        // As the brush screen keeps them: committed strokes on the undo stack, the paint layer
        // redrawn from it; undo/redo move the top stroke between the stacks.
        BrushEditorState state = paintLayer();
        state.undoStack.push(new StyledBrushPath(line(20f), Color.RED, 25f, BrushStyle.Solid));
        state.undoStack.push(new StyledBrushPath(line(70f), Color.BLUE, 25f, BrushStyle.Solid));
        state.redraw();
        assertEquals(Color.RED, state.bitmap.getPixel(50, 20));
        assertEquals(Color.BLUE, state.bitmap.getPixel(50, 70));
        assertEquals(0, state.bitmap.getPixel(50, 45));

        state.redoStack.push(state.undoStack.pop());
        state.redraw();
        assertEquals(Color.RED, state.bitmap.getPixel(50, 20));
        assertEquals(0, state.bitmap.getPixel(50, 70));

        state.undoStack.push(state.redoStack.pop());
        state.redraw();
        assertEquals(Color.BLUE, state.bitmap.getPixel(50, 70));
        assertTrue(state.redoStack.isEmpty());
    }

    @Test
    public void eraserClearsOnlyWhereItPasses() {
        BrushEditorState state = new BrushEditorState();
        state.bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Path stroke = new Path();
        stroke.moveTo(5f, 50f);
        stroke.lineTo(195f, 50f);
        state.undoStack.push(new StyledBrushPath(stroke, Color.GREEN, 100f, BrushStyle.Solid));
        Path across = new Path();
        across.moveTo(100f, 0f);
        across.lineTo(100f, 100f);
        state.undoStack.push(new StyledBrushPath(across, 0, 50f, BrushStyle.Eraser));
        state.redraw();
        // The eraser (32 px, soft edge) clears the green stroke along x=100 and nothing else.
        assertTrue(Color.alpha(state.bitmap.getPixel(100, 50)) < 40);
        assertEquals(Color.GREEN, state.bitmap.getPixel(20, 50));
        assertEquals(Color.GREEN, state.bitmap.getPixel(180, 50));
    }

    @Test
    public void styleSetsTheSharedPaintBeforeEachStroke() {
        // Width 0..100 maps to 4..60; a later stroke must not keep the earlier stroke's colour.
        BrushPainter.applyStyle(new StyledBrushPath(line(1f), Color.RED, 100f, BrushStyle.Solid));
        assertEquals(60f, SolidBrushPainter.paint.getStrokeWidth(), 0.01f);
        BrushPainter.applyStyle(new StyledBrushPath(line(1f), Color.BLUE, 0f, BrushStyle.Solid));
        assertEquals(4f, SolidBrushPainter.paint.getStrokeWidth(), 0.01f);
        assertEquals(Color.BLUE, SolidBrushPainter.paint.getColor());
    }

    /** The brush canvas laid out and drawn once, as the screen shows it; answers the photo's rect in the view. */
    private static RectF canvasShown(EditorHost host, BrushEditorFragment brush) throws InterruptedException {
        PaintBrushView canvasView = brush.getBinding().paintBrushView;
        // Laid out twice, as the screen is: the second pass maps the photo's rect into the view.
        host.idle(() -> {
            canvasView.requestLayout();
            return !canvasView.getImageRectF().isEmpty();
        });
        // One frame drawn, as the screen draws it: the paint layer is made at the view's size.
        canvasView.draw(new Canvas(Bitmap.createBitmap(canvasView.getWidth(), canvasView.getHeight(), Bitmap.Config.ARGB_8888)));
        return canvasView.getImageRectF();
    }

    private static void drag(BrushPathTouchListener pen, RectF image, float y) {
        Path path = new Path();
        path.moveTo(image.left + 10, image.top + y * image.height());
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, image.left + 10, image.top + y * image.height(), 0);
        pen.onPathStart(path, event);
        path.lineTo(image.right - 10, image.top + y * image.height());
        pen.onPathProgress(path, event);
        pen.onPathEnd(path, event);
    }

    @Test
    @Config(shadows = PhotoOpenTest.ShadowGLUtils.class)
    public void theBrushToolDrawsTwoStrokesUndoesOneAndAppliesTheOther() throws Exception {
        EditorHost host = EditorHost.openOnGrey(MenuType.MENU_BRUSH);
        BrushEditorFragment brush = host.tool(BrushEditorFragment.class);
        RectF image = canvasShown(host, brush);

        BrushPathTouchListener pen = new BrushPathTouchListener(brush);
        drag(pen, image, 0.3f);
        drag(pen, image, 0.7f);
        assertEquals(2, brush.brushPathManager.undoStack.size());
        WindowTap.tap(brush.getBinding().imgUndo);
        assertEquals(1, brush.brushPathManager.undoStack.size());

        WindowTap.tap(brush.requireView().findViewById(R.id.editor_bottom_apply));
        Bitmap edited = host.activity.viewModel.getCurrentBitmap().getValue();
        // The first colour of the palette, white, where the kept stroke ran; the undone one left no trace.
        assertTrue(Color.red(edited.getPixel(100, 60)) > 220);
        assertEquals(Color.GRAY, edited.getPixel(100, 140));
    }

    @Test
    @Config(shadows = PhotoOpenTest.ShadowGLUtils.class)
    public void cancelWithStrokesAsksAndDiscardingRecordsNoStep() throws Exception {
        EditorHost host = EditorHost.openOnGrey(MenuType.MENU_BRUSH);
        BrushEditorFragment brush = host.tool(BrushEditorFragment.class);
        RectF image = canvasShown(host, brush);
        EditorHost.drag(brush.getBinding().paintBrushView, image.left + 10, image.centerY(), image.right - 10, image.centerY());
        assertEquals(1, brush.brushPathManager.undoStack.size());

        // The bottom bar's cancel asks first; cancel in the prompt keeps the stroke.
        View close = ((BrushEditorBinding2) brush.getBinding()).bottomLayout.iconFirst;
        WindowTap.tap(close);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        WindowTap.tap(prompt.findViewById(R.id.tv_cancel));
        assertFalse(prompt.isShowing());
        assertEquals(1, brush.brushPathManager.undoStack.size());

        // Asked again and discarded: the tool menu, with no step recorded.
        WindowTap.tap(close);
        assertTrue(prompt.isShowing());
        WindowTap.tap(prompt.findViewById(R.id.tv_discard));
        host.tool(HomeEditorFragment.class);
        assertEquals(1, host.activity.viewModel.bitmapInfos.size());
        assertEquals(Color.GRAY, host.activity.viewModel.getCurrentBitmap().getValue().getPixel(100, 100));
    }

    @Test
    @Config(shadows = PhotoOpenTest.ShadowGLUtils.class)
    public void eachBrushOfTheToolsListDrawsItsOwnKindOfStroke() throws Exception {
        EditorHost host = EditorHost.openOnGrey(MenuType.MENU_BRUSH);
        BrushEditorFragment brush = host.tool(BrushEditorFragment.class);
        RectF image = canvasShown(host, brush);
        // Solid, then the catalogue's brushes: neon, dotted and a sticker brush.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < brush.effectAdapter.getItemCount(); i++) {
            names.add(brush.getEffectItem(i).name);
        }
        assertEquals(Arrays.asList("Solid", "Neon", "Dotted", "Diamonds"), names);

        RecyclerView row = brush.getBinding().recyclerView;
        host.idle(() -> row.getChildCount() == names.size());

        // Each brush picked in turn draws a stroke across the photo; a sticker brush (no bundled icon) once its
        // download is unpacked and its stickers are read.
        float[] rows = {0.25f, 0.5f, 0.75f};
        for (int i = 1; i <= 3; i++) {
            BrushItem item = brush.getEffectItem(i);
            // A tap on the brush the tool's row shows.
            int position = i;
            // The device's next frames lay the row out again after the list's change.
            host.idle(() -> {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                return row.findViewHolderForAdapterPosition(position) != null;
            });
            WindowTap.tap(row.findViewHolderForAdapterPosition(i).itemView);
            host.idle(() -> item.iconRes != -1 || (brush.getSelectedSticker() != null && brush.getSelectedSticker().getInited()));
            float y = image.top + rows[i - 1] * image.height();
            EditorHost.drag(brush.getBinding().paintBrushView, image.left + 10, y, image.right - 10, y);
        }
        assertEquals(3, brush.brushPathManager.undoStack.size());

        WindowTap.tap(brush.requireView().findViewById(R.id.editor_bottom_apply));
        Bitmap edited = host.activity.viewModel.getCurrentBitmap().getValue();
        // Neon: a white line in a glow that fades into the photo.
        assertTrue(Color.red(edited.getPixel(100, 50)) > 250);
        int glow = Color.red(edited.getPixel(100, 42));
        assertTrue(glow > Color.red(Color.GRAY) && glow < 220);
        // Dotted: white dashes with the photo between them.
        assertTrue(along(edited, 100, c -> Color.red(c) > 220) > 40);
        assertTrue(along(edited, 100, c -> c == Color.GRAY) > 40);
        // The sticker brush: its red diamonds stamped along the stroke.
        assertTrue(along(edited, 150, c -> Color.red(c) > 200 && Color.green(c) < 100) > 20);
    }

    /** How many pixels of the photo's row, between the strokes' ends, match. */
    private static int along(Bitmap bitmap, int y, IntPredicate match) {
        int count = 0;
        for (int x = 20; x < 180; x++) {
            if (match.test(bitmap.getPixel(x, y))) count++;
        }
        return count;
    }
}
