/*
 * Applies a linear dodge blend with a texture. Opacity starts at 1, and setOpacity divides by 100,
 * so 20 reaches the shader as 0.2.
 */
package app.filter.blend;

import app.camera.frame.Texture;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

public final class LinearDodgeBlend extends BlendFilter {

    public LinearDodgeBlend(@NotNull Texture texture, boolean useBitmap) {
        super(texture, useBitmap, R.raw.blend_v, R.raw.blend_linear_dodge_f);
        renderPass.parameters.put("opacity", 1f);
    }

    @Override public void setOpacity(float opacity) {
        this.renderPass.parameters.put("opacity", opacity/100f);
    }
}
