/*
 * Single-method callback that receives a chosen TemplateInfo, which is annotated as non-null.
 */
package app.template.tool;

import com.camera.photoeditor.edit.bean.TemplateInfo;

import org.jetbrains.annotations.NotNull;

/**
 *  description: TemplateInfo Select Listener
 */
public interface ToolSelectListener {

    void onTemplateSelected(@NotNull TemplateInfo templateInfo);
}
