/*
 * Draws a multi-layer live sticker over the input frame using the current face detection result.
 * apply takes face data from the active frame source and picks a target: the input itself when
 * isOriginal() is true, otherwise a pass-through copy. It then hands each layer of stickerInfo, in
 * list order, to the renderer registered for its layer type. One AnimationStateTracker is shared
 * by all layers so frame timing persists across calls. stickerInfo is replaced from outside, as
 * BrataNixLoader does after loading.
 */
package app.effect.live;

import android.opengl.GLES20;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.sticker.live.BrataNixInfo2;
import app.face.sticker.LayerType;
import app.face.sticker.StickerInfo2;
import app.camera.frame.FaceDataProvider;
import app.camera.frame.FramebufferProvider;
import app.camera.frame.GlFilterRunner;
import app.camera.frame.GlProgram;
import app.camera.frame.GlThreadContext;
import app.frame.render.BaseFilter;
import app.sticker.layer.StickerLayer;
import app.sticker.layer.impl.EmptyLayer;
import app.sticker.layer.impl.ForegroundLayer;
import app.sticker.layer.impl.HumanFaceLayer;
import app.facedetect.FaceResult;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

public final class BrataNixFilter extends BaseFilter {

    /**
     * Maps each layer type to the object that draws it; a type without an entry is skipped during
     * apply.
     */
    public final Map<LayerType, StickerLayer> layerRenderers = new LinkedHashMap<>();

    /**
     * Kept for the filter's lifetime so each sticker's animation state survives between frames.
     */
    public final AnimationStateTracker animationTracker = new AnimationStateTracker();

    public BrataNixInfo2 stickerInfo;

    @Override
    @NotNull
    public GLFramebuffer apply(@NotNull GLFramebuffer framebuffer) {
        GLFramebuffer newTemp;

        // When not all layers are supported, the input passes through unchanged.
        if (this.stickerInfo.allLayersSupported) {
            FramebufferProvider provider = GlFilterRunner.companion.requireSource();
            // Layers need face data, so without a face-aware source the frame is returned as is.
            if (!(provider instanceof FaceDataProvider)) {
                return framebuffer;
            }
            FaceResult faceResult = ((FaceDataProvider) provider).getFaceData();
            GLFramebuffer target;
            if (framebuffer.isOriginal()) {
                target = framebuffer;
            } else {
                // Pass-through copy, so the layers draw into a new framebuffer of the same size
                // instead of the input.
                GlProgram copyProgram = new GlProgram(R.raw.single_input_v, R.raw.pass_through_f);
                GLFramebuffer copiedFramebuffer = GlThreadContext.current().obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());
                copyProgram.parameters.put("inputImageTexture", framebuffer);
                copyProgram.drawFramebuffer(copiedFramebuffer, GLES20.GL_TRIANGLE_STRIP, 4);
                target = copiedFramebuffer;
            }

            newTemp = target;
            List<StickerInfo2> stickers = this.stickerInfo.layers;
            // GL_BLEND with GL_ONE and GL_ONE_MINUS_SRC_ALPHA for colour composites premultiplied
            // sticker pixels over the frame, while GL_ZERO and GL_ONE for alpha keep the frame's
            // own alpha.
            GLES20.glEnable(3042);
            GLES20.glBlendFuncSeparate(1, 771, 0, 1);
            int index = 0;

            for (int size = stickers.size(); index < size; ++index) {
                StickerInfo2 sticker = stickers.get(index);
                StickerLayer layer = this.layerRenderers.get(sticker.getLayerType());
                // Also false for null, so a layer type with no registered renderer is skipped;
                // later layers draw over earlier ones.
                if (layer instanceof StickerLayer) {
                    layer.render(this.renderPass, newTemp, faceResult, this.animationTracker, sticker);
                }
            }

            GLES20.glDisable(3042);
        } else {
            newTemp = framebuffer;
        }

        return newTemp;
    }

    public BrataNixFilter() {
        super(R.raw.single_input_v, R.raw.live_sticker_f);

        // Empty placeholder info used until a loader assigns real sticker info.
        this.stickerInfo = new BrataNixInfo2(new ArrayList<>(), new ArrayList<>(), 0.0, false);


        this.layerRenderers.put(LayerType.BACKGROUND, new EmptyLayer());
        this.layerRenderers.put(LayerType.FACE, new HumanFaceLayer());
        this.layerRenderers.put(LayerType.FOREGROUND, new ForegroundLayer());
    }
}
