/*
 * Handles the two buttons of the activity's no-network dialog: mode 0 (retry) shows the dialog
 * again while the network is still unavailable and otherwise advances to the next picture as a
 * skip, while mode 1 returns to the main screen.
 */
package com.camera.photoeditor.inspiration

import android.content.DialogInterface
import app.download.DownloadManager2

class ButtonClickListener(
  private val mode: Int,
  private val target: Any
) : DialogInterface.OnClickListener {

  override fun onClick(dialog: DialogInterface, which: Int) {
    when (mode) {
      0 -> {
        val activity = target as InspirationPictureActivity
        if (!DownloadManager2.getInstance().isNetworkAvailable(-1)) {
          activity.showNoNetworkDialog()
        } else {
          InspirationPictureActivity.preloadAndRecord(activity, false)
        }
      }

      1 -> {
        val activity = target as InspirationPictureActivity
        activity.navigateToMain()
      }

      else -> throw NullPointerException()
    }
  }

}
