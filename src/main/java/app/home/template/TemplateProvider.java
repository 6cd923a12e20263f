/*
 * Supplies a non-null TemplateInfo to callers.
 */
package app.home.template;

import com.camera.photoeditor.edit.bean.TemplateInfo;

import org.jetbrains.annotations.NotNull;

public interface TemplateProvider {
    @NotNull
    TemplateInfo getTemplate();
}
