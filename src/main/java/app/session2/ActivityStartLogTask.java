/*
 * Runnable that reports an activity start to a content provider through CommonUtils.callProvider,
 * using method METHOD_ON_ACTIVITY_START with no argument or extras, and logs before and after with
 * the calling thread id.
 */
package app.session2;

import android.app.Activity;
import android.util.Log;

import app.common.CommonUtils;
import ad.tracking.event.GlobalState;
import ad.tracking.event.Logger;

public final class ActivityStartLogTask implements Runnable {

    public final Activity activity;

    public ActivityStartLogTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Logger.printLog(Log.INFO, "CommonSessionUtils", "--------- onActivityStart() start, activity = " + activity + ", thread id = " + Thread.currentThread().getId());
        // The provider URI is built from the global application context, not from the activity
        // being started.
        CommonUtils.callProvider(CommonUtils.getAdsCommonUri(GlobalState.context), "METHOD_ON_ACTIVITY_START", null, null);
        Logger.printLog(Log.INFO, "CommonSessionUtils", "--------- onActivityStart() end, activity = " + activity + ", thread id = " + Thread.currentThread().getId());
    }
}
