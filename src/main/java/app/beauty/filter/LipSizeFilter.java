/*
 * Reshapes the mouth area of a frame by running a landmark-driven shader once for each detected
 * face. apply takes fifteen points from each face's landmarks and divides them by the framebuffer
 * size to get texture-space positions. It hands them to the render pass as uniforms location0 to
 * location14, then draws into a fresh framebuffer. Passes are chained, so each face reads the
 * framebuffer the previous face wrote and the changes for several faces build up. The input is
 * returned untouched when all three strength fields are zero, when the current source gives no
 * face data, or when no faces are found.
 */
package app.beauty.filter;

import android.graphics.PointF;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import java.util.Iterator;

import app.camera.frame.FaceDataProvider;
import app.camera.frame.GlFilterRunner;
import app.camera.frame.GlThreadContext;
import app.facedetect.FaceResult;
import app.facedetect.Landmarks;
import app.frame.render.BaseFilter;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

public final class LipSizeFilter extends BaseFilter {
    /**
     * Scratch points reused for every face and written in place, so the constructor must create
     * all fifteen before apply runs.
     */
    public final PointF[] landmarkPoints = new PointF[15];
    public float mouthHeight;
    public float mouthSize;
    public float mouthWidth;

    @Override
    @NotNull
    public GLFramebuffer apply(@NotNull GLFramebuffer inputFramebuffer) {
        // This is an exact-zero test on all three fields, so any nonzero value, however small,
        // turns the passes on.
        if (mouthSize == 0.0F && mouthWidth == 0.0F && mouthHeight == 0.0F) {
            return inputFramebuffer;
        }

        GlFilterRunner.Companion companion = GlFilterRunner.companion;
        // Face data comes from whatever source the runner holds right now; a source that does not
        // provide face data skips the effect.
        if (!(companion.requireSource() instanceof FaceDataProvider)) {
            return inputFramebuffer;
        }

        FaceResult facedata = ((FaceDataProvider) companion.requireSource()).getFaceData();
        if (facedata.faces.size() <= 0) {
            return inputFramebuffer;
        }

        int textureWidth = inputFramebuffer.getWidth();
        int textureHeight = inputFramebuffer.getHeight();
        Iterator<Landmarks> iterator = facedata.faces.iterator();
        // each face pass reads the output of the previous one
        GLFramebuffer currentTargetData = inputFramebuffer;
        GLFramebuffer facePassFramebuffer = null;
        while (iterator.hasNext()) {
            Landmarks faceCopy = iterator.next().copy();

            // mouth landmarks, normalised to texture coordinates
            landmarkPoints[0].x = faceCopy.getPoint(74).x / textureWidth;
            landmarkPoints[0].y = faceCopy.getPoint(74).y / textureHeight;
            landmarkPoints[1].x = faceCopy.getPoint(77).x / textureWidth;
            landmarkPoints[1].y = faceCopy.getPoint(77).y / textureHeight;
            landmarkPoints[2].x = faceCopy.getPoint(84).x / textureWidth;
            landmarkPoints[2].y = faceCopy.getPoint(84).y / textureHeight;
            landmarkPoints[3].x = faceCopy.getPoint(90).x / textureWidth;
            landmarkPoints[3].y = faceCopy.getPoint(90).y / textureHeight;
            landmarkPoints[4].x = faceCopy.getPoint(87).x / textureWidth;
            landmarkPoints[4].y = faceCopy.getPoint(87).y / textureHeight;
            landmarkPoints[5].x = faceCopy.getPoint(93).x / textureWidth;
            landmarkPoints[5].y = faceCopy.getPoint(93).y / textureHeight;
            landmarkPoints[6].x = faceCopy.getPoint(16).x / textureWidth;
            landmarkPoints[6].y = faceCopy.getPoint(16).y / textureHeight;
            landmarkPoints[7].x = faceCopy.getPoint(46).x / textureWidth;
            landmarkPoints[7].y = faceCopy.getPoint(46).y / textureHeight;
            landmarkPoints[8].x = faceCopy.getPoint(49).x / textureWidth;
            landmarkPoints[8].y = faceCopy.getPoint(49).y / textureHeight;
            // Some uniforms are the midpoint of two landmarks: x values 100 and 110 on a
            // 1000-pixel-wide frame give (210 * 0.5) / 1000 = 0.105.
            landmarkPoints[9].x = (faceCopy.getPoint(85).x + faceCopy.getPoint(86).x) * 0.5F / textureWidth;
            landmarkPoints[9].y = (faceCopy.getPoint(85).y + faceCopy.getPoint(86).y) * 0.5F / textureHeight;
            landmarkPoints[10].x = (faceCopy.getPoint(94).x + faceCopy.getPoint(95).x) * 0.5F / textureWidth;
            landmarkPoints[10].y = (faceCopy.getPoint(94).y + faceCopy.getPoint(95).y) * 0.5F / textureHeight;
            landmarkPoints[11].x = (faceCopy.getPoint(89).x + faceCopy.getPoint(88).x) * 0.5F / textureWidth;
            landmarkPoints[11].y = (faceCopy.getPoint(89).y + faceCopy.getPoint(88).y) * 0.5F / textureHeight;
            landmarkPoints[12].x = (faceCopy.getPoint(91).x + faceCopy.getPoint(92).x) * 0.5F / textureWidth;
            landmarkPoints[12].y = (faceCopy.getPoint(91).y + faceCopy.getPoint(92).y) * 0.5F / textureHeight;
            landmarkPoints[13].x = faceCopy.getPoint(98).x / textureWidth;
            landmarkPoints[13].y = faceCopy.getPoint(98).y / textureHeight;
            landmarkPoints[14].x = faceCopy.getPoint(102).x / textureWidth;
            landmarkPoints[14].y = faceCopy.getPoint(102).y / textureHeight;

            // The uniform suffix equals the array index, so location0 through location14 line up
            // with landmarkPoints[0] through [14].
            for (int x = 0; x < landmarkPoints.length; x++) {
                String uniformName = "location" + x;
                PointF landmarkPoint = landmarkPoints[x];
                this.renderPass.parameters.put(uniformName, landmarkPoint);
            }
            // Each face gets its own target, so a pass never draws into the framebuffer it is
            // sampling.
            facePassFramebuffer = GlThreadContext.current().obtainFramebuffer(textureWidth, textureHeight);

            this.renderPass.parameters.put("inputImageTexture", currentTargetData);
            this.renderPass.drawFramebuffer(facePassFramebuffer, 5, 4);
            currentTargetData = facePassFramebuffer;
        }
        // facePassFramebuffer stays null only when the loop body never runs, which the face-count
        // check above rules out, so the last pass's output is what gets returned.
        return facePassFramebuffer == null ? inputFramebuffer : facePassFramebuffer;
    }

    public final void setMouthSize(float mouthSize) {
        this.mouthSize = mouthSize;
        // The value is negated and scaled by 0.7/100: a size of 50 gives -0.35 and a size of 100
        // gives -0.7.
        this.renderPass.parameters.put("mouthSizeLevel", Float.valueOf((-mouthSize) / 100.0f * 0.7f));
    }

    /**
     * Builds the render pass from the single-input vertex shader and the lip-size fragment shader.
     * It then creates every scratch point and sets each level field and uniform to zero, so a new
     * filter passes frames through.
     */
    public LipSizeFilter() {
        super(R.raw.single_input_v, R.raw.lip_size_f);
        for (int i = 0; i <= 14; i++) {
            this.landmarkPoints[i] = new PointF(0.0f, 0.0f);
        }
        this.mouthHeight = 0.0f;
        this.renderPass.parameters.put("mouthHeightLevel", Float.valueOf(-0.0f));
        setMouthSize(0.0f);
        this.mouthWidth = 0.0f;
        this.renderPass.parameters.put("mouthWidthLevel", Float.valueOf(-0.0f));
    }

}
