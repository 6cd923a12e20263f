package app.editor.path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;

import androidx.lifecycle.SavedStateHandle;

import android.graphics.RectF;

import app.cutout.UnionPathOp;
import app.databinding.PaintEditorBinding2;
import app.edit.menu.PhotoOpenTest;
import app.edit.menu.effect.MenuType;
import app.editor.tool.path.RemoveBitmapSource;

import com.camera.photoeditor.edit.EditorHost;
import com.camera.photoeditor.edit.ui.home.HomeEditorFragment;
import com.camera.photoeditor.edit.ui.paint.PaintEditorFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import photo.collage.cn.R;
import standin.WindowTap;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoveObjectTest {

    @Test
    public void paintedAreaIsFilledFromItsSurroundings() {
        // A grey photo with a red blob; the blob is painted over and removed.
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        for (int y = 15; y < 25; y++) for (int x = 15; x < 25; x++) photo.setPixel(x, y, Color.RED);
        Path path = new Path();
        path.addRect(12f, 12f, 28f, 28f, Path.Direction.CW);

        // As the paint screen's remove button joins them: a mutable copy, mask from the path, inpaint.
        Bitmap copy = photo.copy(Bitmap.Config.ARGB_8888, true);
        Object mask = new RemoveBitmapSource<Path, Bitmap>(copy).apply(path);
        Bitmap result = (Bitmap) new RemoveInpaintFunction<Bitmap, Bitmap>(new PathEditViewModel(new SavedStateHandle()), copy).apply(mask);

        assertEquals(Color.RED, photo.getPixel(20, 20));
        assertNotEquals(Color.RED, result.getPixel(20, 20));
        assertEquals(Color.GRAY, result.getPixel(20, 20));
        assertEquals(Color.GRAY, result.getPixel(2, 2));
    }

    @Test
    @Config(shadows = PhotoOpenTest.ShadowGLUtils.class)
    public void theRemoveToolReplacesThePaintedAreaOfThePhoto() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        for (int y = 90; y < 110; y++) for (int x = 90; x < 110; x++) photo.setPixel(x, y, Color.RED);
        EditorHost host = EditorHost.open(photo, MenuType.MENU_REMOVE);
        PaintEditorFragment paint = host.tool(PaintEditorFragment.class);
        assertEquals(Color.RED, host.activity.viewModel.getCurrentBitmap().getValue().getPixel(100, 100));

        // A brush stroke over the blob, in the view's coordinates, as the doodle listener records it.
        RectF bounds = paint.imageBounds.getValue();
        float scale = bounds.width() / 200f;
        Path stroke = new Path();
        stroke.addRect(bounds.left + 80 * scale, bounds.top + 80 * scale, bounds.left + 120 * scale, bounds.top + 120 * scale, Path.Direction.CW);
        paint.undoRedoManager.addOperation(new UnionPathOp(stroke));
        assertEquals(true, paint.getBinding().tvRemove.isEnabled());

        WindowTap.tap(paint.getBinding().tvRemove);
        host.idle(() -> !paint.getViewModel().bitmapKeys.isEmpty() && paint.loadingDialog == null);
        WindowTap.tap(paint.requireView().findViewById(R.id.editor_bottom_apply));

        Bitmap edited = host.activity.viewModel.getCurrentBitmap().getValue();
        assertEquals(Color.GRAY, edited.getPixel(100, 100));
        assertEquals(Color.GRAY, edited.getPixel(20, 20));
    }

    @Test
    @Config(shadows = PhotoOpenTest.ShadowGLUtils.class)
    public void backWithPaintedStrokesAsksAndDiscardingLeavesThePhotoAsItWas() throws Exception {
        EditorHost host = EditorHost.openOnGrey(MenuType.MENU_REMOVE);
        PaintEditorFragment paint = host.tool(PaintEditorFragment.class);
        RectF bounds = paint.imageBounds.getValue();
        EditorHost.drag(paint.getBinding().doodleView, bounds.left + 10, bounds.centerY(), bounds.right - 10, bounds.centerY());
        assertFalse(paint.undoRedoManager.undoStack.isEmpty());

        // Back asks first; cancel keeps the strokes on the screen.
        host.activity.getOnBackPressedDispatcher().onBackPressed();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        host.idle(() -> prompt.findViewById(R.id.tv_cancel).getWidth() > 0);
        WindowTap.tap(prompt.findViewById(R.id.tv_cancel));
        assertFalse(prompt.isShowing());
        assertFalse(paint.undoRedoManager.undoStack.isEmpty());

        // The bottom bar's cancel asks again; discard: the tool menu, with no step recorded.
        WindowTap.tap(((PaintEditorBinding2) paint.getBinding()).editBottom.iconFirst);
        assertTrue(prompt.isShowing());
        WindowTap.tap(prompt.findViewById(R.id.tv_discard));
        host.tool(HomeEditorFragment.class);
        assertEquals(1, host.activity.viewModel.bitmapInfos.size());
        assertEquals(Color.GRAY, host.activity.viewModel.getCurrentBitmap().getValue().getPixel(100, 100));
    }
}
