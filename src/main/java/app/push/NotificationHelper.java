package app.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.home.ABTestHelper;
import com.tormerio.app.framework.HSApplication;


import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

import kotlin.Lazy;

/**
 * Every method reads the static context: the application's, taken when this class is first used.
 */
public final class NotificationHelper {
    public static final NotificationHelper instance = new NotificationHelper();
    public static final Lazy preferences = kotlin.LazyKt.lazy(PreferencesFactory.instance);
    @NotNull
    public static Context context = HSApplication.appContext;

    public final void showNotification(@NotNull String title, @NotNull String content, @NotNull Intent intent, int layoutType, int bgType, @NotNull String btnText, int bgType2) {
        Context context = NotificationHelper.context;
        // 134217728 is FLAG_UPDATE_CURRENT. An existing broadcast intent with request code 0 has
        // its extras replaced by this intent's. Android 12 and later also require a mutability flag.
        PendingIntent pendingIntentBroadcast = PendingIntent.getBroadcast(context, 0, intent, 134217728 | PendingIntent.FLAG_IMMUTABLE);
        // On Android 8 and later a notification posted to a missing channel is not shown, so the
        // channel is created first.
        createChannel("com.camera.photoeditor.notification");
        Context context2 = NotificationHelper.context;
        // Priority 1 is PRIORITY_HIGH. The next line's -1 is DEFAULT_ALL: sound, vibration and
        // lights.
        NotificationCompat.Builder builderSetPriority = new NotificationCompat.Builder(context2, "com.camera.photoeditor.notification").setAutoCancel(true).setSmallIcon(R.drawable.ic_push_notification).setPriority(1);
        builderSetPriority.setDefaults(-1);
        builderSetPriority.setContentIntent(pendingIntentBroadcast);
        // Any type of 0 gives the plain title and text style. A custom layout needs layoutType
        // from 2 up and both background types non-zero.
        if (layoutType == 0 || layoutType == 1 || bgType == 0 || bgType2 == 0) {
            Context context3 = NotificationHelper.context;
            int color = ContextCompat.getColor(context3, R.color.colorNotification);
            builderSetPriority.setColor(color);
            builderSetPriority.setContentTitle(title);
            builderSetPriority.setContentText(content);
        } else {
            Context context4 = NotificationHelper.context;
             String layout = context4.getPackageName();
            RemoteViews remoteViews = new RemoteViews(layout, R.layout.notification_small);
            remoteViews.setTextViewText(R.id.tv_title, title);
            remoteViews.setTextViewText(R.id.tv_content, content);
            // Only layout 3 gets a button. bgType 1 and 2 choose the button background, bgType 3
            // shows iv_check instead, and any other value only sets the text.
            if (layoutType == 3) {
                if (bgType != 1) {
                     int i5 = R.drawable.notification_button_bg2;
                    if (bgType != 2) {
                        if (bgType == 3) {
                             remoteViews.setViewVisibility(R.id.iv_check, 0);
                        }
                    } else {
                        remoteViews.setInt(R.id.tv_check, "setBackgroundResource", i5);
                        remoteViews.setViewVisibility(R.id.tv_check, 0);
                    }
                    remoteViews.setTextViewText(R.id.tv_check, btnText);
                } else {
                     int i4 = R.drawable.notification_button_bg1;
                    remoteViews.setInt(R.id.tv_check, "setBackgroundResource", i4);
                    remoteViews.setViewVisibility(R.id.tv_check, 0);
                    remoteViews.setTextViewText(R.id.tv_check, btnText);
                }
            }
            int backgroundRes;
            if (bgType2 != 1) {
                if (bgType2 != 2) {
                    if (bgType2 == 3) {
                        backgroundRes = R.drawable.notification_background3;
                    } else {
                        // With a custom layout, bgType2 outside 1 to 3 throws before anything is
                        // posted.
                        throw new RuntimeException("No support background style");
                    }
                } else {
                    backgroundRes = R.drawable.notification_background2;
                }
            } else {
                backgroundRes = R.drawable.notification_background1;
            }
            remoteViews.setImageViewResource(R.id.iv_bg, backgroundRes);
            // Background 3 needs dark text. The content uses the same colour at alpha 0x99, about
            // 60%.
            if (bgType2 == 3) {
                remoteViews.setTextColor(R.id.tv_title, Color.parseColor("#141414"));
                remoteViews.setTextColor(R.id.tv_content, Color.parseColor("#99141414"));
            }
            builderSetPriority.setCustomContentView(remoteViews);
        }
        Notification notification = builderSetPriority.build();
        Context context5 = NotificationHelper.context;
         NotificationManagerCompat notificationManagerCompatFrom = NotificationManagerCompat.from(context5);
        // The fixed id 8877 with a null tag means each new notification replaces the one before.
        notificationManagerCompatFrom.notify(null, 8877, notification);
    }

