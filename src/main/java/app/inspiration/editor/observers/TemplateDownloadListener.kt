/*
 * Mirrors a template download into the fragment's view model. Progress reports are written to its
 * progress LiveData, capped at 90. A successful finish passes the item to loadTemplate, and a
 * failure sets progress to -1.
 */
package app.inspiration.editor.observers

import app.download.DownloadCallback
import com.camera.photoeditor.download.Downloadable
import com.camera.photoeditor.edit.bean.TemplateInfo
import com.camera.photoeditor.edit.ui.inspiration.abtest.TemplateDetailEditorFragment

class TemplateDownloadListener(
    private val fragment: TemplateDetailEditorFragment
) : DownloadCallback {

    override fun onDownloadWillStart(mediaItem: Downloadable?) {

    }

    override fun onDownloadProgressUpdate(mediaItem: Downloadable?, progress: Int) {
        val value = fragment.viewModel.progress.value
        if (value == null || value != progress) {
            val progress2 = fragment.viewModel
                .progress.value
            // Once progress reads 90 it stays frozen here. For example, reports of 40, 95 and 60
            // give 40, then 90, and the 60 is ignored.
            if (progress2 == null || progress2 != 90) {
                if (progress >= 90) {
                    fragment.viewModel.progress.value = 90
                } else {
                    fragment.viewModel.progress.value = progress
                }
            }
        }
    }


    override fun onDownloadFinish(mediaItem: Downloadable?, success: Boolean) {
        if (success) {
            // The cast requires the finished item to be a TemplateInfo; null or any other type
            // throws.
            fragment.viewModel.loadTemplate(mediaItem as TemplateInfo)
        } else {
            fragment.viewModel.progress.value = -1
        }
    }
}
