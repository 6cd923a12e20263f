/*
 * Exposes the template tag list, read from TemplateDataManager.tagInfos when the view model is
 * created.
 */
package app.timeline.viewmodel

import app.collage3.TemplateDataManager
import app.tracker.CameraBaseViewModel
import com.camera.photoeditor.edit.bean.TemplateTagInfo

class TagViewModel : CameraBaseViewModel() {

    val tags: List<TemplateTagInfo> = TemplateDataManager.tagInfos
}
