/*
 * Applies a multiply blend with a texture. Opacity starts at 1, and setOpacity divides by 100, so
 * 60 reaches the shader as 0.6.
 */
package app.filter.blend;

import app.camera.frame.Texture;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

/**
 * Multiply
 */
public final class MultiplyBlend extends BlendFilter {


    public MultiplyBlend(@NotNull Texture texture, boolean useBitmap) {
        super(texture, useBitmap, R.raw.blend_v, R.raw.blend_multiply_f);
        renderPass.parameters.put("opacity",  1f);
    }

    @Override public void setOpacity(float opacity) {
        renderPass.parameters.put("opacity", opacity / 100f);
    }
}
