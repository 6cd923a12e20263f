/*
 * Callbacks for a template being tapped or chosen for use.
 */
package app.home.template;

import com.camera.photoeditor.edit.bean.TemplateInfo;

import org.jetbrains.annotations.NotNull;

public interface TemplateActionListener {
    void onTemplateClick(@NotNull TemplateInfo templateInfo);

    void onTemplateUse(@NotNull TemplateInfo templateInfo);
}
