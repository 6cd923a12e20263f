package com.camera.photoeditor.edit.ui;

import android.graphics.Bitmap;

import com.camera.photoeditor.edit.opengl.GLImageView;


import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;

import app.camera.frame.BitmapFrameSource;
import app.camera.frame.ConfiguredFrameSource;
import app.camera.frame.EncryptedResourceLoader;
import app.camera.frame.Texture;

/**
 * Robolectric has no EGL or GL: the editor's GL thread starts without an EGL context, and a GL
 * view's read-back gives its source bitmap (what the tool's filter would draw on a device is not
 * checked here).
 */
public final class GlStandIns {
    private GlStandIns() {
    }

    /** The EGL set-up of the editor's GL thread: nothing to set up. */
    @Implements(className = "app.camera.frame.GlThreadContext$EglHelper")
    public static class ShadowEglHelper {
        @Implementation
        protected void __constructor__() {
        }

        @Implementation
        protected void makeCurrentPbuffer() {
        }
    }

    /** The shader sources are encrypted resources the tree holds as placeholders; a GL program never runs here. */
    @Implements(EncryptedResourceLoader.class)
    public static class ShadowEncryptedResourceLoader {
        @Implementation
        protected static String loadDecryptedString(int resourceId) {
            return "";
        }
    }

    @Implements(GLImageView.class)
    public static class ShadowGLImageView extends ShadowViewGroup {
        @RealObject
        GLImageView view;

        @Implementation
        protected Bitmap captureBitmap() {
            if (view.getSource() instanceof ConfiguredFrameSource) { // a board of its own size, left empty: GL draws nothing here
                Texture board = ((ConfiguredFrameSource) view.getSource()).source;
                return Bitmap.createBitmap(board.width, board.height, Bitmap.Config.ARGB_8888);
            }
            return view.getSource() instanceof BitmapFrameSource
                    ? ((BitmapFrameSource) view.getSource()).bitmap.copy(Bitmap.Config.ARGB_8888, false) : null;
        }
    }
}
