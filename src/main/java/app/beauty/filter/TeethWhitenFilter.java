/*
 * Whitens teeth by recolouring the inner mouth of each detected face through a colour lookup
 * texture. apply first draws the input into a new framebuffer with the pass-through program. Then,
 * for each face whose mouth is open enough, it draws an eight-vertex shape built from eight
 * landmarks onto that same framebuffer, so the whitened area lies over the copy. The lookup bitmap
 * is read from app assets once, in the constructor. The input comes back unchanged when intensity
 * is zero, when face data is missing or empty, or when there is no lookup texture.
 */
package app.beauty.filter;

import app.sticker.gl.VertexBuffer;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.camera.photoeditor.PhotoApplication;
import com.camera.photoeditor.edit.opengl.GLFramebuffer;
import com.camera.photoeditor.edit.opengl.GLFramebuffer.GLFramebufferImpl;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import app.camera.frame.FaceDataProvider;
import app.camera.frame.GlFilterRunner;
import app.camera.frame.GlProgram;
import app.camera.frame.GlThreadContext;
import app.camera.frame.Texture;
import app.facedetect.FaceResult;
import app.facedetect.Landmarks;
import app.frame.render.BaseFilter;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

import kotlin.text.StringsKt;

public final class TeethWhitenFilter extends BaseFilter {
    public float intensity;
    public final GlProgram teethPass = new GlProgram(R.raw.single_input_v, R.raw.white_teeth_f);
    /**
     * Sixteen floats hold eight x,y pairs, and the same array is reused first for texture
     * coordinates and then for positions.
     */
    public final float[] textureCoords = new float[16];
    public Texture lookupTable;


    @Override
    @NotNull
    public GLFramebuffer apply(@NotNull GLFramebuffer inputFramebuffer) {

        if (intensity == 0.0f) {
            return inputFramebuffer;
        }

        GlFilterRunner.Companion companion = GlFilterRunner.companion;
        if (!(companion.requireSource() instanceof FaceDataProvider)) {
            return inputFramebuffer;
        }

        FaceResult result = ((FaceDataProvider) companion.requireSource()).getFaceData();
        if (result.faces.size() <= 0) {
            return inputFramebuffer;
        }

        if (lookupTable == null) {
            return inputFramebuffer;
        }

        int textureWidth = inputFramebuffer.getWidth();
        int textureHeight = inputFramebuffer.getHeight();

        // copy the input into the output framebuffer
        GLFramebufferImpl backupFB =
                GlThreadContext.current().obtainFramebuffer(textureWidth, textureHeight);

        renderPass.parameters.put("inputImageTexture",inputFramebuffer.copy());
        renderPass.drawFramebuffer(backupFB, 5, 4);

        teethPass.parameters.put("lookupTexture", lookupTable);

        for (Landmarks landmarks : result.faces) {
            Landmarks copy = landmarks.copy();
            // The opening ratio is the vertical gap between landmarks 98 and 102 over the
            // horizontal span from 96 to 100. Height 3 over width 60 gives 0.05 and the face is
            // drawn, while height 0.6 gives 0.01 and the face is skipped. If both are zero the
            // ratio is NaN, the comparison fails, and the face is skipped.
            float width = Math.abs(copy.getPoint(96).x - copy.getPoint(100).x);
            float height = Math.abs(copy.getPoint(98).y - copy.getPoint(102).y);
            if (!(height / width > 0.015)) {
                continue;
            }

            // Every face samples the input rather than backupFB, so whitening from an earlier face
            // never feeds into a later one.
            teethPass.parameters.put("inputImageTexture", inputFramebuffer.copy());
            float[] coords = this.textureCoords;
            // Dividing by the frame size gives texture coordinates, which lie between 0 and 1 for
            // landmarks inside the frame.
            coords[0] = copy.getPoint(96).x / ((float) textureWidth);
            coords[1] = copy.getPoint(96).y / ((float) textureHeight);
            coords[2] = copy.getPoint(103).x / ((float) textureWidth);
            coords[3] = copy.getPoint(103).y / ((float) textureHeight);
            coords[4] = copy.getPoint(97).x / ((float) textureWidth);
            coords[5] = copy.getPoint(97).y / ((float) textureHeight);
            coords[6] = copy.getPoint(102).x / ((float) textureWidth);
            coords[7] = copy.getPoint(102).y / ((float) textureHeight);
            coords[8] = copy.getPoint(98).x / ((float) textureWidth);
            coords[9] = copy.getPoint(98).y / ((float) textureHeight);
            coords[10] = copy.getPoint(101).x / ((float) textureWidth);
            coords[11] = copy.getPoint(101).y / ((float) textureHeight);
            coords[12] = copy.getPoint(99).x / ((float) textureWidth);
            coords[13] = copy.getPoint(99).y / ((float) textureHeight);
            coords[14] = copy.getPoint(100).x / ((float) textureWidth);
            coords[15] = copy.getPoint(100).y / ((float) textureHeight);

            // The texture coordinates are stored before the loop below rewrites the same array in
            // place as positions.
            teethPass.parameters.put("inputTextureCoordinate", new VertexBuffer(this.textureCoords));
            // map texture coordinates [0, 1] to clip space [-1, 1]
            for (int i = 0; i <= 15; i++) {
                // For example, 0.25 becomes -0.5 and 0.75 becomes 0.5, so each vertex is drawn
                // where it was sampled.
                textureCoords[i] = textureCoords[i] * 2.0f - 1.0f;
            }

            teethPass.parameters.put("position", new VertexBuffer(this.textureCoords));

            // Drawing straight into backupFB lays the whitened mouth over the pass-through copy
            // and leaves the rest of the frame as it was.
            this.teethPass.drawFramebuffer(backupFB, 5, 8);
        }
        // The result lives in backupFB and the input is recycled here, so callers must not use the
        // framebuffer they passed in after this returns.
        inputFramebuffer.recycle();
        return backupFB;
    }

    public final void setIntensity(float intensity) {
        this.intensity = intensity;
        // The shader gets a hundredth of the value, so an intensity of 50 becomes 0.5.
        this.teethPass.parameters.put("intensity", intensity / 100.0f);
    }



    public TeethWhitenFilter() {
        super(R.raw.single_input_v, R.raw.pass_through_f);
        Bitmap lookupBitmap;

        // The constant path always contains the asset prefix, so the AssetManager branch is the
        // one that runs, opening the path without that prefix.
        if (StringsKt.contains("file:///android_asset/filters/teeth/whiteTeethLut.png", "file:///android_asset/", false)) {
            try {
                AssetManager assets = PhotoApplication.getInstance().getAssets();
                try (InputStream in = assets.open("filters/teeth/whiteTeethLut.png")) {
                    lookupBitmap = BitmapFactory.decodeStream(in);
                }
            } catch (IOException unused) {
                // If reading fails, the bitmap stays null when it is turned into a texture below.
                lookupBitmap = null;
            }
        } else {
            try {
                lookupBitmap = BitmapFactory.decodeStream(new FileInputStream("file:///android_asset/filters/teeth/whiteTeethLut.png"));
            } catch (FileNotFoundException unused) {
                lookupBitmap = null;
            }
        }


        this.lookupTable = Texture.fromBitmap(lookupBitmap);

        this.setIntensity(0.0f);
    }
}
