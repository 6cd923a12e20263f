/*
 * Runs one shader program over the input framebuffer, drawing it as a four-vertex triangle strip
 * into a new framebuffer of the same size. That framebuffer is taken from the current GL thread
 * context. Subclasses reuse renderPass and can override apply.
 */
package app.frame.render;

import android.opengl.GLES20;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import app.camera.frame.GLFramebufferFilter;
import app.camera.frame.GlProgram;
import app.camera.frame.GlThreadContext;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public class BaseFilter implements GLFramebufferFilter {

    /**
     * Holds the program and its parameter map, which subclasses fill before drawing.
     */
    @NotNull
    public final GlProgram renderPass;

    public BaseFilter(int vertexShader, int fragmentShader) {
        renderPass = new GlProgram(vertexShader, fragmentShader);
    }

    @NotNull
    @Override
    public GLFramebuffer apply(@NotNull GLFramebuffer framebuffer) {
        if (framebuffer == null) {
            Intrinsics.checkNotNullParameter(null, "framebuffer");
            throw null;
        }
        // Sized to match the input, so the filter keeps dimensions unchanged.
        final GLFramebuffer.GLFramebufferImpl newFramebuffer = GlThreadContext.current()
            .obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());
        renderPass.parameters.put("inputImageTexture", framebuffer);
        renderPass.drawFramebuffer(
            newFramebuffer,
            GLES20.GL_TRIANGLE_STRIP,
            4
        );
        Intrinsics.checkExpressionValueIsNotNull(newFramebuffer, "newFramebuffer");
        return newFramebuffer;
    }
}
