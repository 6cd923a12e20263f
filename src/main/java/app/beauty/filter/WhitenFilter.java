/*
 * Lightens skin tones with a lookup-texture shader whose strength is the whitenLevel uniform. The
 * constructor loads the lookup bitmap from app assets and binds it as whitenLUT. apply runs the
 * base pass only when level is nonzero and otherwise returns the input framebuffer itself.
 */
package app.beauty.filter;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.FloatRange;

import com.camera.photoeditor.PhotoApplication;
import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import app.camera.frame.GlProgram;
import app.camera.frame.Texture;
import app.frame.render.BaseFilter;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

import kotlin.text.StringsKt;

public final class WhitenFilter extends BaseFilter {
    public float level;

    @Override
    @NotNull
    public GLFramebuffer apply(@NotNull GLFramebuffer framebuffer) {
        if (this.level == 0.0F) {
            return framebuffer;
        } else {
            return super.apply(framebuffer);
        }
    }

    public WhitenFilter() {
        super(R.raw.single_input_v, R.raw.lighten_skin_f);
        Bitmap lookupBitmap;
        // Sets whitenLevel to 0, so a new filter passes frames through until setLevel gets a
        // nonzero value.
        setLevel(0.0F);
        GlProgram glProgram = this.renderPass;

        // The constant path always carries the asset prefix, so the bitmap is read through
        // AssetManager using the path without it.
        if (StringsKt.contains("file:///android_asset/filters/lighten/lookup_table_64.png", "file:///android_asset/", false)) {
            try {
                AssetManager assets = PhotoApplication.getInstance().getAssets();
                try (InputStream in = assets.open("filters/lighten/lookup_table_64.png")) {
                    lookupBitmap = BitmapFactory.decodeStream(in);
                }
            } catch (IOException unused) {
                lookupBitmap = null;
            }
        } else {
            try {
                lookupBitmap = BitmapFactory.decodeStream(new FileInputStream("file:///android_asset/filters/lighten/lookup_table_64.png"));
            } catch (FileNotFoundException unused) {
                lookupBitmap = null;
            }
        }
        // A failed read leaves lookupBitmap null when it is turned into the texture bound here.
        glProgram.parameters.put("whitenLUT", Texture.fromBitmap(lookupBitmap));
    }

    public final void setLevel(@FloatRange(from = 0.0d, to = 1.0d) float level) {
        this.level = level;
        // The level goes to the shader unscaled, so the 0 to 1 range in the annotation is the
        // range the shader sees.
        this.renderPass.parameters.put("whitenLevel", Float.valueOf(level));
    }
}
