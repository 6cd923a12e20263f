/*
 * Shows the next periodic local notification from the remotely configured "Content" list, rotating
 * through it. The index of the last shown entry is kept in preferences. The worker searches
 * forward from there for an entry whose target category is enabled, then posts it with a
 * PushReceiver tap intent and saves its index. The attempt time goes to push_time_pre_key once an
 * enabled entry is found, even if system notifications are off.
 */
package com.camera.photoeditor.push

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.config.remote.RemoteConfigs
import app.push.NotificationHelper
import app.ad.express.JsonObject2

class PushWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    override fun doWork(): Result {
        val notificationHelper = NotificationHelper.instance
        val source = NotificationHelper.Source.FROM_LOCAL
        val contentArray = JsonObject2(RemoteConfigs.getMap("Notification"))
            .getJsonObject("LocalNotification").getJsonArray("Content")
        if (contentArray.size == 0) {
            return Result.success()
        }
        // A stored -1 means nothing has been shown yet, so the search starts at index 0.
        val showedIndex = notificationHelper.preferences.getInt("push_showed_index", -1)
        var updateContent: JsonObject2 = JsonObject2.EMPTY
        var nextIndex = 0
        // Take the first entry after the last shown one whose target is enabled
        for (i in 1..contentArray.size) {
            // Example: with size 3 and showedIndex 1, the search checks indices 2, 0, 1 in that
            // order. The last shown entry comes last and is picked again only when it is the sole
            // enabled one.
            nextIndex = (i + showedIndex) % contentArray.size
            updateContent = contentArray.getObject(nextIndex)
            val category = updateContent.getString("Target")
            if (notificationHelper.isCategoryEnabled(category)) {
                break
            }
            // When all entries have been checked and none is enabled, the work ends without
            // writing to preferences.
            if (i == contentArray.size) {
                return Result.success()
            }
        }
        notificationHelper.preferences.edit()
            .putLong("push_time_pre_key",System.currentTimeMillis()).apply()
        val context = NotificationHelper.context
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return Result.success()
        }
        val title = updateContent.getString("Title")
        val text = updateContent.getString("Text")
        val buttonStyle = updateContent.getInt("ButtonStyle")
        val buttonText = updateContent.getString("ButtonText")
        val backgroundStyle = updateContent.getInt("BackgroundStyle")
        val intent = Intent(context, PushReceiver::class.java)
        intent.putExtra(PushReceiver.PUSH_TARGET, updateContent.getString("Target"))
        intent.putExtra(PushReceiver.PUSH_EXTRA, updateContent.getString("Extra"))
        intent.putExtra(PushReceiver.PUSH_NAME, updateContent.getString("Name"))
        intent.putExtra(PushReceiver.PUSH_FROM, source.toString())
        notificationHelper.showNotification(title, text, intent, 0,
            buttonStyle, buttonText, backgroundStyle)
        // The index is saved only after posting, so a run stopped by disabled notifications leaves
        // the index unchanged and the next run starts from the same place.
        notificationHelper.preferences.edit().putInt("push_showed_index", nextIndex).apply()
        return Result.success()
    }
}
