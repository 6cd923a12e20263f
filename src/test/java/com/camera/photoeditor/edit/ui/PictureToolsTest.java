package com.camera.photoeditor.edit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.camera.photoeditor.edit.EditorHost;
import com.camera.photoeditor.edit.EditorTestApp;
import com.camera.photoeditor.edit.ui.frame.FrameEditorFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import app.databinding.FrameEditorBinding;
import app.edit.frame.ColorItem;
import app.edit.menu.PhotoOpenTest;
import app.edit.menu.effect.MenuType;

/** Frame, fit, add photo and filter, each opened from the editor's tool menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = EditorTestApp.class, instrumentedPackages = {"com.camera.photoeditor.edit.opengl", "app.camera.frame", "com.camera.photoeditor.edit.EditActivity"},
        shadows = {PhotoOpenTest.ShadowGLUtils.class, GlStandIns.ShadowEglHelper.class, GlStandIns.ShadowEncryptedResourceLoader.class,
                 GlStandIns.ShadowGLImageView.class, GlStandIns.ShadowEditActivity.class, PictureToolsTest.ShadowGlThreadContext.class})
public class PictureToolsTest {

    /** The GL limit a device reports (Robolectric's GLES20 answers 0). */
    @Implements(className = "app.camera.frame.GlThreadContext")
    public static class ShadowGlThreadContext {
        @Implementation
        protected int getMaxTextureSize() {
            return 4096;
        }
    }

    private static Bitmap photo() {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(120, 80, 40));
        return bitmap;
    }

    private static String lastStep(EditorHost host) {
        return host.activity.viewModel.bitmapInfos.get(host.activity.viewModel.bitmapInfos.size() - 1).getEditType();
    }

    @Test
    @Config(instrumentedPackages = "editor.frame")
    public void frameColourAndWidthApplyAStep() throws Exception {
        EditorHost host = EditorHost.open(photo(), MenuType.MENU_FRAME);
        FrameEditorFragment frame = host.tool(FrameEditorFragment.class);
        FrameEditorBinding binding = (FrameEditorBinding) frame.getMBinding();
        // The colour board is on the photo from the start; a swatch tap recolours it.
        assertSame(frame.getSeekParams(), binding.showImg.getFilter());
        int swatch = ((ColorItem) frame.getColorAdapter().getItem(2)).colorData.getColor();
        frame.getColorAdapter().mItemClickListener.onItemClick(null, 2);
        assertEquals(swatch, frame.getSeekParams().color);
        frame.onProgressChanged(binding.seekBar, 50);
        assertEquals(0.5f, frame.getSeekParams().scale, 0.001f);

        frame.onShow();
        ShadowLooper.idleMainLooper();
        assertEquals("frames", lastStep(host));
    }
}
