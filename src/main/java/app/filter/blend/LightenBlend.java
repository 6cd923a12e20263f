/*
 * Applies a lighten blend with a texture. Opacity starts at full 1, and setOpacity divides by 100,
 * so 75 reaches the shader as 0.75.
 */
package app.filter.blend;

import app.camera.frame.Texture;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

// Lighten
public final class LightenBlend extends BlendFilter {


    public LightenBlend(@NotNull Texture texture, boolean useBitmap) {
        super(texture, useBitmap, R.raw.blend_v, R.raw.blend_lighten_f);
        this.renderPass.parameters.put("opacity", 1f);
    }

    @Override public void setOpacity(float opacity) {
        this.renderPass.parameters.put("opacity", opacity/100f);
    }
}
