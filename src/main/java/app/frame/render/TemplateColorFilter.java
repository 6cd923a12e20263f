/*
 * Applies the template color fragment shader to the input in one BaseFilter pass.
 */
package app.frame.render;

import com.camera.photoeditor.edit.opengl.GLFramebuffer;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

public final class TemplateColorFilter extends BaseFilter {
   @Override
   @NotNull
   public GLFramebuffer apply(@NotNull GLFramebuffer framebuffer) {
      // Adds no behavior beyond BaseFilter's apply.
      return super.apply(framebuffer);
   }

   public TemplateColorFilter() {
      super(R.raw.single_input_v, R.raw.template_color_f);
   }
}
