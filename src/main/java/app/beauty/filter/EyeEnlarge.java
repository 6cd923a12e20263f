/*
 * Warps a frame around four landmark points of each detected face, with one shader pass per face.
 * setLevel stores the strength and sends level/100 to the shader. apply reads faces from the
 * current source, turns the chosen landmarks into 0..1 fractions, writes them into the four shared
 * corner fields and their uniforms, and draws into a fresh framebuffer. Each pass reads the
 * previous pass's output, so the warps stack across faces. A level of exactly 0, a source without
 * face data or an empty face list returns the input untouched.
 */
package app.beauty.filter;

import android.graphics.PointF;

import app.camera.frame.FaceDataProvider;
import app.camera.frame.FramebufferProvider;
import app.camera.frame.GlFilterRunner;
import app.camera.frame.GlThreadContext;
import app.camera.frame.GlProgram;
import app.frame.render.BaseFilter;
import app.facedetect.FaceResult;
import app.facedetect.Landmarks;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

/**
 * A versatile image warp operation
 * 基于landmark的异形变换，目前使用在大眼操作上
 * Eye(s) enlarge
 */
public final class EyeEnlarge extends BaseFilter {


    /**
     * Strength as set through setLevel; apply compares it with exactly 0 to skip all work.
     */
    public float level;
    /**
     * Scratch points reused for every face, overwritten and bound again as location0 to location3.
     */
    public final PointF corner0 = new PointF(0f, 0f);
    public final PointF corner1 = new PointF(0f, 0f);
    public final PointF corner2 = new PointF(0f, 0f);
    public final PointF corner3 = new PointF(0f, 0f);

    public final void setLevel(float level) {
        GlProgram renderPass;
        this.level = level;
        renderPass = this.renderPass;
        // The shader receives a fraction, so a level of 50 is sent as 0.5.
        renderPass.parameters.put("level", level / 100);
    }

    {
        // Runs after the BaseFilter constructor, so renderPass must already exist there; the
        // filter starts at strength 0.
        setLevel(0f);
    }

    public EyeEnlarge() {
        super(R.raw.single_input_v, R.raw.eye_enlarge_f);
    }

    @NotNull @Override
    public GLFramebuffer apply(@NotNull GLFramebuffer framebuffer) {

        if (level == 0) {
            return framebuffer;
        }

        FramebufferProvider glContext;
        glContext = GlFilterRunner.companion.requireSource();
        if (!(glContext instanceof FaceDataProvider)) {
            return framebuffer;
        }

        if (((FaceDataProvider) glContext).getFaceData().faces.isEmpty()) {
            return framebuffer;
        }
        // One warp pass per detected face, each reading the previous output
        FaceResult faceResult;
        GLFramebuffer.GLFramebufferImpl outputFramebuffer0;
        GLFramebuffer outputFramebuffer;
        int width;
        int height;
        List<Landmarks> faces;
        outputFramebuffer0 = null;


        faceResult = ((FaceDataProvider) glContext).getFaceData();
        outputFramebuffer = framebuffer;

        width = framebuffer.getWidth();
        height = framebuffer.getHeight();
        faces = faceResult.faces;
        GlProgram renderPass;
        for (Landmarks lm0 : faces) {
            Landmarks lm = lm0.copy();


            PointF corner0 = this.corner0;
            // Pixel landmarks become fractions of the frame, e.g. x 540 in a 1080-wide frame gives
            // 0.5.
            corner0.x = lm.getPoint(74).x / width;
            corner0.y = lm.getPoint(74).y / height;


            PointF lb = this.corner1;
            lb.x = lm.getPoint(77).x / width;
            lb.y = lm.getPoint(77).y / height;

            PointF rt = this.corner2;
            rt.x = lm.getPoint(84).x / width;
            rt.y = lm.getPoint(84).y / height;

            PointF corner3 = this.corner3;
            corner3.x = lm.getPoint(90).x / width;
            corner3.y = lm.getPoint(90).y / height;

            renderPass = this.renderPass;
            renderPass.parameters.put("location0", this.corner0);
            renderPass.parameters.put("location1", this.corner1);
            renderPass.parameters.put("location2", this.corner2);
            renderPass.parameters.put("location3", this.corner3);

            // A new target per face keeps the pass from drawing into the texture it reads.
            outputFramebuffer0 = GlThreadContext.current().obtainFramebuffer(width, height);
            renderPass = this.renderPass;
            renderPass.parameters.put("inputImageTexture", outputFramebuffer);
            // Mode 5 is the GL_TRIANGLE_STRIP value, drawn with four vertices.
            renderPass.drawFramebuffer(outputFramebuffer0, 5, 4);
            outputFramebuffer = outputFramebuffer0;
        }


        GLFramebuffer result;

        // Stays null only when the loop ran zero times, and then the input is returned.
        if (outputFramebuffer0 != null) {
            result = outputFramebuffer0;
        } else {
            result = framebuffer;
        }

        return result;
    }
}
