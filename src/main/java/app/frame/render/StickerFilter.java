/*
 * Draws a textured sticker quad over a frame with premultiplied-alpha blending. The quad is a
 * six-vertex triangle fan: a center point, then four corners, with the first corner repeated to
 * close the fan. setCorners overwrites those positions and uploads them again, while texture
 * coordinates stay fixed. Static helpers map pixel coordinates into the −1 to 1 range.
 */
package app.frame.render;

import app.sticker.gl.VertexBuffer;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import app.camera.frame.GlProgram;
import app.camera.frame.GlThreadContext;
import app.camera.frame.Texture;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import photo.collage.cn.R;

public final class StickerFilter extends BaseFilter {
   public Texture stickerTexture;
   /**
    * Twelve floats: x,y for the fan center, then four corners, the last repeating the first
    * corner.
    */
   public final float[] vertices;
   /**
    * Matches vertices point by point: center (0.5, 0.5), then the corner texture coordinates in
    * the same order.
    */
   public final float[] texCoords;

   @Override
   @NotNull
   public GLFramebuffer apply(@NotNull GLFramebuffer framebuffer) {
      Texture sticker = this.stickerTexture;
      if (sticker == null) {
         // Without a sticker texture the input is returned unchanged.
         return framebuffer;
      } else {
         this.renderPass.parameters.put("inputImageTexture", sticker);
         GLFramebuffer target = framebuffer;
         // a non-original input is first drawn into a new framebuffer
         if (!framebuffer.isOriginal()) {
            GlProgram passThrough = new GlProgram(R.raw.single_input_v, R.raw.pass_through_f);
            target = GlThreadContext.current().obtainFramebuffer(framebuffer.getWidth(), framebuffer.getHeight());
            passThrough.parameters.put("inputImageTexture", framebuffer);
            passThrough.drawFramebuffer(target, GLES20.GL_TRIANGLE_STRIP, 4);
         }

         // blend the sticker over the target (GL_BLEND, GL_ONE / GL_ONE_MINUS_SRC_ALPHA)
         GLES20.glEnable(3042);
         // Alpha uses GL_ONE for both factors, so destination and sticker alpha add.
         GLES20.glBlendFuncSeparate(1, 771, 1, 1);
         this.renderPass.drawFramebuffer(target, GLES20.GL_TRIANGLE_FAN, 6);
         GLES20.glDisable(3042);
         return target;
      }
   }

   public final void setStickerBitmap(@NotNull Bitmap stickerBitmap) {
      this.stickerTexture = Texture.fromBitmap(stickerBitmap);
   }

   public final void setCorners(@Nullable float[] corners) {
      // Any length other than 8 is ignored, leaving the previous positions in place.
      if (corners.length == 8) {
         // Corners are copied in reverse order, 3, 2, 1, 0, then 3 again to close the fan.
         this.vertices[2] = corners[6];
         this.vertices[3] = corners[7];
         this.vertices[4] = corners[4];
         this.vertices[5] = corners[5];
         this.vertices[6] = corners[2];
         this.vertices[7] = corners[3];
         this.vertices[8] = corners[0];
         this.vertices[9] = corners[1];
         this.vertices[10] = corners[6];
         this.vertices[11] = corners[7];
         float cx = 0.0F;
         float cy = 0.0F;

         for(int i = 0; i <= 3; ++i) {
            cx += corners[i * 2];
            cy += corners[i * 2 + 1];
         }

         // the first vertex is the center of the triangle fan
         this.vertices[0] = cx / (float)4;
         this.vertices[1] = cy / (float)4;
         this.renderPass.parameters.put("position", new VertexBuffer(this.vertices));
      }
   }

   /**
    * Maps 0..resolution linearly to −1..1: value 540 with resolution 1080 gives 0, and value 0
    * gives −1; a zero resolution yields 0 rather than dividing by zero.
    */
   public static final float normalize(float value, float resolution) {
      float normalized;
      if (resolution != 0.0F) {
         float scale = 2;
         normalized = value / resolution * scale - 1;
      } else {
         normalized = 0.0F;
      }

      return normalized;
   }

   public static final void normalizeCoordinates(@Nullable float[] input, @Nullable float[] output, float width, float height) {
      // Writes only the first eight entries, x values scaled by width and y by height; a null
      // output or an array shorter than 8 leaves output untouched.
      if (output != null && input.length >= 8 && output.length >= 8) {
         output[0] = normalize(input[0], width);
         output[1] = normalize(input[1], height);
         output[2] = normalize(input[2], width);
         output[3] = normalize(input[3], height);
         output[6] = normalize(input[6], width);
         output[7] = normalize(input[7], height);
         output[4] = normalize(input[4], width);
         output[5] = normalize(input[5], height);
      }

   }

   public StickerFilter() {
      super(R.raw.single_input_v, R.raw.sticker_f);
      this.renderPass.parameters.put("alpha", 1.0F);
      this.vertices = new float[]{0.0F, 0.0F, -0.5F, -0.5F, 0.5F, -0.5F, 0.5F, 0.5F, -0.5F, 0.5F, -0.5F, -0.5F};
      this.texCoords = new float[]{0.5F, 0.5F, 0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F};
      this.renderPass.parameters.put("inputTextureCoordinate", new VertexBuffer(this.texCoords));
      this.renderPass.parameters.put("position", new VertexBuffer(this.vertices));
   }
}
