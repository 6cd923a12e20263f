/*
 * Records when the app leaves the foreground and, when it comes back, counts new days and reopens
 * the splash screen. The ON_STOP handler saves the current time under app_enter_background_time.
 * The ON_START handler reads that time back. If it is not today, the handler bumps lifecycle_days
 * and sets pref_key_can_show_fb_ad. It then launches SplashActivity, unless one is already
 * registered or the current activity is TTFullScreenExpressVideoActivity.
 */
package com.camera.photoeditor

import android.content.Context
import android.content.Intent
import android.text.format.DateUtils
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.tracker.ActivityRegistry
import app.bitmap.SharedPrefs
import app.dialog.DialogPrefs
import photo.collage.cn.splash.SplashActivity

class AppLifecycle : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackground() {
        Log.d("AppLifecycle", "updateEnterBackgroundTime: ")
        val time: Long = System.currentTimeMillis()
        SharedPrefs.instance.preferences.edit()
                .putLong("app_enter_background_time", time).apply()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForeground() {
        // When nothing was saved yet, the default 0 is not today, so the first start also counts
        // as a new day.
        val isCurrentDay: Boolean = DateUtils.isToday(SharedPrefs.instance.preferences
                .getLong("app_enter_background_time", 0))
        if (!isCurrentDay) {
            // Starts from -1, so the first new day stores 0.
            var lifecycleDays = SharedPrefs.instance.preferences.getInt("lifecycle_days", -1)
            lifecycleDays++

            SharedPrefs.instance.preferences.edit()
                    .putInt("lifecycle_days", lifecycleDays).apply()
            Log.d("AppLifecycle", "processNewDayConfigs: ")

            DialogPrefs.INSTANCE.putBoolean2("pref_key_can_show_fb_ad", true)
        }

        val context: Context = PhotoApplication.instance
        Log.d("SplashActivity", "showSplashActivity: activity Stack has Splash activity : "
                + ActivityRegistry.isActivityRegistered(SplashActivity::class.java)
        )

        // Skips the launch when a splash is already in the stack, so returning twice does not
        // stack two splashes.
        if (!ActivityRegistry.isActivityRegistered(
                        SplashActivity::class.java
                ) && ActivityRegistry.currentActivityName != "TTFullScreenExpressVideoActivity"
        ) {
            val intent = Intent(context, SplashActivity::class.java)
            // The context is the application, not an activity, so the start needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("splash_type", "background_back")
            context.startActivity(intent)
        }
    }
}
