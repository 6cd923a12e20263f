/*
 * Applies a colour lookup table texture to each frame. The table is loaded lazily: setting a path
 * only marks it unloaded, and the next apply decodes the bitmap from an asset or a file. The same
 * apply then creates the texture and passes it to the shader along with a lookupDimension derived
 * from its size. Until a table exists, frames pass through unchanged. A slider index sets the
 * intensity.
 */
package app.frame.render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import androidx.annotation.FloatRange;

import com.camera.photoeditor.PhotoApplication;
import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import app.camera.frame.GlThreadContext;
import app.camera.frame.Texture;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import photo.collage.cn.R;

public final class LookupFilter extends BaseFilter implements IndexCallback {
    /**
     * This is set either by the Texture constructor or by apply after loading from path.
     */
    public Texture lookupTexture;

    public String path;
    /**
     * True once loading has been tried for the current path. It is set before loading, so a
     * failing path is not retried on every frame.
     */
    public boolean bitmapLoaded;

    /**
     * Sets new path for lookup texture.
     * This setter will still postpone texture update until apply function called
     */
    public final void setPath(@Nullable String value) {
        path = value;
        bitmapLoaded = false;
    }

    @Override
    @NotNull
    public GLFramebuffer apply(@NotNull GLFramebuffer framebuffer) {
        String path = this.path;
        // A null or empty path never triggers loading.
        if (!bitmapLoaded && path != null && path.length() > 0) {
            bitmapLoaded = true;

            Bitmap lookupBitmap = null;
            // The prefix is 22 characters long, so substring(22) leaves the asset-relative name.
            if (StringsKt.startsWith(path, "file:///android_asset/", false)) {
                try (InputStream stream = PhotoApplication.getInstance().getAssets().open(path.substring(22))) {
                    lookupBitmap = BitmapFactory.decodeStream(stream);
                } catch (IOException exception) {
                    // a missing bitmap is reported below
                }
            } else {
                try (FileInputStream stream = new FileInputStream(path)) {
                    lookupBitmap = BitmapFactory.decodeStream(stream);
                } catch (IOException exception) {
                    // a missing bitmap is reported below
                }
            }
            lookupTexture = Texture.fromBitmap(lookupBitmap);
            // A failed load is reported through GlThreadContext and leaves lookupTexture null, so
            // frames pass unchanged.
            if (lookupTexture == null) {
                GlThreadContext.reportError(new RuntimeException("Load bitmap failed:" + path));
            } else {
                uploadLookupTexture();
            }
        }

        if (lookupTexture == null) {
            return framebuffer;
        }

        renderPass.parameters.put("inputImageTexture", framebuffer);
        GLFramebuffer.GLFramebufferImpl newFramebuffer = GlThreadContext.current().obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());
        renderPass.drawFramebuffer(newFramebuffer, GLES20.GL_TRIANGLE_STRIP, 4);
        return newFramebuffer;
    }

    public final void uploadLookupTexture() {
        renderPass.parameters.put("lookupTexture", lookupTexture);
        // For a 512x512 table this is 262144 texels; the cube root is 64, and squaring it gives
        // 4096 for lookupDimension.
        Integer lookupSize = lookupTexture != null ? lookupTexture.getWidth() * lookupTexture.getHeight() : null;
        double sqrtSize = Math.cbrt(lookupSize != null ? lookupSize : 0L);
        double dimension = Math.pow(sqrtSize, 2);
        if (Double.isNaN(dimension)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        // The value is rounded to the nearest whole number before being passed as a float.
        renderPass.parameters.put("lookupDimension", (float)(Math.round(dimension)));
    }

    public final void setIntensity(@FloatRange(from = -1.0, to = 1.0) float intensity) {
        renderPass.parameters.put("intensity", intensity);
    }

    public LookupFilter(@NotNull Texture lookupTexture) {
        // The empty path means apply never tries to load a file for this instance.
        this("");

        bitmapLoaded = true;
        this.lookupTexture = lookupTexture;
        // The given texture is uploaded right away instead of on the first apply.
        uploadLookupTexture();
    }

    public LookupFilter(@Nullable String path) {
        super(
                R.raw.single_input_v,
                R.raw.lookup_f
        );

        this.path = path;

        // Intensity defaults to 1 until the slider or setIntensity changes it.
        renderPass.parameters.put("intensity", 1f);
    }

    @Override
    public void onIndexChanged(int sliderValue) {
        // A slider value of 0 to 100 maps to 0 to 1, for example 50 to 0.5.
        setIntensity(sliderValue / 100f);
    }
}
