/*
 * Sets the renderer program's inputTextureCoordinate parameter to the texture coordinates of the
 * orientation at index 2 of Orientation.defaults.
 */
package app.camera.frame;

import app.sticker.gl.VertexBuffer;
import com.camera.photoeditor.edit.opengl.GLImageView;

public final class SetTexCoordTask implements Runnable {
    public final GLImageView.SurfaceRenderer renderer;

    public SetTexCoordTask(GLImageView.SurfaceRenderer renderer) {
        super();
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        final GlProgram program = this.renderer.program;
        // A new VertexBuffer is built from those coordinates on every run.
        program.parameters.put("inputTextureCoordinate", new VertexBuffer(Orientation.defaults.get(2).getTextureCoordinates()));
    }
}
