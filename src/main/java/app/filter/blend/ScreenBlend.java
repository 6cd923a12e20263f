/*
 * Applies a screen blend with a texture. Opacity starts at 1, and setOpacity divides by 100, so 50
 * reaches the shader as 0.5.
 */
package app.filter.blend;

import app.camera.frame.Texture;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

public final class ScreenBlend extends BlendFilter {

    public ScreenBlend(@NotNull Texture texture, boolean useBitmap) {
        super(texture, useBitmap, R.raw.blend_v, R.raw.blend_screen_f);
        renderPass.parameters.put("opacity", 1f);
    }

    @Override public void setOpacity(float opacity) {
        renderPass.parameters.put("opacity", opacity/100f);
    }
}
