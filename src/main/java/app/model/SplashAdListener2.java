/*
 * Handles splash ad callbacks by logging each one under the tag SplashActivity. An error, a ready
 * signal and a close each call jumpToMain on the activity passed in, while onFinish only logs. The
 * error line is built from the code, the message and the extras map of ErrorInfo, and is then
 * passed to AppHelpers.appendAndLog together with the extras text.
 */
package app.model;

import android.util.Log;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

import ad.core.AbstractAd;
import ad.tracking.event.ErrorInfo;
import ads.splash.SplashListener;

import app.helpers.AppHelpers;

import photo.collage.cn.splash.SplashActivity;

/**
 *  description: a listener for splash
 */
public final class SplashAdListener2 implements SplashListener {
    /**
     * Only logs; this is the one callback here that does not call jumpToMain.
     */
    @Override
    public void onFinish(@Nullable AbstractAd abstractAd) {
        Log.d("SplashActivity", "onAdDisplayed: " + abstractAd);
    }

    @Override
    public void onError(@Nullable ErrorInfo errorInfo) {
        // Produces "onAdFailed: code : <code>  message:<message>  user: " before the extras are
        // added. When errorInfo is null, StringBuilder.append writes "null" for both the code and
        // the message.
        StringBuilder sb = AppHelpers.newBuilderString("onAdFailed: code : ");
        String extras = null;
        StringBuilder message = sb.append(errorInfo != null ? Integer.valueOf(errorInfo.code) : null).append("  message:")
                .append(errorInfo != null ? errorInfo.message : null).append("  user: ");
        // extras stays null unless both errorInfo and its extras map are present.
        if (errorInfo != null) {
            Map<String, Object> extrasMap = errorInfo.getExtras();
            if (extrasMap != null) {
                extras = extrasMap.toString();
            }
        }
        AppHelpers.appendAndLog(message, extras, "SplashActivity");
        // Navigation runs after the log call, so the failure is logged even if jumpToMain leaves
        // the screen.
        activity.jumpToMain();
    }

    @Override
    public void onReady(@Nullable AbstractAd abstractAd) {
        Log.d("SplashActivity", "onAdClick: " + abstractAd);
        // Navigation happens as soon as the ad is ready; nothing here waits for onFinish or
        // onClose.
        activity.jumpToMain();

    }

    @Override
    public void onClose(@Nullable AbstractAd abstractAd) {
        Log.d("SplashActivity", "onAdDismissed: ");
        activity.jumpToMain();
    }

    public SplashAdListener2(final SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Fixed at construction; every call to jumpToMain goes to this activity.
     */
    public final SplashActivity activity;

}
