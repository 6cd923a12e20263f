/*
 * Composites a framed picture. apply allocates an output framebuffer enlarged by the four paddings
 * and turns on blending. It then draws, in a fixed order, tag bitmaps, pre nine-patches, the input
 * image inside the padding, post nine-patches, plain bitmaps, decor nine-patches and positioned
 * frame bitmaps, and turns blending off before returning. Every quad goes through the inherited
 * renderPass, whose "position", "inputTextureCoordinate" and "inputImageTexture" parameters are
 * refilled from the shared vertexCoords and textureCoords arrays before each draw. Nine-patches
 * are parsed from cached bitmaps by toNinePatchLayer and split into nine quads by drawNinePatch,
 * and textures come from getTexture, which keys them by bitmap hash code.
 */
package app.frame.render;

import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.util.Size;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;
import com.camera.photoeditor.edit.ui.frame.FrameEffectLayer;
import com.camera.photoeditor.utils.CacheBitmapUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.camera.frame.GlThreadContext;
import app.camera.frame.Texture;
import app.sticker.gl.Vec4;
import app.edit.frame.NinePatchChunk;
import app.edit.frame.PatchSource;
import app.helpers.AppHelpers;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

/**
 * The frame filter.
 */
public final class FrameLayerFilter extends BaseFilter {

    /**
     * Added to the output width and used as the x offset of the input image; the other three
     * paddings work the same way on their own sides.
     */
    public int paddingLeft;

    public int paddingTop;

    public int paddingRight;

    public int paddingBottom;

    /**
     * The background color.
     */
    public Vec4 clearColor = new Vec4(0.0f, 0.0f, 0.0f, 1.0f);

    /**
     * Scratch quad of four (x, y) corners in the order top-left, top-right, bottom-left,
     * bottom-right, shared by every draw here and rewritten before each one.
     */
    public final float[] vertexCoords = new float[] {
            0.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 0.0f
    };

    /**
     * Scratch texture coordinates in the same corner order; drawNinePatch overwrites them per
     * piece and finally resets them to the whole texture.
     */
    public final float[] textureCoords = new float[] {
            0.0f, 1.0f, 1.0f, 1.0f,
            1.0f, 0.0f, 0.0f, 0.0f
    };

    /**
     * Nine-patch layers drawn under the input image; postLayers are drawn the same way over it.
     */
    @NotNull
    public final List<FrameEffectLayer> preLayers = new ArrayList<>();

    @NotNull
    public final List<FrameEffectLayer> postLayers = new ArrayList<>();

    /**
     * Already parsed nine-patches, drawn after the bitmap layers at a fifth of their fitted scale.
     */
    @NotNull
    public final List<PatchSource> decorLayers = new ArrayList<>();

    /**
     * Layers whose tag names a cached bitmap, drawn first and covering the output.
     */
    @NotNull
    public final List<FrameEffectLayer> tagLayers = new ArrayList<>();

    /**
     * Layers carrying their own bitmap, drawn covering the output after the post nine-patches.
     */
    @NotNull
    public final List<FrameEffectLayer> bitmapLayers = new ArrayList<>();

    /**
     * Bitmaps placed last, with their margins scaled to the output; see the anchoring logic in
     * apply.
     */
    @NotNull
    public final List<FrameEffectLayer> frameLayers = new ArrayList<>();

    /**
     * Textures keyed by Bitmap.hashCode() in insertion order, filled lazily by getTexture.
     */
    public final Map<Integer, Texture> textureCache = new LinkedHashMap<>();

