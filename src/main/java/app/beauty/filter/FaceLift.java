/*
 * Reshapes each detected face by warping the frame around fourteen landmark points, with one
 * shader pass per face. Three strengths gate the work: faceLiftLevel comes from setFaceLiftLevel
 * as level/100, while shortFaceLevel and narrowFaceLevel start at 0 together with their uniforms.
 * apply reads faces from the current source, writes fourteen landmarks into the shared facePoints
 * array as 0..1 fractions, binds them as location0 to location13, and draws into a new framebuffer
 * whose output feeds the next face. A source without face data, an empty face list, or all three
 * strengths exactly 0 returns the input unchanged.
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
 * 基于landmark的异形变换，目前使用在瘦脸操作上
 * Face lift
 */
public final class FaceLift extends BaseFilter {

    /**
     * Fourteen scratch points reused for every face; slot i is sent as the uniform location i.
     */
    public final PointF[] facePoints;
    public float level;
    public float shortFaceLevel;
    public float narrowFaceLevel;

    public final void setFaceLiftLevel(float level2) {
        GlProgram renderPass;
        this.level = level2;
        renderPass = this.renderPass;
        // A level2 of 25 reaches the shader as 0.25.
        renderPass.parameters.put("faceLiftLevel_u", level2 / 100f);
    }

    {
        // Filled before setFaceLiftLevel runs; initializers run in text order after the BaseFilter
        // constructor, which must already have created renderPass.
        facePoints = new PointF[14];
        for (int index = 0; index <= 13; index++) {
            facePoints[index] = new PointF(0f, 0f);
        }

        setFaceLiftLevel(0f);

        this.shortFaceLevel = 0.0f;
        this.renderPass.parameters.put("shortFaceLevel_u", shortFaceLevel);

        this.narrowFaceLevel = 0.0f;
        this.renderPass.parameters.put("narrowFaceLevel_u", narrowFaceLevel);
    }

    public FaceLift() {
        super(R.raw.single_input_v, R.raw.facelift_f);
    }

    @NotNull @Override
    public GLFramebuffer apply(@NotNull GLFramebuffer framebuffer) {
        GLFramebuffer outputFramebuffer;

        // All three must be exactly 0 to skip; any nonzero strength runs the full per-face warp.
        if ((level == 0f) &&
            (this.shortFaceLevel == 0f) &&
            (this.narrowFaceLevel == 0f)) {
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

        PointF point;
        // One warp pass per detected face, each reading the previous output
        FaceResult faceResult;
        GLFramebuffer.GLFramebufferImpl outputFramebuffer0;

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

            PointF pw = this.facePoints[0];
            // Landmark pixels become fractions of the frame, e.g. y 960 in a 1920-tall frame gives
            // 0.5; the slot order below fixes which landmark each location uniform receives.
            pw.x = lm.getPoint(3).x / width;
            pw.y = lm.getPoint(3).y / height;

            PointF leftCheekPoint = this.facePoints[1];
            leftCheekPoint.x = lm.getPoint(16).x / width;
            leftCheekPoint.y = lm.getPoint(16).y / height;

            point = this.facePoints[2];
            point.x = lm.getPoint(29).x / width;
            point.y = lm.getPoint(29).y / height;

            point = this.facePoints[3];
            point.x = lm.getPoint(46).x / width;
            point.y = lm.getPoint(46).y / height;

            point = this.facePoints[4];
            point.x = lm.getPoint(74).x / width;
            point.y = lm.getPoint(74).y / height;

            PointF leftEyePoint = this.facePoints[5];
            leftEyePoint.x = lm.getPoint(77).x / width;
            leftEyePoint.y = lm.getPoint(77).y / height;

            point = this.facePoints[6];
            point.x = lm.getPoint(84).x / width;
            point.y = lm.getPoint(84).y / height;

            point = this.facePoints[7];
            point.x = lm.getPoint(90).x / width;
            point.y = lm.getPoint(90).y / height;

            point = this.facePoints[8];
            point.x = lm.getPoint(10).x / width;
            point.y = lm.getPoint(10).y / height;

            point = this.facePoints[9];
            point.x = lm.getPoint(22).x / width;
            point.y = lm.getPoint(22).y / height;

            point = this.facePoints[10];
            point.x = lm.getPoint(13).x / width;
            point.y = lm.getPoint(13).y / height;

            point = this.facePoints[11];
            point.x = lm.getPoint(19).x / width;
            point.y = lm.getPoint(19).y / height;

            point = this.facePoints[12];
            point.x = lm.getPoint(7).x / width;
            point.y = lm.getPoint(7).y / height;

            point = this.facePoints[13];
            point.x = lm.getPoint(25).x / width;
            point.y = lm.getPoint(25).y / height;

            int index = 0;

            int count;
            // Names are built from the slot index, so this loop sends location0 through
            // location13; reordering the slots above changes what the shader gets.
            for (count = this.facePoints.length; index < count; ++index) {
                renderPass = this.renderPass;
                renderPass.parameters.put("location" + index, this.facePoints[index]);
            }

            // A new target per face keeps the pass from writing the texture it reads, and its
            // result becomes the next face's input.
            outputFramebuffer0 = GlThreadContext.current().obtainFramebuffer(width, height);
            renderPass = this.renderPass;
            renderPass.parameters.put("inputImageTexture", outputFramebuffer);
            // Mode 5 is GL_TRIANGLE_STRIP, drawn with four vertices.
            renderPass.drawFramebuffer(outputFramebuffer0, 5, 4);
            outputFramebuffer = outputFramebuffer0;
        }

        // outputFramebuffer0 stays null only if the loop never ran, and then the input is
        // returned.
        if (outputFramebuffer0 != null) {
            outputFramebuffer = outputFramebuffer0;
        } else {
            outputFramebuffer = framebuffer;
        }

        return outputFramebuffer;
    }
}
