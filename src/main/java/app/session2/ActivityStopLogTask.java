/*
 * Runnable that reports an activity stop to a content provider through CommonUtils.callProvider,
 * using method METHOD_ON_ACTIVITY_STOP. It passes a Bundle that says whether the stop came from a
 * back press, and logs before and after with the thread id.
 */
package app.session2;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import app.common.CommonUtils;
import ad.tracking.event.GlobalState;
import ad.tracking.event.Logger;

public final class ActivityStopLogTask implements Runnable {

    public final Activity activity;
    public final boolean backPressed;

    public ActivityStopLogTask(Activity activity, boolean backPressed) {
        this.activity = activity;
        this.backPressed = backPressed;
    }

    @Override
    public void run() {
        Logger.printLog(Log.INFO, "CommonSessionUtils", "--------- onActivityStop() start, activity = " + activity + ", thread id = " + Thread.currentThread().getId());
        Bundle bundle = new Bundle();
        // The back-press flag is the only extra in the Bundle; the start report in
        // ActivityStartLogTask sends none.
        bundle.putBoolean("EXTRA_IS_BACK_PRESSED", backPressed);
        CommonUtils.callProvider(CommonUtils.getAdsCommonUri(GlobalState.context), "METHOD_ON_ACTIVITY_STOP", null, bundle);
        Logger.printLog(Log.INFO, "CommonSessionUtils", "--------- onActivityStop() end, activity = " + activity + ", thread id = " + Thread.currentThread().getId());
    }
}
