/*
 * Mixes the input image with a blurred version and a shape mask in one shader pass. The blurred
 * and shape images are each made from a copy of the input by a sub-filter and kept as textures.
 * Each is rebuilt only while its dirty flag is set. The constructor sets both flags, so the first
 * apply builds them and later calls reuse the cached textures with each new input.
 */
package app.frame.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import app.camera.frame.GLFramebufferFilter;
import app.camera.frame.GlThreadContext;
import app.camera.frame.Texture;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

public final class ShapeBlurMaskFilter extends BaseFilter {
   @NotNull
   public GLFramebufferFilter blurFilter;
   @NotNull
   public ShapeFilter shapeFilter;
   /**
    * When true, the next apply releases the cached blur texture and renders a new one; apply
    * clears it afterwards.
    */
   public boolean blurDirty;
   public boolean shapeDirty;
   /**
    * Marks that blurBitmap holds a texture this class created, so it may be released before being
    * replaced.
    */
   public boolean blurUploaded;
   public boolean shapeUploaded;
   public Texture.BitmapTexture blurBitmap;
   public Texture.BitmapTexture shapeBitmap;

   @Override
   @NotNull
   public GLFramebuffer apply(@NotNull GLFramebuffer framebuffer) {
      Texture.BitmapTexture texture;
      if (this.blurDirty) {
         if (this.blurUploaded && this.blurBitmap != null) {
            texture = this.blurBitmap;
            texture.release();
         }

         GLFramebuffer blurred = this.blurFilter.apply(framebuffer.copy());
         Bitmap blurredBitmap;
         // A result the sub-filter reports as original is wrapped directly; otherwise it is read
         // back to a Bitmap, and a failed read leaves the blur texture null.
         if (blurred.isOriginal()) {
            texture = Texture.BitmapTexture.wrap((GLFramebuffer.GLFramebufferImpl) blurred);
         } else {
            blurredBitmap = blurred.convertToBitmap();
            if (blurredBitmap == null) {
               texture = null;
            } else {
               texture = new Texture.BitmapTexture(blurredBitmap);
            }
         }

         this.blurBitmap = texture;
         this.blurUploaded = true;
      }

      this.renderPass.parameters.put("blurTexture", this.blurBitmap);
      this.blurDirty = false;
      if (this.shapeDirty) {
         if (this.shapeUploaded && this.shapeBitmap != null) {
            texture = this.shapeBitmap;
            texture.release();
         }

         GLFramebuffer shaped = this.shapeFilter.apply(framebuffer.copy());
         Bitmap shapedBitmap;
         if (shaped.isOriginal()) {
            texture = Texture.BitmapTexture.wrap((GLFramebuffer.GLFramebufferImpl) shaped);
         } else {
            shapedBitmap = shaped.convertToBitmap();
            if (shapedBitmap == null) {
               texture = null;
            } else {
               texture = new Texture.BitmapTexture(shapedBitmap);
            }
         }

         this.shapeBitmap = texture;
         this.shapeUploaded = true;
      }

      this.renderPass.parameters.put("maskTexture", this.shapeBitmap);
      this.shapeDirty = false;
      GLFramebuffer.GLFramebufferImpl outputFramebuffer = GlThreadContext.current().obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());
      this.renderPass.parameters.put("inputImageTexture", framebuffer);
      this.renderPass.drawFramebuffer(outputFramebuffer, GLES20.GL_TRIANGLE_STRIP, 4);
      return outputFramebuffer;
   }

   public ShapeBlurMaskFilter() {
      super(R.raw.single_input_v, R.raw.mix_blur_f);
      BaseFilter shapeBlurFilter = new ShapeBlurFilter();
      // default strength clamped to [0, 1], scaled to the maximum blur radius
      float radius = Math.min(Math.max(1.0F, 0.0F), 1.0F) * 20.0F;
      shapeBlurFilter.renderPass.parameters.put("radius", radius);
      this.blurFilter = shapeBlurFilter;
      this.renderPass.parameters.put("level", 1.0F);
      this.blurDirty = true;
      this.shapeDirty = true;
   }
}
