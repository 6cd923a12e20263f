/*
 * Posts the app's push notifications and supplies the timing and filtering that PushScheduler uses
 * to plan them. showNotification first creates the high-importance channel if needed. It then
 * builds either a plain notification or a custom RemoteViews layout chosen by the layout, button
 * and background types, and posts it under one fixed id. randomizeTime and delayUntilHour turn a
 * target time or hour into a jittered delay from now. isCategoryEnabled ties the community and
 * personal categories to an A/B test, and preferences lazily opens the default SharedPreferences.
 */
package app.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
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
    /**
     * Built on the first getPreferences call by PreferencesFactory, using the static context.
     */
    public static final Lazy preferences = kotlin.LazyKt.lazy(PreferencesFactory.instance);
    @NotNull
    public static Context context = HSApplication.appContext;

    /**
     * layoutType, buttonType and backgroundType pick the style, and btnText appears only on layout
     * 3. A tap sends intent as a broadcast rather than starting an activity.
     */
    public final void showNotification(@NotNull String title, @NotNull String content, @NotNull Intent intent, int layoutType, int buttonType, @NotNull String btnText, int backgroundType) {
        Context context = NotificationHelper.context;
        // An existing broadcast intent with request code 0 has its extras replaced by this
        // intent's. Android 12 and later also require a mutability flag.
        PendingIntent pendingIntentBroadcast = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // On Android 8 and later the channel must exist before posting, or the notification is not
        // shown. This id matches the builder's channel id.
        createChannel("com.camera.photoeditor.notification");
        // DEFAULT_ALL turns on sound, vibration and lights.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(NotificationHelper.context, "com.camera.photoeditor.notification").setAutoCancel(true).setSmallIcon(R.drawable.ic_push_notification).setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        builder.setContentIntent(pendingIntentBroadcast);
        // Any type of 0 gives the plain title and text style. A custom layout needs layoutType
        // from 2 up and both the button and background types non-zero.
        if (layoutType == 0 || layoutType == 1 || buttonType == 0 || backgroundType == 0) {
            // The plain style uses the colorNotification accent with the standard title and text.
            int color = ContextCompat.getColor(NotificationHelper.context, R.color.colorNotification);
            builder.setColor(color);
            builder.setContentTitle(title);
            builder.setContentText(content);
        } else {
            // The custom style inflates notification_small and fills its title and content views.
            RemoteViews remoteViews = new RemoteViews(NotificationHelper.context.getPackageName(), R.layout.notification_small);
            remoteViews.setTextViewText(R.id.tv_title, title);
            remoteViews.setTextViewText(R.id.tv_content, content);
            // Only layout 3 gets a button. buttonType 1 and 2 choose the button background,
            // buttonType 3 shows iv_check instead, and any other value only sets the text.
            if (layoutType == 3) {
                if (buttonType != 1) {
                    if (buttonType != 2) {
                        if (buttonType == 3) {
                             remoteViews.setViewVisibility(R.id.iv_check, View.VISIBLE);
                        }
                    } else {
                        remoteViews.setInt(R.id.tv_check, "setBackgroundResource", R.drawable.notification_button_bg2);
                        remoteViews.setViewVisibility(R.id.tv_check, View.VISIBLE);
                    }
                    // Reached for every buttonType except 1, so tv_check gets the text even for
                    // type 3, where iv_check is shown instead.
                    remoteViews.setTextViewText(R.id.tv_check, btnText);
                } else {
                    remoteViews.setInt(R.id.tv_check, "setBackgroundResource", R.drawable.notification_button_bg1);
                    remoteViews.setViewVisibility(R.id.tv_check, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.tv_check, btnText);
                }
            }
            int backgroundRes;
            if (backgroundType != 1) {
                if (backgroundType != 2) {
                    if (backgroundType == 3) {
                        backgroundRes = R.drawable.notification_background3;
                    } else {
                        // With a custom layout, backgroundType outside 1 to 3 throws before
                        // anything is posted.
                        throw new RuntimeException("No support background style");
                    }
                } else {
                    backgroundRes = R.drawable.notification_background2;
                }
            } else {
                backgroundRes = R.drawable.notification_background1;
            }
            remoteViews.setImageViewResource(R.id.iv_bg, backgroundRes);
            // Background 3 needs dark text: a near-black title, and the same shade at alpha 0x99
            // (about 60 percent) for the content.
            if (backgroundType == 3) {
                remoteViews.setTextColor(R.id.tv_title, Color.parseColor("#141414"));
                remoteViews.setTextColor(R.id.tv_content, Color.parseColor("#99141414"));
            }
            builder.setCustomContentView(remoteViews);
        }
        Notification notification = builder.build();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(NotificationHelper.context);
        // A null tag with the fixed id 8877 means each post replaces the notification this method
        // showed before.
        notificationManager.notify(null, 8877, notification);
    }

    // Shifts the time randomly within 30 minutes before or after it
    public final long randomizeTime(long time) {
        TimeUnit timeUnit = TimeUnit.MINUTES;
        // Example: for 12:00 the window starts at 11:30, and nextLong adds anything from 0 to just
        // under 60 minutes. The result falls from 11:30 up to just before 12:30.
        long windowStart = time - timeUnit.toMillis(30L);
        return windowStart + kotlin.random.Random.Default.nextLong(timeUnit.toMillis(60L));
    }

    /** The plain style: no layout, button or background choice. */
    public final void showNotification(@NotNull String title, @NotNull String content, @NotNull Intent intent) {
        // Mask 120 is 8 + 16 + 32 + 64, so all four optional arguments take their defaults, and
        // the null btnText becomes an empty string.
        showNotification$default(this, title, content, intent, 0, 0, null, 0, 120);
    }

    /**
     * Default-argument bridge. Mask bits 8, 16, 32 and 64 reset layoutType, buttonType, btnText
     * and backgroundType to 0, 0, "" and 0. With every default set, the plain style is used.
     */
    public static void showNotification$default(NotificationHelper notificationHelper, String title, String content, Intent intent, int layoutType, int buttonType, String btnText, int backgroundType, int defaultsMask) {
        if ((defaultsMask & 8) != 0) {
            layoutType = 0;
        }
        if ((defaultsMask & 16) != 0) {
            buttonType = 0;
        }
        if ((defaultsMask & 32) != 0) {
            btnText = "";
        }
        if ((defaultsMask & 64) != 0) {
            backgroundType = 0;
        }
        notificationHelper.showNotification(title, content, intent, layoutType, buttonType, btnText, backgroundType);
    }

    public final void createChannel(String channelId) {
        // Channels exist only from API 26. On older versions nothing is created here and
        // NotificationCompat ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(NotificationHelper.context);
            NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
            // An existing channel is kept as it is, so later changes to its name, description or
            // importance here do not reach a device that already has it.
            if (channel != null) {
                return;
            }
            String channelName = NotificationHelper.context.getString(R.string.notification_channel_name);
            String channelDescription = NotificationHelper.context.getString(R.string.notification_channel_description);
            // High importance lets the notification appear as a heads-up banner, and public
            // visibility shows its full content on the lock screen.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription(channelDescription);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Returns the milliseconds from now to a random time within 30 minutes of today's hour:00. The
     * time moves one day later when it is at most a minute away or already past.
     */
    public final long delayUntilHour(int hour) {
        long now = System.currentTimeMillis();
        Calendar calendarInstance = Calendar.getInstance();
        calendarInstance.setTimeInMillis(now);
        // Today at hour:00 before randomizing.
        calendarInstance.set(Calendar.HOUR_OF_DAY, hour);
        calendarInstance.set(Calendar.MINUTE, 0);
        calendarInstance.set(Calendar.SECOND, 0);
        calendarInstance.set(Calendar.MILLISECOND, 0);
        calendarInstance.setTimeInMillis(randomizeTime(calendarInstance.getTimeInMillis()));
        long timeInMillis = calendarInstance.getTimeInMillis() - now;
        // Example: at 18:00 with hour 17, the target falls between 16:30 and 17:30 and the
        // difference is negative. Adding a day gives a delay of about 22.5 to 23.5 hours.
        if (timeInMillis <= TimeUnit.MINUTES.toMillis(1L)) {
            timeInMillis += TimeUnit.DAYS.toMillis(1L);
        }
        return timeInMillis;
    }

    public final SharedPreferences getPreferences() {
        return (SharedPreferences) preferences.getValue();
    }

    /**
     * Notifications for community and personal depend on the community A/B test. Any other
     * category, including an unknown one, is enabled.
     */
    public final boolean isCategoryEnabled(String category) {
        int categoryHash = category.hashCode();
        // The hash test only narrows the choice and equals decides, so a different string with a
        // matching hash falls through to true.
        if (categoryHash != -1480249367) {
            if (categoryHash == 443164224 && category.equals("personal")) {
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
