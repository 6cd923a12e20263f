/*
 * Applies an overlay blend with a texture through the shared BlendFilter apply. No opacity uniform
 * is set here, so setOpacity calls change nothing.
 */
package app.filter.blend;

import app.camera.frame.Texture;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

/**
 * Overlay
 */
public final class OverlayBlend extends BlendFilter {

    public OverlayBlend(@NotNull Texture texture, boolean useBitmap) {
        super(texture, useBitmap, R.raw.blend_v, R.raw.blend_oerlay_f);
    }

	@Override public void setOpacity(float opacity) {
		// Opacity is not applied for this blend
	}
}
