/*
 * Records Activity lifecycle events as breadcrumb messages through CrashLogger.pushMessage and
 * keeps ActivityRegistry in step with them. On create, the activity's simple class name becomes
 * the current name and is added to the registry map; on destroy it is removed. The started,
 * stopped and save-state callbacks do nothing.
 */
package app.tracker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.log.CrashLogger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 统计Activity类相关工具
 */
public final class ActivityLogger implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(@NotNull Activity activity, @Nullable Bundle savedInstanceState) {

        CrashLogger.pushMessage("Activity onCreate : " + activity.getClass().getSimpleName() + ' ');
        String simpleName = activity.getClass().getSimpleName();
        ActivityRegistry.currentActivityName = simpleName;
        // Key and value are the same name, so the map works as an insertion-ordered set, and two
        // live instances of one class share a single entry.
        ActivityRegistry.activityNames.put(simpleName, simpleName);
    }

    @Override
    public void onActivityStarted(@NotNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NotNull Activity activity) {

        CrashLogger.pushMessage("Activity onResumed : " + activity.getClass().getSimpleName() + ' ');
    }

    @Override
    public void onActivityPaused(@NotNull Activity activity) {

        CrashLogger.pushMessage("Activity onPaused : " + activity.getClass().getSimpleName() + ' ');
    }

    @Override
    public void onActivityStopped(@NotNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NotNull Activity activity) {

        CrashLogger.pushMessage("Activity onDestroyed : " + activity.getClass().getSimpleName() + ' ');
        // Removal uses the same simple-name key that onActivityCreated put; currentActivityName
        // keeps its last value.
        ActivityRegistry.activityNames.remove(activity.getClass().getSimpleName());
    }

}
