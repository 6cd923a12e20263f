/*
 * Reacts to a template download for TemplateHomeFragment and writes progress into its view model.
 * On success the download goes to loadTemplate. On failure progress is set to -1, a map of failure
 * parameters is built, and a message dialog is shown whose confirm button finishes the activity.
 */
package app.template

import android.content.Context
import androidx.fragment.app.Fragment
import app.bitmap.ConfirmClickListener
import app.bitmap.NavigationUtils
import app.download.DownloadCallback
import app.helpers.AppHelpers
import com.camera.photoeditor.download.Downloadable
import com.camera.photoeditor.edit.bean.TemplateInfo
import com.camera.photoeditor.ui.template.TemplateHomeFragment
import photo.collage.cn.R

class TemplateDownloadListener(private val homeFragment: TemplateHomeFragment) : DownloadCallback {

    override fun onDownloadWillStart(downloadable: Downloadable?) {

    }

    override fun onDownloadFinish(downloadable: Downloadable?, success: Boolean) {
        if (success) {
            // The cast throws ClassCastException for any downloadable that is not a TemplateInfo.
            homeFragment.viewModel.loadTemplate(downloadable as TemplateInfo)
        } else {
            homeFragment.viewModel.progress.value = -1
            val timeRange = homeFragment.getElapsedRangeText()

            val param = mapOf(
                "result" to "fail",
                "reason" to "net_error",
                "fail_time" to timeRange,
                "status" to if (homeFragment.hasDownloaded) "download+load" else "load",
                "from" to homeFragment.from)

            val context = homeFragment.context
            // Confirming the dialog finishes the host activity if there is one.
            val confirmCallback: () -> Unit = { homeFragment.activity?.finish() }
            val message = NavigationUtils.getStringRes(R.string.community_toast_no_internet)
            val positiveText = NavigationUtils.getStringRes(R.string.yes_uppercase)

            // a fragment host without a live activity gets no dialog
            val dialogHost: Any? = context
            if (dialogHost is Fragment) {
                val activity = dialogHost.activity
                if (activity == null || activity.isDestroyed) {
                    return
                }
            }

            // No dialog appears when the fragment is detached and its context is null.
            if (context is Context) {
                AppHelpers.createMessageDialog(context, message, false)
                        .setPositiveButton(positiveText, ConfirmClickListener(message, positiveText, confirmCallback))
                        .create().show()
            }
        }
    }

    override fun onDownloadProgressUpdate(downloadable: Downloadable?, progress: Int) {
        // Progress is capped at 90, and once it reads 90 later updates are ignored. For example,
        // 95 is stored as 90, and a following 97 changes nothing.
        if (!(homeFragment.viewModel.progress.value == progress || homeFragment.viewModel.progress.value == 90)) {
            homeFragment.viewModel.progress.value =
                    if (progress >= 90) 90 else progress
        }
    }
}
