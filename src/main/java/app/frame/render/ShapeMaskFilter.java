/*
 * Draws a band mask into a new framebuffer the size of the input; it uses the input only for that
 * size and recycles it. A gradient texture is stretched as a quad between the two bottom segments
 * and again between the two top segments. The area between bottomSegmentA and topSegmentA is then
 * filled with plain white. setVertexPositions converts each pair of segments from pixel
 * coordinates into the shared vertexPositions array before each draw.
 */
package app.frame.render;

import app.sticker.gl.VertexBuffer;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.SizeF;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import app.camera.frame.FramebufferProvider;
import app.camera.frame.GlProgram;
import app.camera.frame.GlThreadContext;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

public final class ShapeMaskFilter extends ShapeFilter {
    /**
     * It renders a fresh 100x100 gradient on every call to apply.
     */
    public final GradientMaskSource gradientSource = new GradientMaskSource();

    @NotNull
    public PointPair bottomSegmentA = new PointPair(
            new PointF(-5f, 0f),
            new PointF(5f, 0f)
    );
    @NotNull
    public PointPair bottomSegmentB = new PointPair(
            new PointF(-5f, 0f),
            new PointF(5f, 0f)
    );
    @NotNull
    public PointPair topSegmentA = new PointPair(
            new PointF(-5f, 1f),
            new PointF(5f, 1f)
    );
    @NotNull
    public PointPair topSegmentB = new PointPair(
            new PointF(-5f, 1f),
            new PointF(5f, 1f)
    );

    /**
     * This array is rewritten by setVertexPositions before each of the three draws.
     */
    public final float[] vertexPositions = new float[] {
            0f, 0f,
            0f, 0f,
            0f, 0f,
            0f, 0f
    };
    /**
     * Vertex order is startA, startB, endA, endB, so v is 1 along segment A and 0 along segment B,
     * and the gradient runs from A to B.
     */
    public final float[] textureCoords = new float[] {
            0f, 1f,
            0f, 0f,
            1f, 1f,
            1f, 0f
    };

    @Override
    @NotNull
    public GLFramebuffer apply(@NotNull GLFramebuffer framebuffer) {
        PointPair bottomSegmentA = this.bottomSegmentA.copy(),
            bottomSegmentB = this.bottomSegmentB.copy(),
            topSegmentA = this.topSegmentA.copy(),
            topSegmentB = this.topSegmentB.copy();

        GLFramebuffer.GLFramebufferImpl outputFramebuffer = GlThreadContext.current().obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());
        // The input is recycled here, so callers must not use it after apply returns.
        framebuffer.recycle();

        GLFramebuffer gradientFramebuffer = gradientSource.getFramebuffer();

        // This is the bottom band: the gradient spans bottomSegmentA to bottomSegmentB.
        setVertexPositions(bottomSegmentA, bottomSegmentB, new SizeF(outputFramebuffer.width, outputFramebuffer.height));

        renderPass.parameters.put("inputImageTexture", gradientFramebuffer.copy());
        renderPass.parameters.put("position", new VertexBuffer(vertexPositions));
        renderPass.drawFramebuffer(outputFramebuffer, GLES20.GL_TRIANGLE_STRIP, 4);

        // This is the top band, drawn into the same output as the bottom band.
        setVertexPositions(topSegmentA, topSegmentB, new SizeF(outputFramebuffer.width, outputFramebuffer.height));
        renderPass.parameters.put("inputImageTexture", gradientFramebuffer);
        renderPass.parameters.put("position", new VertexBuffer(vertexPositions));
        renderPass.drawFramebuffer(outputFramebuffer, GLES20.GL_TRIANGLE_STRIP, 4);


        // plain white texture for the area between the two segments
        GLFramebuffer.GLFramebufferImpl maskFramebuffer = GlThreadContext.current().obtainFramebuffer(100, 100);

        // The mask is cleared directly with GL calls, not through a shader. checkAlive comes
        // before its framebufferId is bound.
        maskFramebuffer.checkAlive();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, maskFramebuffer.framebufferId);
        GLES20.glClearColor(1f, 1f, 1f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // The middle quad goes into the same output, so it covers whatever the two bands drew in
        // that area.
        setVertexPositions(bottomSegmentA, topSegmentA, new SizeF(outputFramebuffer.width, outputFramebuffer.height));
        renderPass.parameters.put("inputImageTexture", maskFramebuffer);
        renderPass.parameters.put("position", new VertexBuffer(vertexPositions));
        renderPass.drawFramebuffer(outputFramebuffer, GLES20.GL_TRIANGLE_STRIP, 4);

        return outputFramebuffer;
    }

    public final void setVertexPositions(@NotNull PointPair segmentA, @NotNull PointPair segmentB, SizeF sizeF) {
        // order each segment's points by x, then by y
        PointF startA = segmentA.start;
        PointF endA = segmentA.end;
        // Points are swapped when start.x > end.x, or when x is equal and start.y >= end.y; for
        // example, (5,0),(-5,0) becomes (-5,0),(5,0).
        if (!(startA.x < endA.x)) {
            if (startA.x > endA.x || !(startA.y < endA.y)) {
                PointF tmp = startA;
                startA = endA;
                endA = tmp;
            }
        }
        PointF startB = segmentB.start;
        PointF endB = segmentB.end;
        if (!(startB.x < endB.x)) {
            if (startB.x > endB.x || !(startB.y < endB.y)) {
                PointF tmp = startB;
                startB = endB;
                endB = tmp;
            }
        }


        // The order startA, startB, endA, endB makes the four points one triangle strip matching
        // textureCoords.
        vertexPositions[0] = toClipCoord(startA.x, sizeF.getWidth());
        vertexPositions[1] = toClipCoord(startA.y, sizeF.getHeight());
        vertexPositions[2] = toClipCoord(startB.x, sizeF.getWidth());
        vertexPositions[3] = toClipCoord(startB.y, sizeF.getHeight());
        vertexPositions[4] = toClipCoord(endA.x, sizeF.getWidth());
        vertexPositions[5] = toClipCoord(endA.y, sizeF.getHeight());
        vertexPositions[6] = toClipCoord(endB.x, sizeF.getWidth());
        vertexPositions[7] = toClipCoord(endB.y, sizeF.getHeight());
    }

    public final float toClipCoord(float x, float width) {
        // This maps 0..width to -1..1, for example 270 of 1080 to -0.5. A zero width gives 0
        // instead of dividing by zero.
        return width != 0 ? x / width * 2 - 1 : 0f;
    }

    public ShapeMaskFilter() {
        super(
                R.raw.single_input_v,
                R.raw.shape_mask_f
        );

        // Texture coordinates are set once here, while "position" is replaced before every draw.
        renderPass.parameters.put("inputTextureCoordinate", new VertexBuffer(textureCoords));
    }

    /**
     * Supplies the gradient texture by drawing the gradient mask shader into a new 100x100
     * framebuffer on each call, with no input texture.
     */
    public static final class GradientMaskSource implements FramebufferProvider {
        @NotNull
        public final GlProgram shader = new GlProgram(
                R.raw.single_input_v,
                R.raw.gradient_mask_f
        );

        @Override
        @NotNull
        public GLFramebuffer getFramebuffer() {
            GLFramebuffer.GLFramebufferImpl gradientFramebuffer = GlThreadContext.current().obtainFramebuffer(100, 100);

            shader.drawFramebuffer(gradientFramebuffer, GLES20.GL_TRIANGLE_STRIP, 4);

            return gradientFramebuffer;
        }
    }
}