    @NotNull
    @Override
    public GLFramebuffer apply(@NotNull GLFramebuffer framebuffer) {

        // An 800x600 input with 20 on every side gives an 840x640 output.
        final Size outputSize = new Size(framebuffer.getWidth() + paddingLeft + paddingRight,
                framebuffer.getHeight() + paddingTop + paddingBottom);

        final GLFramebuffer.GLFramebufferImpl outputFramebuffer =
                GlThreadContext.current().obtainClearedFramebuffer(
                outputSize.getWidth(), outputSize.getHeight(), clearColor);

        // Color uses source-over for premultiplied alpha and alpha is summed, so each later layer
        // lands over the earlier ones; blending stays on for every draw until the glDisable at the
        // end.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFuncSeparate(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA, GLES20.GL_ONE, GLES20.GL_ONE);

        for (FrameEffectLayer layer : tagLayers) {
            // An empty tag has no cached bitmap behind it, so the layer is skipped.
            if (layer.getTag().length() > 0) {
                Bitmap bitmap = CacheBitmapUtils.fetchBitmap(layer.getTag());
                drawBitmap(bitmap, outputFramebuffer);
            }
        }

        for (FrameEffectLayer item : preLayers) {
            NinePatchChunk chunk = toNinePatchLayer(item);
            if (chunk != null) {
                drawLayer(chunk, outputFramebuffer);
            }
        }

        // The quad runs from (paddingLeft, paddingTop) to the output size minus right and bottom
        // padding, exactly the input size, so the input is drawn unscaled; at 840x640 with 20
        // padding it covers 20..820 by 20..620.
        writeVertexCoords(paddingLeft, paddingTop,
                outputFramebuffer.getWidth() - paddingRight,
                outputFramebuffer.getHeight() - paddingBottom,
                outputFramebuffer.getWidth(),
                outputFramebuffer.getHeight(),
                vertexCoords);
        AppHelpers.putFloatsEntry(vertexCoords, renderPass.parameters, "position");
        renderPass.parameters.put("inputImageTexture", framebuffer);
        renderPass.drawFramebuffer(outputFramebuffer,
                GLES20.GL_TRIANGLE_STRIP, 4);

        for (FrameEffectLayer item : postLayers) {
            NinePatchChunk chunk = toNinePatchLayer(item);
            if (chunk != null) {
                drawLayer(chunk, outputFramebuffer);
            }
        }

        for (FrameEffectLayer layer : bitmapLayers) {
            if (layer.getBitmap() != null) {
                Bitmap bitmap = layer.getBitmap();
                drawBitmap(bitmap, outputFramebuffer);
            }
        }

        // Draw decor layers.
        Iterator iter = decorLayers.iterator();
        while (iter.hasNext()) {
            PatchSource patch = (PatchSource) iter.next();
            if (patch.getBitmap() == null) {
                continue;
            }
            // Fits the patch to the output by its tighter axis, then shrinks it to 20 percent.
            float sW = outputFramebuffer.getWidth() / patch.getWidth();
            float sH = outputFramebuffer.getHeight() / patch.getHeight();
            float scale = 0.2f * Math.min(sW, sH);
            drawNinePatch(patch, scale, outputFramebuffer, null);
        }

        // Draw frame layers.
        iter = frameLayers.iterator();
        while (iter.hasNext()) {

            FrameEffectLayer layer = (FrameEffectLayer) iter.next();
            if (layer.getBitmap() == null) {
                continue;
            }

            Texture frame = getTexture(layer.getBitmap());

            // The layer's left, top, right and bottom are margins around a width x height body,
            // all in the layer's own units.
            int totalWidth = layer.getLeft() + layer.getWidth() + layer.getRight();
            int totalHeight = layer.getTop() + layer.getHeight() + layer.getBottom();

            // Get a proper scaling factor.
            float factor;
            float sW = (float) outputFramebuffer.width / totalWidth;
            float sH = (float) outputFramebuffer.height / totalHeight;
            // 0 matches the output width, 1 matches the height, and any other value takes the
            // smaller ratio so the whole layout fits.
            switch (layer.getAdjust()) {
                case 0:
                    factor = sW;
                    break;
                case 1:
                    factor = sH;
                    break;
                default:
                    factor = Math.min(sW, sH);
                    break;
            }

            float left = factor * (layer.getLeft());
            float right = factor * (layer.getRight());
            float top = factor * (layer.getTop());
            float bottom = factor * (layer.getBottom());

            // wF and hF are the quad's right and bottom edges; by default the body stretches
            // between the scaled margins.
            float wF = outputFramebuffer.width - right;
            float hF = outputFramebuffer.height - bottom;

            // On the axis that was not fitted, the body keeps its scaled size and sticks to the
            // side with the smaller margin, the right or top one when margins are equal. Example:
            // output 1200x1600, margins 10, body 100x60, adjust 2: sW 10, sH 20, factor 10, so the
            // vertical branch gives top 100 and hF 700 while x spans 100..1100.
            if (layer.getAdjust() == 1) {
                if (layer.getLeft() < layer.getRight()) {
                    wF = left + factor * layer.getWidth();
                } else {
                    left = wF - factor * layer.getWidth();
                }
            } else if (layer.getAdjust() == 0) {
                if (layer.getBottom() < layer.getTop()) {
                    top = hF - factor * layer.getHeight();
                } else {
                    hF = top + factor * layer.getHeight();
                }
            } else {
                if (sW >= sH) {
                    // Height limits the scale, so anchor horizontally.
                    if (layer.getLeft() < layer.getRight()) {
                        wF = left + factor * layer.getWidth();
                    } else {
                        left = wF - factor * layer.getWidth();
                    }
                } else {
                    // Width limits the scale, so anchor vertically.
                    if (layer.getBottom() < layer.getTop()) {
                        top = hF - factor * layer.getHeight();
                    } else {
                        hF = top + factor * layer.getHeight();
                    }
                }
            }

            writeVertexCoords(left, top, wF, hF, outputFramebuffer.width,
                    outputFramebuffer.height, vertexCoords);
            AppHelpers.putFloatsEntry(vertexCoords, renderPass.parameters, "position");
            renderPass.parameters.put("inputImageTexture", frame);
            renderPass.drawFramebuffer(outputFramebuffer,
                    GLES20.GL_TRIANGLE_STRIP, 4);
        }

        // Turns blending back off before the framebuffer is handed on.
        GLES20.glDisable(GLES20.GL_BLEND);

        return outputFramebuffer;
    }

