/*
 * Posts a pick-what-you-like notification with the repository's next item, but only when the
 * feature is enabled and notifications are allowed. Tapping it sends PushReceiver the "picpick"
 * target with the item wrapped in a Bundle.
 */
package com.camera.photoeditor.push

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.guide.PicPickRepository
import app.push.NotificationHelper
import com.camera.photoeditor.picpick.PicPickItem

class PicPickPushWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {
    override fun doWork(): Result {
        if (!PicPickRepository.getInstance().isEnabled()
            || !NotificationManagerCompat.from(applicationContext).areNotificationsEnabled()) {
            return Result.success()
        }
        val item = PicPickRepository.getInstance().nextItem()
        // An ERROR_ITEM from nextItem means there is nothing to show, so the work still succeeds
        // without a notification.
        if (item != PicPickItem.ERROR_ITEM) {
            Intent(applicationContext, PushReceiver::class.java).let {
                it.putExtra(PushReceiver.PUSH_TARGET, "picpick")
                val bundle = Bundle()
                // PushReceiver copies this bundle as the extras of the PicPickActivity intent, so
                // "first_item" is the key that activity receives.
                bundle.putParcelable("first_item", item)
                it.putExtra(PushReceiver.PUSH_EXTRA, bundle)
                NotificationHelper.instance.showNotification("Pick what you like!", item.text, it)
            }
        }
        return Result.success()
    }

}
