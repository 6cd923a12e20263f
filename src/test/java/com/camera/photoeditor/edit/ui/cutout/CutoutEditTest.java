package com.camera.photoeditor.edit.ui.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

import app.edit.menu.PhotoOpenTest;
import app.edit.menu.effect.MenuType;

import com.camera.photoeditor.billing.view.BillingActivity;
import com.camera.photoeditor.edit.EditorHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import photo.collage.cn.R;
import standin.SegmentServerBase;
import standin.WindowTap;

/** The cutout tool, opened from the editor's tool menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhotoOpenTest.ShadowGLUtils.class, instrumentedPackages = {"app.segment.api", "app.cutout"})
public class CutoutEditTest extends SegmentServerBase {

    private static Bitmap photo() {
        // A white picture with a dark square in the middle.
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        for (int y = 60; y < 140; y++) for (int x = 60; x < 140; x++) photo.setPixel(x, y, Color.rgb(20, 40, 160));
        return photo;
    }

    /** A finger drawn over the doodle view through the given points of the 200 px photo. */
    private static void stroke(CutoutEditFragment cutout, float[] points) {
        RectF bounds = cutout.getClipRect();
        float scale = bounds.width() / 200f;
        float[] xy = new float[points.length];
        for (int i = 0; i < points.length; i += 2) {
            xy[i] = bounds.left + points[i] * scale;
            xy[i + 1] = bounds.top + points[i + 1] * scale;
        }
        EditorHost.drag(cutout.getBinding().doodleView, xy);
    }

    @Test
    public void anOutlineCutsThePhotoOutWithATransparentBorder() throws Exception {
        EditorHost host = EditorHost.open(photo(), MenuType.MENU_CUTOUT);
        CutoutEditFragment cutout = host.tool(CutoutEditFragment.class);

        // Outline mode: each outline goes through matting and comes back to the screen's outline
        // observer, which adds it to the selected area; a second outline adds a white strip below.
        stroke(cutout, new float[]{100, 40, 160, 100, 100, 160, 40, 100, 100, 40});
        host.idle(() -> !cutout.pathRecorder.currentPath().isEmpty());
        stroke(cutout, new float[]{10, 170, 190, 170, 190, 195, 10, 195, 10, 170});
        host.idle(() -> cutout.actionHistory.undoStack.size() == 2);
        WindowTap.tap(cutout.requireView().findViewById(R.id.editor_bottom_apply));

        Bitmap cut = host.activity.viewModel.getCurrentBitmap().getValue();
        assertEquals("cutout", host.activity.viewModel.bitmapInfos.get(host.activity.viewModel.bitmapInfos.size() - 1).getEditType());
        assertTrue(cut.getWidth() < 200);
        assertEquals(0, Color.alpha(cut.getPixel(1, 1)));
        assertEquals(Color.rgb(20, 40, 160), cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
        // The cut's bottom-left corner lies in the second outline.
        assertEquals(Color.WHITE, cut.getPixel(10, cut.getHeight() - 10));
        // A cutout is saved as PNG, keeping its transparency.
        assertTrue(host.activity.viewModel.hasCutoutEdit());
    }

    @Test
    public void brushAndEraserStrokesAreUndoneAndRedone() throws Exception {
        EditorHost host = EditorHost.open(photo(), MenuType.MENU_CUTOUT);
        CutoutEditFragment cutout = host.tool(CutoutEditFragment.class);
        float[] line = {50, 100, 150, 100};

        WindowTap.tap(cutout.getBinding().tvBrush);
        stroke(cutout, line);
        assertFalse(cutout.pathRecorder.currentPath().isEmpty());
        WindowTap.tap(cutout.getBinding().tvEraser);
        stroke(cutout, line);
        assertTrue(cutout.pathRecorder.currentPath().isEmpty());

        WindowTap.tap(cutout.getBinding().imgUndo);
        assertFalse(cutout.pathRecorder.currentPath().isEmpty());
        WindowTap.tap(cutout.getBinding().imgRedo);
        assertTrue(cutout.pathRecorder.currentPath().isEmpty());
    }

    @Test
    public void savingAnAutoPortraitWhileUnpaidOpensTheBillingPage() throws Exception {
        EditorHost host = EditorHost.open(photo(), MenuType.MENU_CUTOUT);
        CutoutEditFragment cutout = host.tool(CutoutEditFragment.class);
        int steps = host.activity.viewModel.bitmapInfos.size();

        cutout.getBinding().portraitLabel.performClick();
        host.idle(() -> cutout.getBinding().doodleView.getMaskBitmap() != null);
        assertNotNull(cutout.getBinding().doodleView.getMaskBitmap());
        WindowTap.tap(cutout.requireView().findViewById(R.id.editor_bottom_apply));

        Intent next = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(steps, host.activity.viewModel.bitmapInfos.size());
    }
}