    /**
     * Draws a parsed nine-patch over the whole output, scaled by its anchor: 1 fits the height, 0
     * the width, and anything else the smaller ratio. A chunk without a bitmap draws nothing.
     */
    public final void drawLayer(PatchSource patch, GLFramebuffer outputFramebuffer) {
        NinePatchChunk chunk = (NinePatchChunk) patch;
        if (chunk.bitmap == null) {
            return;
        }
        GLFramebuffer.GLFramebufferImpl impl = (GLFramebuffer.GLFramebufferImpl) outputFramebuffer;
        float sW = impl.width / chunk.getWidth();
        float sH = impl.height / chunk.getHeight();

        float scale = sW;
        switch (chunk.anchor) {
            case 1:
                scale = sH;
                break;
            case 0:
                scale = sW;
                break;
            default:
                scale = Math.min(sW, sH);
        }

        drawNinePatch(chunk, scale, outputFramebuffer, null);
    }

    /**
     * Anchors the bitmap at the top-left and scales it by the larger ratio so it covers the
     * output. A 500x500 bitmap on 1000x500 gets scale 2 and a 1000x1000 quad, so its lower half
     * falls outside. Only "position" is set, so the texture coordinates are whatever renderPass
     * holds, such as the full-texture values drawNinePatch leaves.
     */
    public final void drawBitmap(Bitmap bitmap, GLFramebuffer outputFramebuffer) {
        Texture bitmapTexture = getTexture(bitmap);
        GLFramebuffer.GLFramebufferImpl impl = (GLFramebuffer.GLFramebufferImpl) outputFramebuffer;

        float scale = Math.max((float) impl.width / bitmap.getWidth(),
                (float) impl.height / bitmap.getHeight());

        writeVertexCoords(0f, 0, scale * bitmap.getWidth(),
                scale * bitmap.getHeight(), impl.width,
                impl.height, vertexCoords);

        AppHelpers.putFloatsEntry(vertexCoords, renderPass.parameters, "position");
        renderPass.parameters.put("inputImageTexture", bitmapTexture);
        renderPass.drawFramebuffer(outputFramebuffer,
                GLES20.GL_TRIANGLE_STRIP, 4);
    }