    // Shifts the time randomly within 30 minutes before or after it
    public final long randomizeTime(long time) {
        TimeUnit timeUnit = TimeUnit.MINUTES;
        // Starting 30 minutes early over a 60-minute span centres the window on time. For example,
        // 18:00 falls between 17:30 and 18:30.
        long jMillis = time - timeUnit.toMillis(30L);
        kotlin.random.Random aDefault = kotlin.random.Random.Default;
        return jMillis + aDefault.nextLong(timeUnit.toMillis(60L));
    }

    /** The plain style: no layout, button or background choice. */
    public final void showNotification(@NotNull String title, @NotNull String content, @NotNull Intent intent) {
        showNotification$default(this, title, content, intent, 0, 0, null, 0, 120);
    }

    /**
     * Default-argument bridge. Mask bits 8, 16, 32 and 64 reset layoutType, bgType, btnText and
     * bgType2 to 0, 0, "" and 0. With every default set, the plain style is used.
     */
    public static void showNotification$default(NotificationHelper notificationHelper, String str, String str2, Intent intent, int i, int i2, String str3, int i3, int i4) {
        if ((i4 & 8) != 0) {
            i = 0;
        }
        if ((i4 & 16) != 0) {
            i2 = 0;
        }
        if ((i4 & 32) != 0) {
            str3 = "";
        }
        if ((i4 & 64) != 0) {
            i3 = 0;
        }
        notificationHelper.showNotification(str, str2, intent, i, i2, str3, i3);
    }

    /**
     * Does nothing below API 26. An existing channel returns early, so name, description and
     * importance apply only when the channel is first created.
     */
    public final void createChannel(String channelId) {
        if (Build.VERSION.SDK_INT >= 26) {
            Context context = NotificationHelper.context;
            NotificationManagerCompat notificationManagerCompatFrom = NotificationManagerCompat.from(context);
            NotificationChannel channel = notificationManagerCompatFrom.getNotificationChannel(channelId);
            if (channel != null) {
                return;
            }
            Context context2 = NotificationHelper.context;
            String channelName = context2.getString(R.string.notification_channel_name);
            Context context3 = NotificationHelper.context;
             String channelDescription = context3.getString(R.string.notification_channel_description);
            // Importance 4 is IMPORTANCE_HIGH. Lockscreen visibility 1 is VISIBILITY_PUBLIC.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, 4);
            notificationChannel.setDescription(channelDescription);
            notificationChannel.setLockscreenVisibility(1);
            notificationManagerCompatFrom.createNotificationChannel(notificationChannel);
        }
    }

    public final long delayUntilHour(int hour) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        Calendar calendarInstance = Calendar.getInstance();
        calendarInstance.setTimeInMillis(jCurrentTimeMillis);
        // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, giving today at hour:00
        // before randomizing.
        calendarInstance.set(11, hour);
        calendarInstance.set(12, 0);
        calendarInstance.set(13, 0);
        calendarInstance.set(14, 0);
        calendarInstance.setTimeInMillis(randomizeTime(calendarInstance.getTimeInMillis()));
        long timeInMillis = calendarInstance.getTimeInMillis() - jCurrentTimeMillis;
        // Targets already past, or less than a minute away, move to the next day. For example, at
        // 18:00 with hour 17, about 17:00 today gives a negative delay, so about 23 hours is
        // returned. Randomizing can also push a near hour back: at 16:50, a shifted 16:35 becomes
        // tomorrow.
        if (timeInMillis <= TimeUnit.MINUTES.toMillis(1L)) {
            timeInMillis += TimeUnit.DAYS.toMillis(1L);
        }
        return timeInMillis;
    }

    public final SharedPreferences getPreferences() {
        return (SharedPreferences) preferences.getValue();
    }

    /**
     * Only "community" and "personal" depend on the community test. Every other category is
     * enabled. A null category throws on hashCode.
     */
    public final boolean isCategoryEnabled(String category) {
        int iHashCode = category.hashCode();
        if (iHashCode != -1480249367) {
            if (iHashCode == 443164224 && category.equals("personal")) {
                return ABTestHelper.INSTANCE.isCommunityTestEnabled();
            }
        } else if (category.equals("community")) {
            return ABTestHelper.INSTANCE.isCommunityTestEnabled();
        }
        return true;
    }

    public enum Source {
        FROM_LOCAL,
        FROM_SERVER,
        FROM_OTHER
    }
}
