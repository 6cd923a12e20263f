package app.frame.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.camera.photoeditor.edit.ui.GlStandIns;
import com.camera.photoeditor.edit.ui.PictureToolsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.camera.frame.EncryptedResourceLoader;
import app.camera.frame.TextureCoordinateMapper;
import app.edit.frame.NinePatchChunk;
import app.edit.menu.PhotoOpenTest;

/**
 * Filter passes run on the GL thread against a device stand-in that compiles every shader and
 * records what the passes hand it: shader text by kind and the texture coordinates of each draw.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "app.camera.frame",
        shadows = {GlStandIns.ShadowEglHelper.class, PhotoOpenTest.ShadowGLUtils.class,
                RenderPassesTest.ShadowShaderNames.class, RenderPassesTest.ShadowRecordingGles20.class})
public class RenderPassesTest {

    /** The encrypted shader sources are not here: each reads as its resource name. */
    @Implements(EncryptedResourceLoader.class)
    public static class ShadowShaderNames {
        @Implementation
        protected static String loadDecryptedString(int resourceId) {
            return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(resourceId);
        }
    }

    @Implements(GLES20.class)
    public static class ShadowRecordingGles20 extends PictureToolsTest.ShadowDeviceGles20 {
        static final Map<Integer, Integer> shaderKinds = new HashMap<>();
        static final List<String> fragmentSources = new ArrayList<>();
        static final List<float[]> textureCoordinates = new ArrayList<>();
        static int shaders;

        @Implementation
        protected static int glCreateShader(int type) {
            shaderKinds.put(++shaders, type);
            return shaders;
        }

        @Implementation
        protected static void glShaderSource(int shader, String source) {
            if (shaderKinds.get(shader) == GLES20.GL_FRAGMENT_SHADER) fragmentSources.add(source);
        }

        @Implementation
        protected static void glGetShaderiv(int shader, int name, int[] params, int offset) {
            params[offset] = 1;
        }

        @Implementation
        protected static void glGetProgramiv(int program, int name, int[] params, int offset) {
            params[offset] = 1;
        }

        @Implementation
        protected static int glCheckFramebufferStatus(int target) {
            return GLES20.GL_FRAMEBUFFER_COMPLETE;
        }

        @Implementation
        protected static int glGetAttribLocation(int program, String name) {
            return "inputTextureCoordinate".equals(name) ? 1 : 0;
        }

        @Implementation
        protected static void glVertexAttribPointer(int index, int size, int type, boolean normalized, int stride, Buffer buffer) {
            if (index != 1) return;
            FloatBuffer floats = ((FloatBuffer) buffer).duplicate();
            float[] values = new float[floats.remaining()];
            floats.get(values);
            textureCoordinates.add(values);
        }
    }

    @Before
    public void clearRecords() {
        ShadowRecordingGles20.fragmentSources.clear();
        ShadowRecordingGles20.textureCoordinates.clear();
    }

    private static Bitmap photo() {
        return Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void aBlurOfRadiusZeroPassesThePhotoThroughAFragmentShader() {
        TextureCoordinateMapper.processSync(photo(), new GaussianBlurFilter(0));

        assertFalse(ShadowRecordingGles20.fragmentSources.isEmpty());
        assertEquals(java.util.Collections.singleton("pass_through_f"), new HashSet<>(ShadowRecordingGles20.fragmentSources));
    }

    @Test
    public void aNinePatchCornerSpansTheLeftStretchAcrossAndTheTopStretchDown() {
        NinePatchChunk chunk = new NinePatchChunk();
        chunk.stretchX = new int[]{20, 70};
        chunk.stretchY = new int[]{10, 90};
        chunk.bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        FrameLayerFilter frame = new FrameLayerFilter();
        frame.decorLayers.add(chunk);

        TextureCoordinateMapper.processSync(photo(), frame);

        // The photo's draw, then the decor's top-left corner: u up to 20/100, v up to 10/100.
        float[] corner = ShadowRecordingGles20.textureCoordinates.get(1);
        assertEquals(0.2f, corner[2], 0.001f);
        assertEquals(0.1f, corner[5], 0.001f);
    }
}
