/*
 * Applies a color dodge blend with a texture. Opacity starts at 1, and setOpacity takes a
 * percentage, so 40 reaches the shader as 0.4.
 */
package app.filter.blend;

import app.camera.frame.Texture;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

// Color Dodge
public final class ColorDodgeBlend extends BlendFilter {

    public ColorDodgeBlend(@NotNull Texture texture, boolean useBitmap) {
        super(texture, useBitmap, R.raw.blend_v, R.raw.blend_color_dodge_f);
        renderPass.parameters.put("opacity", 1f);
    }

    @Override public void setOpacity(float opacity) {
        renderPass.parameters.put("opacity", opacity/100f);
    }
}