    /**
     * Returns null for an empty tag, a cached bitmap without a valid nine-patch chunk, or a chunk
     * whose first byte is zero.
     */
    public final NinePatchChunk toNinePatchLayer(FrameEffectLayer item) {
        if (item.getTag().length() == 0) {
            return null;
        }
        Bitmap bitmap = CacheBitmapUtils.fetchBitmap(item.getTag());
        byte[] chunk = bitmap.getNinePatchChunk();
        NinePatchChunk mPatch = null;
        if (NinePatch.isNinePatchChunk(chunk)) {
            // Parse the serialized nine-patch chunk.
            ByteBuffer buffer = ByteBuffer.wrap(chunk)
                    .order(ByteOrder.nativeOrder());
            // Reads in native byte order: three count bytes size stretchX, stretchY and
            // contentPadding, two ints are skipped, four ints fill bounds as left, right, top,
            // bottom, one int is skipped, then the three arrays are read in that order.
            if (buffer.get() != 0) {
                mPatch = new NinePatchChunk();
                mPatch.stretchX = new int[buffer.get()];
                mPatch.stretchY = new int[buffer.get()];
                mPatch.contentPadding = new int[buffer.get()];
                NinePatchChunk.validateStretch(mPatch.stretchX.length);
                NinePatchChunk.validateStretch(mPatch.stretchY.length);
                buffer.getInt();
                buffer.getInt();
                mPatch.bounds.left = buffer.getInt();
                mPatch.bounds.right = buffer.getInt();
                mPatch.bounds.top = buffer.getInt();
                mPatch.bounds.bottom = buffer.getInt();
                buffer.getInt();
                NinePatchChunk.readInts(mPatch.stretchX, buffer);
                NinePatchChunk.readInts(mPatch.stretchY, buffer);
                NinePatchChunk.readInts(mPatch.contentPadding, buffer);
            }
            if (mPatch != null) {
                mPatch.bitmap = bitmap;
            }
        }
        // Copies the item's size and adjust value; drawLayer later picks its scale from anchor.
        if (mPatch != null) {
            mPatch.fixedHeight = item.getHeight();
            mPatch.fixedWidth = item.getWidth();
            item.getCenterRect();
            mPatch.anchor = item.getAdjust();
        }
        return mPatch;
    }

    public FrameLayerFilter() {
        super(R.raw.single_input_v, R.raw.pass_through_f);
    }

    /**
     * Divides a pixel rectangle by the texture size to get 0..1 coordinates in the triangle-strip
     * corner order; left 50 in a 250-wide texture gives 0.2.
     */
    public final void writeTextureCoords(float left, float top, float right, float bottom,
                                    int width, int height, float[] tex) {
        tex[0] = (left) / (float) width;
        tex[1] = top / (float) height;

        tex[2] = right / (float) width;
        tex[3] = top / (float) height;

        tex[4] = left / (float) width;
        tex[5] = bottom / (float) height;

        tex[6] = (right) / (float) width;
        tex[7] = (bottom) / (float) height;
    }

    /**
     * Uses the same corner order as writeTextureCoords, converting each pixel edge with
     * AppHelpers.inverseScale against the target width or height. The reset in drawNinePatch
     * writes the full-target quad directly as (-1,1), (1,1), (-1,-1), (1,-1).
     */
    public final void writeVertexCoords(float left, float top, float right, float bottom,
                                   int width, int height, float[] vertex) {
        vertex[0] = AppHelpers.inverseScale(left, width, 2f, 1f);
        vertex[1] = AppHelpers.inverseScale(top, height, 2f, 1f);

        vertex[2] = AppHelpers.inverseScale(right, width, 2f, 1f);
        vertex[3] = AppHelpers.inverseScale(top, height, 2f, 1f);

        vertex[4] = AppHelpers.inverseScale(left, width, 2f, 1f);
        vertex[5] = AppHelpers.inverseScale(bottom, height, 2f, 1f);

        vertex[6] = AppHelpers.inverseScale(right, width, 2f, 1f);
        vertex[7] = AppHelpers.inverseScale(bottom, height, 2f, 1f);
    }

