/*
 * Runs a blur fragment shader on the input framebuffer, with a shape image from the app assets as
 * an extra texture. The shape texture is loaded on the first apply call and then reused. The
 * sampling step is worked out on each call from ShapeScale and the framebuffer size, and the
 * result goes to a new framebuffer of the same size. If no shape texture exists, the input is
 * returned unchanged.
 */
package app.frame.render;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import app.camera.frame.GlThreadContext;
import app.camera.frame.Texture;

import com.camera.photoeditor.PhotoApplication;
import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

public final class ShapeBlurFilter extends BaseFilter {
   /**
    * Multiplier for the texel step sent to the shader; at 1 the step is one texel.
    */
   public float ShapeScale = 1.0F;
   public boolean shapeLoaded;
   public Texture shapeTexture;

   @Override
   @NotNull
   public GLFramebuffer apply(@NotNull GLFramebuffer framebuffer) {
      Bitmap bitmap = null;
      if (!this.shapeLoaded) {
         // Set before loading, so a failed load is not retried on later calls; shapeTexture then
         // stays null and every call passes the input through.
         this.shapeLoaded = true;
         IOException error;
         // The path always begins with the asset prefix, so the AssetManager branch is the one
         // taken.
         if (StringsKt.startsWith("file:///android_asset/shapeBlurFilter/shape.png", "file:///android_asset/", false)) {
            try {
               PhotoApplication application = PhotoApplication.instance;
               AssetManager assets = PhotoApplication.getInstance().getAssets();
               try (InputStream stream = assets.open("shapeBlurFilter/shape.png")) {
                  bitmap = BitmapFactory.decodeStream(stream);
               }
            } catch (IOException e) {
               error = e;
            }
         } else {
            try {
               bitmap = BitmapFactory.decodeStream(new FileInputStream("file:///android_asset/shapeBlurFilter/shape.png"));
            } catch (FileNotFoundException e) {
               error = e;
            }
         }

         Texture texture = Texture.fromBitmap(bitmap);
         this.shapeTexture = texture;
         if (texture == null) {
            GlThreadContext.reportError(new RuntimeException("Load bitmap failed"));
         } else {
            this.renderPass.parameters.put("shapeTexture", texture);
         }
      }

      if (this.shapeTexture == null) {
         return framebuffer;
      } else {
         GLFramebuffer.GLFramebufferImpl outputFramebuffer = GlThreadContext.current().obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());
         // A width of 1080 with scale 1 gives about 0.000926, one texel in texture coordinates.
         float widthOffset = this.ShapeScale / (float) framebuffer.getWidth();
         this.renderPass.parameters.put("texelWidthOffset", widthOffset);
         float heightOffset = this.ShapeScale / (float) framebuffer.getHeight();
         this.renderPass.parameters.put("texelHeightOffset", heightOffset);
         this.renderPass.parameters.put("inputImageTexture", framebuffer);
         this.renderPass.drawFramebuffer(outputFramebuffer, GLES20.GL_TRIANGLE_STRIP, 4);
         return outputFramebuffer;
      }
   }

   public ShapeBlurFilter() {
      super(R.raw.single_input_v, R.raw.shape_blur_f);
      this.renderPass.parameters.put("radius", 20.0F);
   }
}
