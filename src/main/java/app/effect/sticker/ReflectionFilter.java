/*
 * Draws four copies of the input into a new framebuffer of outputSize, blended on top of each
 * other. The first copy uses the quad from computeVertices; the others mirror it across the
 * vertical axis, across the horizontal axis, and across both. computeVertices sizes a box from the
 * input's aspect ratio, puts its bottom centre just below the bottom-left corner of clip space,
 * and rotates it by a fixed angle around rotationCenter. All four draws share renderPass and reset
 * its input texture and position before each one.
 */
package app.effect.sticker;

import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.util.Size;
import android.util.SizeF;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import app.camera.frame.GlProgram;
import app.camera.frame.GlThreadContext;
import app.frame.render.BaseFilter;
import app.bitmap.PointGeometryKt;
import app.helpers.AppHelpers;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

public final class ReflectionFilter extends BaseFilter {

    /**
     * Pixel size of the result; a zero or negative side makes apply return the input unchanged.
     */
    public final Size outputSize;

    /**
     * Clip-space distance the box is moved down before rotation.
     */
    public final float verticalOffset;

    /**
     * Pivot of the rotation in clip space; (-1, -1) is the bottom-left corner.
     */
    public final PointF rotationCenter;

    @Override
    @NotNull
    public GLFramebuffer apply(@NotNull GLFramebuffer framebuffer) {
        if (outputSize.getWidth() > 0 && outputSize.getHeight() > 0) {
            GLFramebuffer.GLFramebufferImpl outputFramebuffer0 = GlThreadContext.current().obtainFramebuffer(outputSize.getWidth(), outputSize.getHeight());
            // This local shadows the field and holds the input's size, which computeVertices uses
            // only for the aspect ratio; the field sets the output's dimensions.
            SizeF outputSize = new SizeF(framebuffer.getWidth(), framebuffer.getHeight());

            // Premultiplied-over blending lets the four copies build up in one target; alpha uses
            // GL_ONE for both factors, so alphas add.
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFuncSeparate(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA, GLES20.GL_ONE, GLES20.GL_ONE);

            //original

            GlProgram glProgram = this.renderPass;

            // The first three draws read from copies of the input, the last from the input itself.
            GLFramebuffer newFramebuffer0 = framebuffer.copy();
            glProgram.parameters.put("inputImageTexture", newFramebuffer0);

            GlProgram glProgram2 = this.renderPass;

            float[] vertices0 = computeVertices(outputSize);

            AppHelpers.putFloatsEntry(vertices0, glProgram2.parameters, "position");


            this.renderPass.drawFramebuffer(outputFramebuffer0, GLES20.GL_TRIANGLE_STRIP, 4);

            //horizontal

            GlProgram glProgram3 = this.renderPass;

            GLFramebuffer newFramebuffer1 = framebuffer.copy();
            glProgram3.parameters.put("inputImageTexture", newFramebuffer1);

            GlProgram glProgram4 = this.renderPass;

            float[] vertices1 = computeVertices(outputSize);

            // mirror the x coordinates
            for (int xIndex = 0; xIndex < 8; xIndex += 2)
                vertices1[xIndex] = vertices1[xIndex] * (-1);

            // Mirroring x moves the quad from near the bottom-left corner to near the
            // bottom-right.
            AppHelpers.putFloatsEntry(vertices1, glProgram4.parameters, "position");


            this.renderPass.drawFramebuffer(outputFramebuffer0, GLES20.GL_TRIANGLE_STRIP, 4);

            //vertical

            GlProgram glProgram5 = this.renderPass;

            GLFramebuffer newFramebuffer2 = framebuffer.copy();
            glProgram5.parameters.put("inputImageTexture", newFramebuffer2);

            GlProgram glProgram6 = this.renderPass;

            float[] vertices2 = computeVertices(outputSize);

            // mirror the y coordinates
            for (int yIndex = 1; yIndex < 8; yIndex += 2)
                vertices2[yIndex] = vertices2[yIndex] * (-1);

            // Mirroring y moves the quad from near the bottom-left corner to near the top-left.
            AppHelpers.putFloatsEntry(vertices2, glProgram6.parameters, "position");


            this.renderPass.drawFramebuffer(outputFramebuffer0, GLES20.GL_TRIANGLE_STRIP, 4);

            //diagonal

            GlProgram glProgram7 = this.renderPass;

            GLFramebuffer newFramebuffer3 = framebuffer;
            glProgram7.parameters.put("inputImageTexture", newFramebuffer3);

            GlProgram glProgram8 = this.renderPass;

            float[] vertices3 = computeVertices(outputSize);

            // Negating both coordinates is a half-turn about the centre, placing this copy near
            // the top-right corner.
            for (int index = 0; index < vertices3.length; ++index)
                vertices3[index] = vertices3[index] * (-1);

            AppHelpers.putFloatsEntry(vertices3, glProgram8.parameters, "position");


            this.renderPass.drawFramebuffer(outputFramebuffer0, GLES20.GL_TRIANGLE_STRIP, 4);


            GLES20.glDisable(GLES20.GL_BLEND);

            return outputFramebuffer0;
        } else {
            return framebuffer;
        }
    }

    // Quad corners near the bottom-left corner, rotated by -45 degrees around the rotation center.
    public final float[] computeVertices(SizeF outputSize) {
        RectF bounds = new RectF();

        // For landscape input the width stays 1.3 and the height shrinks; for portrait the height
        // stays 1.3 and the width shrinks. For example 1920x1080 gives about 1.78, so x spans
        // -0.65..0.65 and y 0..0.73.
        float aspectRatio = outputSize.getWidth() / outputSize.getHeight();

        float left;
        float bottom;
        float top;
        float right;
        if (aspectRatio >= 1) {
            left = -0.650000f;
            right = +0.650000f;
            bottom = 0;
            top = 1.300000f / aspectRatio;
        } else {
            left = -0.650000f * aspectRatio;
            right = +0.650000f * aspectRatio;
            bottom = 0;
            top = 1.300000f;
        }

        // Moves the box so its bottom centre sits at (-1, -1); verticalOffset then lowers it by
        // 0.13, so y -1..-0.27 becomes -1.13..-0.40.
        left -= 1;
        right -= 1;
        bottom -= 1;
        top -= 1;

        bottom -= verticalOffset;
        top -= verticalOffset;

        bounds.left = left;
        bounds.right = right;

        bounds.bottom = bottom;
        bounds.top = top;

        double degree = -Math.PI / 4;

        PointF topLeft = PointGeometryKt.rotateAround(new PointF(bounds.left, bounds.top), degree, rotationCenter);
        PointF topRight = PointGeometryKt.rotateAround(new PointF(bounds.right, bounds.top), degree, rotationCenter);
        PointF bottomLeft = PointGeometryKt.rotateAround(new PointF(bounds.left, bounds.bottom), degree, rotationCenter);
        PointF bottomRight = PointGeometryKt.rotateAround(new PointF(bounds.right, bounds.bottom), degree, rotationCenter);

        // The order top-left, top-right, bottom-left, bottom-right makes a quad when drawn as a
        // four-vertex triangle strip.
        float[] vertices = {

                topLeft.x,
                topLeft.y,

                topRight.x,
                topRight.y,

                bottomLeft.x,
                bottomLeft.y,

                bottomRight.x,
                bottomRight.y,


        };

        return vertices;
    }

    public ReflectionFilter(@NotNull Size outputSize) {
        super(R.raw.single_input_v, R.raw.pass_through_f);

        this.outputSize = outputSize;

        this.verticalOffset = 0.130000f;

        this.rotationCenter = new PointF(-1, -1);
    }
}