    /**
     * Draws into dst, or the whole output when dst is null, as nine quads: corners keep their
     * scaled content size, left and right edges stretch vertically, top and bottom edges stretch
     * horizontally, and the center stretches both ways. A null bitmap draws nothing.
     */
    public final void drawNinePatch(@NotNull PatchSource patch,
                               float scale,
                               final GLFramebuffer outputFramebuffer,
                               RectF dst) {
        if ((patch.getBitmap() != null)) {
            if (dst == null) {
                dst = new RectF(0, 0, outputFramebuffer.getWidth(),
                        outputFramebuffer.getHeight());
            }

            Bitmap bitmap = patch.getBitmap();
            Texture texture = getTexture(bitmap);

            float srcW = patch.getWidth();
            float srcH = patch.getHeight();

            // Texture coordinates are computed in scaled pixels and divided by the scaled size, so
            // scale cancels there and only sets the on-screen border size. A 100-wide patch with
            // content left 20 at scale 2.5 gives a 50-pixel corner with texture x 50/250 = 0.2.
            float width = srcW * scale;
            float height = srcH * scale;

            float l = patch.getContentLeft() * scale;
            float r = patch.getContentRight() * scale;
            float t = patch.getContentTop() * scale;
            float b = patch.getContentBottom() * scale;
            // ****************************************************** draw corners
            // left-top
            writeVertexCoords(dst.left, dst.top,
                    dst.left + l, dst.top + t,
                    outputFramebuffer.getWidth(),
                    outputFramebuffer.getHeight(),
                    vertexCoords);
            writeTextureCoords(0, 0, l, t, (int) width,
                    (int) height, textureCoords);
            AppHelpers.putFloatsEntry(vertexCoords, renderPass.parameters, "position");
            AppHelpers.putFloatsEntry(textureCoords, renderPass.parameters, "inputTextureCoordinate");
            renderPass.parameters.put("inputImageTexture", texture);
            renderPass.drawFramebuffer(outputFramebuffer,
                    GLES20.GL_TRIANGLE_STRIP, 4);

            // right-top
            writeVertexCoords(dst.right - r, dst.top,
                    dst.right, dst.top + t,
                    outputFramebuffer.getWidth(),
                    outputFramebuffer.getHeight(),
                    vertexCoords);
            writeTextureCoords(width - r, 0, width,
                    t, (int) width, (int) height, textureCoords);
            AppHelpers.putFloatsEntry(vertexCoords, renderPass.parameters, "position");
            AppHelpers.putFloatsEntry(textureCoords, renderPass.parameters, "inputTextureCoordinate");
            renderPass.parameters.put("inputImageTexture", texture);
            renderPass.drawFramebuffer(outputFramebuffer,
                    GLES20.GL_TRIANGLE_STRIP, 4);

            // left-bottom
            writeVertexCoords(dst.left, dst.bottom - b,
                    dst.left + l, dst.bottom, outputFramebuffer.getWidth(),
                    outputFramebuffer.getHeight(),
                    vertexCoords);
            writeTextureCoords(0, height - b, l, height,
                    (int) width, (int) height, textureCoords);
            AppHelpers.putFloatsEntry(vertexCoords, renderPass.parameters, "position");
            AppHelpers.putFloatsEntry(textureCoords, renderPass.parameters, "inputTextureCoordinate");
            renderPass.parameters.put("inputImageTexture", texture);
            renderPass.drawFramebuffer(outputFramebuffer,
                    GLES20.GL_TRIANGLE_STRIP, 4);

            // right-bottom
            writeVertexCoords(dst.right - r, dst.bottom - b,
                    dst.right, dst.bottom, outputFramebuffer.getWidth(),
                    outputFramebuffer.getHeight(),
                    vertexCoords);
            writeTextureCoords(width - r, height - b, width,
                    height, (int) width, (int) height, textureCoords);
            AppHelpers.putFloatsEntry(vertexCoords, renderPass.parameters, "position");
            AppHelpers.putFloatsEntry(textureCoords, renderPass.parameters, "inputTextureCoordinate");
            renderPass.parameters.put("inputImageTexture", texture);
            renderPass.drawFramebuffer(outputFramebuffer,
                    GLES20.GL_TRIANGLE_STRIP, 4);

            // ****************************************************** draw edges
            // left
            writeVertexCoords(dst.left, dst.top + t,
                    dst.left + l, dst.bottom - b,
                    outputFramebuffer.getWidth(),
                    outputFramebuffer.getHeight(),
                    vertexCoords);
            writeTextureCoords(0, t, l, height - b, (int) width,
                    (int) height, textureCoords);
            AppHelpers.putFloatsEntry(vertexCoords, renderPass.parameters, "position");
            AppHelpers.putFloatsEntry(textureCoords, renderPass.parameters, "inputTextureCoordinate");
            renderPass.parameters.put("inputImageTexture", texture);
            renderPass.drawFramebuffer(outputFramebuffer,
                    GLES20.GL_TRIANGLE_STRIP, 4);

            // right
            writeVertexCoords(dst.right - r, dst.top + t,
                    dst.right, dst.bottom - b,
                    outputFramebuffer.getWidth(),
                    outputFramebuffer.getHeight(),
                    vertexCoords);
            writeTextureCoords(width - r, t, width, height - b, (int) width,
                    (int) height, textureCoords);
            AppHelpers.putFloatsEntry(vertexCoords, renderPass.parameters, "position");
            AppHelpers.putFloatsEntry(textureCoords, renderPass.parameters, "inputTextureCoordinate");
            renderPass.parameters.put("inputImageTexture", texture);
            renderPass.drawFramebuffer(outputFramebuffer,
                    GLES20.GL_TRIANGLE_STRIP, 4);

            // top
            writeVertexCoords(dst.left + l, dst.top,
                    dst.right - r, dst.top + t,
                    outputFramebuffer.getWidth(),
                    outputFramebuffer.getHeight(),
                    vertexCoords);
            writeTextureCoords(l, 0, width - r, t, (int) width,
                    (int) height, textureCoords);
            AppHelpers.putFloatsEntry(vertexCoords, renderPass.parameters, "position");
            AppHelpers.putFloatsEntry(textureCoords, renderPass.parameters, "inputTextureCoordinate");
            renderPass.parameters.put("inputImageTexture", texture);
            renderPass.drawFramebuffer(outputFramebuffer,
                    GLES20.GL_TRIANGLE_STRIP, 4);

            // bottom
            writeVertexCoords(dst.left + l, dst.bottom - b,
                    dst.right - r, dst.bottom, outputFramebuffer.getWidth(),
                    outputFramebuffer.getHeight(),
                    vertexCoords);
            writeTextureCoords(l, height - b, width - r, height, (int) width,
                    (int) height, textureCoords);
            AppHelpers.putFloatsEntry(vertexCoords, renderPass.parameters, "position");
            AppHelpers.putFloatsEntry(textureCoords, renderPass.parameters, "inputTextureCoordinate");
            renderPass.parameters.put("inputImageTexture", texture);
            renderPass.drawFramebuffer(outputFramebuffer,
                    GLES20.GL_TRIANGLE_STRIP, 4);

            // ****************************************************** draw center
            // center
            writeVertexCoords(dst.left + l, dst.top + t,
                    dst.right - r, dst.bottom - b,
                    outputFramebuffer.getWidth(),
                    outputFramebuffer.getHeight(),
                    vertexCoords);
            writeTextureCoords(l, t, width - r, height - b, (int) width,
                    (int) height, textureCoords);
            AppHelpers.putFloatsEntry(vertexCoords, renderPass.parameters, "position");
            AppHelpers.putFloatsEntry(textureCoords, renderPass.parameters, "inputTextureCoordinate");
            renderPass.parameters.put("inputImageTexture", texture);
            renderPass.drawFramebuffer(outputFramebuffer,
                    GLES20.GL_TRIANGLE_STRIP, 4);

            // ****************************************************** reset coordinates
            vertexCoords[0] = -1;
            vertexCoords[1] = 1;

            vertexCoords[2] = 1;
            vertexCoords[3] = 1;

            vertexCoords[4] = -1;
            vertexCoords[5] = -1;

            vertexCoords[6] = 1;
            vertexCoords[7] = -1;

            textureCoords[0] = 0;
            textureCoords[1] = 0;

            textureCoords[2] = 1;
            textureCoords[3] = 0;

            textureCoords[4] = 0;
            textureCoords[5] = 1;

            textureCoords[6] = 1;
            textureCoords[7] = 1;

            AppHelpers.putFloatsEntry(vertexCoords, renderPass.parameters, "position");
            AppHelpers.putFloatsEntry(textureCoords, renderPass.parameters, "inputTextureCoordinate");
        }
    }

    /**
     * Uploads with Texture.fromBitmap on the first request and returns the cached texture
     * afterwards; bitmaps with equal hash codes share one entry.
     */
    public final Texture getTexture(Bitmap bitmap) {
        Texture glBitmap;
        if (textureCache.containsKey(bitmap.hashCode())) {
            glBitmap = textureCache.get(bitmap.hashCode());
        } else {
            glBitmap = Texture.fromBitmap(bitmap);
            textureCache.put(bitmap.hashCode(), glBitmap);
        }
        return glBitmap;
    }

}
