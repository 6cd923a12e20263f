/*
 * Posts a post-photo notification that opens the "test_photo" target in PushReceiver. Its title
 * and content come from the remotely configured "EtuPushContent" list, taken in turn. The next
 * index to show lives in preferences and advances only when a notification is shown.
 */
package com.camera.photoeditor.push

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.config.remote.RemoteConfigs
import app.push.NotificationHelper
import app.ad.express.JsonObject2

class TestPhotoPushWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {
    override fun doWork(): Result {
        val notificationHelper = NotificationHelper.instance
        val context = NotificationHelper.context
        val intent = Intent(context, PushReceiver::class.java)
        intent.putExtra(PushReceiver.PUSH_TARGET, "test_photo")
        intent.putExtra(PushReceiver.PUSH_EXTRA, Bundle())
        val contentArray = JsonObject2(RemoteConfigs.getMap("Notification"))
            .getJsonObject("LocalNotification").getJsonArray("EtuPushContent")
        // The stored value is the index to show next, starting at 0.
        val index = notificationHelper.preferences.getInt("push_showed_index_post_photo", 0)
        if (!contentArray.isEmpty()) {
            // Wrap around to the first entry once the end is reached
            val contentIndex = if (index < contentArray.size) index else 0
            contentArray.getObject(contentIndex).let {
                val title = it.getString("title")
                val content = it.getString("content")
                // An entry with an empty title shows nothing and leaves the index unchanged, so
                // the next run picks the same entry again.
                if (!(title.isEmpty())) {
                    notificationHelper.showNotification(title, content, intent)
                    // Saving contentIndex + 1 can equal size, and the wrap check then maps it back
                    // to 0. For example, with size 2, showing entry 1 stores 2, and the next run
                    // shows entry 0.
                    notificationHelper.preferences.edit().putInt("push_showed_index_post_photo",
                        contentIndex + 1).apply()
                }
            }
        }
        return Result.success()
    }

}
