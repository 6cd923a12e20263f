/*
 * Replaces all scheduled push work with a new plan built from remote config. It cancels work
 * tagged push_work and enqueues a daily PushWorker that starts near the configured SendTime hour.
 * It also adds a OneTimePushWorker for each OneTimeContent entry whose Target category is enabled
 * and whose randomized time is still ahead. It then cancels picpick_push_work and enqueues a daily
 * PicPickPushWorker near 17:00 only when PicPick is enabled. Because it cancels before enqueueing,
 * run can be called again without stacking duplicate requests.
 */
package app.push;

import android.content.Context;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import app.config.remote.RemoteConfigs;
import app.guide.PicPickRepository;

import com.camera.photoeditor.push.OneTimePushWorker;
import com.camera.photoeditor.push.PicPickPushWorker;
import com.camera.photoeditor.push.PushWorker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

public final class PushScheduler implements Runnable {
    public static final PushScheduler instance = new PushScheduler();

    @Override
    public final void run() {
        Context context = NotificationHelper.context;
        WorkManager.getInstance(context).cancelAllWorkByTag("push_work");
        String[] ss = {"Notification"};
        app.ad.express.JsonObject2 jsonObject = new app.ad.express.JsonObject2(RemoteConfigs.getMap(Arrays.copyOf(ss, ss.length))).getJsonObject("LocalNotification");
        // Here SendTime is an hour of day for delayUntilHour, unlike the date-and-time SendTime of
        // the one-time entries.
        int sendHour = jsonObject.getInt("SendTime");
        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(PushWorker.class, 1L, TimeUnit.DAYS);
        // The initial delay places only the first run near that hour. Later runs follow the
        // one-day period without new jitter.
        WorkRequest workRequestBuild = builder.addTag("push_work").setInitialDelay(NotificationHelper.instance.delayUntilHour(sendHour), TimeUnit.MILLISECONDS).build();
        PeriodicWorkRequest periodicWorkRequest = (PeriodicWorkRequest) workRequestBuild;
        WorkManager.getInstance(NotificationHelper.context).enqueue(periodicWorkRequest);
        app.ad.express.JsonArray2 jsonArray = jsonObject.getJsonArray("OneTimeContent");
        int count = jsonArray.size();
        for (int i = 0; i < count; i++) {
            app.ad.express.JsonObject2 entry = jsonArray.getObject(i);
            NotificationHelper notificationHelper = NotificationHelper.instance;
            if (notificationHelper.isCategoryEnabled(entry.getString("Target"))) {
                try {
                    // Parsed in the device's default time zone. An entry whose SendTime does not
                    // parse is skipped by the catch, and the loop goes on.
                    Date dateParse = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(entry.getString("SendTime"));
                    long delayMillis = notificationHelper.randomizeTime(dateParse.getTime()) - System.currentTimeMillis();
                    // Past times are dropped. A send time of 10:00 jittered to 09:45, with now at
                    // 10:00, gives a negative delay, so nothing is enqueued.
                    if (delayMillis >= 0) {
                        OneTimeWorkRequest.Builder oneTimeBuilder = new OneTimeWorkRequest.Builder(OneTimePushWorker.class);
                        // The worker receives the entry's Name under the Name key as its input
                        // data.
                        Pair[] pairs = {new Pair("Name", entry.getString("Name"))};
                        Data.Builder dataBuilder = new Data.Builder();
                        for (int k = 0; k < 1; k++) {
                            Pair pair = pairs[k];
                            dataBuilder.put((String) pair.getFirst(), pair.getSecond());
                        }
                        Data dataBuild = dataBuilder.build();
                        WorkRequest workRequestBuild2 = oneTimeBuilder.setInputData(dataBuild).addTag("push_work").setInitialDelay(delayMillis, TimeUnit.MILLISECONDS).build();
                        OneTimeWorkRequest oneTimeWorkRequest = (OneTimeWorkRequest) workRequestBuild2;
                        WorkManager.getInstance(NotificationHelper.context).enqueue(oneTimeWorkRequest);
                    }
                } catch (ParseException unused) {
                }
            }
        }
        NotificationHelper notificationHelper = NotificationHelper.instance;
        // Cancelled even when PicPick is disabled, so turning the flag off removes a daily
        // schedule made earlier.
        WorkManager.getInstance(NotificationHelper.context).cancelAllWorkByTag("picpick_push_work");
        PicPickRepository picPickRepositoryInstance = PicPickRepository.getInstance();
        if (picPickRepositoryInstance.isEnabled()) {
            PeriodicWorkRequest.Builder picPickBuilder = new PeriodicWorkRequest.Builder(PicPickPushWorker.class, 1L, TimeUnit.DAYS);
            WorkRequest workRequestBuild3 = picPickBuilder.addTag("picpick_push_work").setInitialDelay(notificationHelper.delayUntilHour(17), TimeUnit.MILLISECONDS).build();
            PeriodicWorkRequest periodicWorkRequest2 = (PeriodicWorkRequest) workRequestBuild3;
            WorkManager.getInstance(NotificationHelper.context).enqueue(periodicWorkRequest2);
        }
    }
}
