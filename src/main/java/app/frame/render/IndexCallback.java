/*
 * A framebuffer filter that can also be handed an index.
 */
package app.frame.render;

import app.camera.frame.GLFramebufferFilter;

public interface IndexCallback extends GLFramebufferFilter {
    void onIndexChanged(int index);
}
