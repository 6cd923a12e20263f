/*
 * A filter whose blend strength can be set through setOpacity.
 */
package app.filter.blend;

import app.camera.frame.GLFramebufferFilter;

public interface OpacityBlend extends GLFramebufferFilter {
	void setOpacity(float opacity);
}
