/*
 * Shows a one-time local notification picked by name. The worker reads the "Name" input and looks
 * it up among the remotely configured "OneTimeContent" entries. If the entry's target category is
 * enabled and the system allows notifications, it records the name in preferences and posts a
 * notification whose tap intent goes to PushReceiver. Each return path reports success, so a
 * skipped notification is not retried by WorkManager.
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

class OneTimePushWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    override fun doWork(): Result {
        val notificationHelper = NotificationHelper.instance
        val source = NotificationHelper.Source.FROM_LOCAL
        // The `!!` throws when the work was enqueued without a "Name" string, so whoever schedules
        // this worker must put one in the input data.
        val pushName = inputData.getString("Name")!!
        val oneTimeContentArray = JsonObject2(RemoteConfigs.getMap("Notification"))
            .getJsonObject("LocalNotification").getJsonArray("OneTimeContent")
        // The last entry whose name matches wins
        var updateContent: JsonObject2? = null
        for (i in 0 until oneTimeContentArray.size) {
            val jsonObject = oneTimeContentArray.getObject(i)
            if (jsonObject.getString("Name") == pushName) {
                updateContent = jsonObject
            }
        }
        // A missing entry or a disabled target category ends the work quietly, with nothing
        // written to preferences.
        if (updateContent == null || !notificationHelper.isCategoryEnabled(updateContent.getString("Target"))) {
            return Result.success()
        }
        val context = NotificationHelper.context
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return Result.success()
        }
        // The name is recorded only when a matching entry exists and notifications are enabled;
        // the set keeps each name once. The stored set is copied, as SharedPreferences' own set must
        // not be changed in place.
        val nameSet = LinkedHashSet(notificationHelper.preferences.getStringSet("push_notification_names", null) ?: emptySet())
        nameSet.add(pushName)
        notificationHelper.preferences.edit().putStringSet("push_notification_names",nameSet).apply()
        // These extra keys are the same strings as PushReceiver's PUSH_TARGET, PUSH_EXTRA,
        // PUSH_NAME and PUSH_FROM constants, so the receiver reads the entry's fields from them.
        val intent = Intent(context, PushReceiver::class.java)
        intent.putExtra("push_target", updateContent.getString("Target"))
        intent.putExtra("push_extra", updateContent.getString("Extra"))
        intent.putExtra("push_name", updateContent.getString("Name"))
        intent.putExtra("push_from", source.toString())
        // The 0 and the two style values are passed through unchanged, so their meaning comes from
        // NotificationHelper.
        notificationHelper.showNotification(updateContent.getString("Title"), updateContent.getString("Text"),  intent, 0,
            updateContent.getInt("ButtonStyle"), updateContent.getString("ButtonText"),
            updateContent.getInt("BackgroundStyle"))
        return Result.success()
    }
}
