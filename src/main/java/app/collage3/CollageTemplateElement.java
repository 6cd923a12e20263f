/*
 * Wraps a template entry as an effect list item, taking name, preview address and download path
 * from the entry and keeping the entry itself for later use.
 */
package app.collage3;

import com.camera.photoeditor.edit.bean.TemplateInfo;

import org.jetbrains.annotations.NotNull;

import app.edit.menu.effect.EffectItem;

public final class CollageTemplateElement extends EffectItem {
   @NotNull
   public final TemplateInfo templateInfo;

   public CollageTemplateElement(@NotNull TemplateInfo info, int id, @NotNull String name) {
      super(info.getElementName(), name, 0, info.getEditPreviewUrl(), info.getDownloadItemFilePath(), id, info, true);
      this.templateInfo = info;
   }
}
