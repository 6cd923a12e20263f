/*
 * Handles the two buttons of DownloadProcessDialog, chosen by idx; any other idx does nothing.
 * Index 0 closes the dialog. Index 1 either closes the dialog or starts the download again. target
 * must be a DownloadProcessDialog, or the cast throws.
 */
package com.camera.photoeditor.ui.dialog

import android.view.View
import app.download.DownloadManager2

class ButtonClickListener(private val idx: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (idx) {
            0 -> {
                val target = target as DownloadProcessDialog
                // Whole seconds since progress began, capped at 8. Example: 3500 ms gives 3. When
                // progressStartTime is -1 after a state reset, the difference is very large and
                // the cap gives 8.
                val exitTime = kotlin.math.min(
                    8, ((System.currentTimeMillis() - target.progressStartTime) / 1000).toInt()
                )
                // Exit parameters; the map is not used further
                mapOf(
                    "downloadExitTime" to exitTime.toString(),
                    "download_succeed" to if (DownloadManager2.getInstance()
                            .getStatus(target.downloadable!!) == DownloadProcessDialog.STATUS_DOWNLOADED
                    ) "Yes" else "No",
                    "effects_type" to target.downloadable!!.downloadType
                )
                target.dismiss()
            }

            1 -> {
                val target = target as DownloadProcessDialog
                // An item that is already downloaded just closes the dialog. Otherwise the dialog
                // returns to its downloading look and the download starts again, which serves the
                // retry button shown after a failure.
                if (target.downloadable!!.isDownloaded() == true) {
                    target.dismiss()
                } else {
                    target.showDownloadingState()
                    target.reportDownloadStart()
                }
            }
        }
    }
}
