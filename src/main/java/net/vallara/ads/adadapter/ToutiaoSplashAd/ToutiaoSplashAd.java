/*
 * Loads a Toutiao splash ad into a caller-provided container and reports each outcome through the
 * AbstractAd notify methods. onLoad checks the app id, app name and placement ids, then on the
 * main handler initializes the SDK, builds an AdSlot and requests a splash ad with a configurable
 * timeout. For the Interation ad type it first switches the activity to an immersive layout and
 * sizes the express view from the real display height. The status bar is subtracted from that
 * height when any of several notch probes succeeds. A loaded ad's view is added to the container,
 * and its click, show, skip and time-over events are forwarded as click, display and dismissal
 * notifications.
 */
package net.vallara.ads.adadapter.ToutiaoSplashAd;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.common.CommonUtils;
import app.ads.init.ToutiaoInit;
import ad.tracking.event.Logger;
import ad.tracking.event.ThreadHelper;
import ad.core.AbstractAd;
import ad.core.VendorConfig;

public class ToutiaoSplashAd extends AbstractAd {

    @Override
    public void onLoad(Activity hostActivity, ViewGroup container) {
        // The app id, app name and timeout are read from the shared CommonUtils.configs. The ad
        // type below comes from vendorConfig.extras instead.
        String appId = CommonUtils.getStringOrDefault(CommonUtils.configs, "",
                "toutiaosplash", "appid");

        String appName = CommonUtils.getStringOrDefault(CommonUtils.configs,
                "", "toutiaosplash", "appname");

        // Defaults to 3000 when the key is absent and is passed to loadSplashAd as its last
        // argument.
        int finalTimeout = CommonUtils.getInt(CommonUtils.configs,
                3000, "toutiaosplash", "loadTimeOut");
        Logger.logError("Toutiao finalTimeout == " + finalTimeout);

        // These checks run on the calling thread before anything is posted, and each missing
        // setting fails at once with the same error code.
        if (TextUtils.isEmpty(appId)) {
            Logger.logError("Toutiao Splash Adapter onLoad() must have appId");
            notifyFailed(CommonUtils.createErrorInfo(15));
            return;
        }
        if (TextUtils.isEmpty(appName)) {
            Logger.logError("Toutiao Splash Adapter onLoad() must have appName");
            notifyFailed(CommonUtils.createErrorInfo(15));
            return;
        }
        // Only ids[0] is used to build the slot, so one placement id is enough.
        if (vendorConfig.ids.length <= 0) {
            Logger.logError("Toutiao Splash Adapter onLoad() must have plamentId");
            notifyFailed(CommonUtils.createErrorInfo(15));
            return;
        }

        ThreadHelper.Holder.instance.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Initialization is requested and then checked straight away. If the initializer
                // has not finished by then, the else branch reports an adapter init error instead
                // of waiting.
                ToutiaoInit.initAndPost(null, null);
                Logger.logError("ToutiaoAdCommon.isAlreadyInit()   " + ToutiaoInit.isInitialized());
                if (ToutiaoInit.isInitialized()) {

                    // The null check comes after init because the display metrics, the ad native
                    // instance and the window below all come from this activity.
                    if (hostActivity == null) {
                        notifyFailed(CommonUtils.createErrorInfo(23));
                        return;
                    }

                    DisplayMetrics dm = hostActivity.getResources().getDisplayMetrics();
                    int screenWidth = dm.widthPixels;
                    int screenHeight = dm.heightPixels;

                    TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(hostActivity);

                    // Defaults to Normal, which takes the plain slot branch; only the exact string
                    // Interation selects the express layout.
                    String videoAdType = CommonUtils.getStringOrDefault(vendorConfig.extras, "Normal", "videoAdType");
                    AdSlot adSlot;

                    if (videoAdType.equals("Interation")) {
                        float density = hostActivity.getResources().getDisplayMetrics().density;
                        // Converts the pixel width to dp by dividing by density and adds 0.5; a
                        // non-positive density is treated as 1. Example: 1080 px at density 3.0
                        // gives 360.5.
                        float expressViewWidth = hostActivity.getResources().getDisplayMetrics().widthPixels / (density <= 0.0F ? 1.0F : density) + 0.5F;
                        float expressViewHeight = 0.0F;

                        final Activity activity = hostActivity;
                        if (activity != null) {
                            try {
                                // Puts the window into an immersive full-screen layout with hidden
                                // navigation. Any exception is printed and the load still goes on.
                                activity.getWindow().getDecorView().setSystemUiVisibility(
                                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                | View.SYSTEM_UI_FLAG_IMMERSIVE
                                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        WindowManager mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                        Display display = mWindowManager.getDefaultDisplay();
                        final DisplayMetrics outMetrics = new DisplayMetrics();
                        // getRealMetrics includes system decoration areas, so heightPixels starts
                        // as the full physical height rather than the app's usable height.
                        display.getRealMetrics(outMetrics);
                        int heightPixels = outMetrics.heightPixels;

                        // Detect a display notch through vendor specific APIs.
                        boolean isMiui = false;
                        try {
                            // Loading this class succeeds only on the matching system build; on
                            // failure the exception is ignored and isMiui stays false.
                            Class.forName("miui.os.Build");
                            isMiui = true;
                        } catch (Exception e) {
                        }
                        boolean result = false;

                        if (isMiui) {
                            try {
                                // Reads a system property through the hidden
                                // SystemProperties.getInt with default 0, and only the value 1
                                // counts as a notch.
                                Class systemProperties = activity.getClassLoader().loadClass("android.os.SystemProperties");
                                Method get = systemProperties.getMethod("getInt", String.class, Integer.TYPE);
                                result = ((Integer) get.invoke(systemProperties, "ro.miui.notch", Integer.valueOf(0))).intValue() == 1;
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            } catch (NoSuchMethodException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                            }
                        }

                        if (!result) {
                            boolean hasHuaweiNotch = false;

                            try {
                                ClassLoader cl = activity.getClassLoader();
                                // Calls a vendor utility's static hasNotchInScreen by reflection;
                                // a missing class or any other Throwable leaves the flag false.
                                Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                                Method get1 = HwNotchSizeUtil.getMethod("hasNotchInScreen", new Class[0]);
                                hasHuaweiNotch = ((Boolean) get1.invoke(HwNotchSizeUtil, new Object[0])).booleanValue();
                            } catch (Throwable ignored) {
                            }

                            if (!hasHuaweiNotch) {
                                String tag = "com.kllk.feature.screen.heteromorphism";
                                // The feature name is derived from the tag by replacing one
                                // substring. A device that declares that system feature counts as
                                // notched.
                                String ret = TextUtils.isEmpty(tag) ? "" : tag.replace("kllk", "oppo");
                                if (!activity.getPackageManager().hasSystemFeature(ret)) {
                                    boolean hasFtFeatureNotch = false;

                                    try {
                                        ClassLoader classLoader = activity.getClassLoader();
                                        Class FtFeatureUtil = classLoader.loadClass("android.util.FtFeature");
                                        Method get2 = FtFeatureUtil.getMethod("isFeatureSupport", new Class[]{Integer.TYPE});
                                        // Calls a static isFeatureSupport with the argument 32,
                                        // and a true result counts as a notch.
                                        hasFtFeatureNotch = ((Boolean) get2.invoke(FtFeatureUtil, new Object[]{Integer.valueOf(32)})).booleanValue();
                                    } catch (Throwable ignored) {
                                    }

                                    if (!hasFtFeatureNotch) {
                                        boolean isAndroidPNoCutout = false;
                                        // The generic probe needs API 28. It reads
                                        // getDisplayCutout on the decor view's root insets by
                                        // reflection, and any non-null cutout counts as a notch.
                                        // If the insets lookup throws, for example before the view
                                        // is attached, the exception is caught and no notch is
                                        // assumed.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                            try {
                                                Class windowInsetsClass = Class.forName("android.view.WindowInsets");
                                                Method mGetDisplayCutout = windowInsetsClass.getMethod("getDisplayCutout");
                                                Object displayCutout = mGetDisplayCutout.invoke(activity.getWindow().getDecorView().getRootWindowInsets());
                                                if (displayCutout == null) {
                                                    isAndroidPNoCutout = false;
                                                } else {
                                                    isAndroidPNoCutout = true;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            isAndroidPNoCutout = false;
                                        }
                                        if (!isAndroidPNoCutout) {
                                            result = false;
                                        } else {
                                            result = true;
                                        }
                                    } else {
                                        result = true;
                                    }
                                } else {
                                    result = true;
                                }
                            } else {
                                result = true;
                            }
                        } else {
                            result = true;
                        }

                        // Leave out the status bar height when the screen has a notch.
                        if (result) {
                            // The status bar height is looked up by its system dimen name, and
                            // nothing is subtracted if the resource id is 0. Example: 2340 real
                            // pixels with an 80 px bar leaves 2260.
                            int resourceId = activity.getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
                            heightPixels -= resourceId > 0 ? activity.getApplicationContext().getResources().getDimensionPixelSize(resourceId) : 0;
                        }

                        // The adjusted height goes through CommonUtils.dpToPx with the activity
                        // before it becomes the express view height.
                        expressViewHeight = CommonUtils.dpToPx(activity, heightPixels);

                        adSlot = new AdSlot.Builder()
                                .setCodeId(vendorConfig.ids[0])
                                .setImageAcceptedSize(screenWidth, screenHeight)
                                .setSupportDeepLink(true)
                                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                                .build();
                    } else {
                        // This slot carries only the code id, the image size and deep link
                        // support, with no express view size.
                        adSlot = new AdSlot.Builder()
                                .setCodeId(vendorConfig.ids[0])
                                .setImageAcceptedSize(screenWidth, screenHeight)
                                .setSupportDeepLink(true)
                                .build();
                    }

                    // Both an SDK error and a timeout become a third-party error through
                    // notifyFailed, while a successful load calls notifyAdMatched.
                    mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                        @Override
                        @MainThread
                        public void onError(int errorCode, String message) {
                            Logger.logDebug("Toutiao Interstitial onError ====> errorCode = " + errorCode + " errorMsg = " + message);
                            ToutiaoSplashAd.this.notifyFailed(CommonUtils.createThirdPartyError("ToutiaoSplash", message));
                        }

                        @Override
                        @MainThread
                        public void onSplashAdLoad(TTSplashAd ad) {
                            // The match is reported before the splash view is added to the
                            // container given to onLoad, so that container must still be usable
                            // when the ad arrives.
                            notifyAdMatched();
                            View splashView = ad.getSplashView();
                            container.addView(splashView);
                            ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked(View view, int type) {
                                    Logger.printLog(Log.INFO, "AcbToutiaoSplashAd", "onAdClicked");
                                    notifyAdClicked(ToutiaoSplashAd.this);
                                }

                                @Override
                                public void onAdShow(View view, int type) {
                                    Logger.printLog(Log.INFO, "AcbToutiaoSplashAd", "onAdShow");
                                    notifyAdDisplayed(ToutiaoSplashAd.this);
                                }

                                @Override
                                public void onAdSkip() {
                                    Logger.printLog(Log.INFO, "AcbToutiaoSplashAd", "onAdSkip");
                                    // A skip and a natural time-over both end the splash with the
                                    // same dismissal notification, so listeners cannot tell them
                                    // apart.
                                    notifyAdDissmissed(ToutiaoSplashAd.this);
                                }

                                @Override
                                public void onAdTimeOver() {
                                    Logger.printLog(Log.INFO, "AcbToutiaoSplashAd", "onAdTimeOver");
                                    notifyAdDissmissed(ToutiaoSplashAd.this);
                                }
                            });
                        }

                        @Override
                        @MainThread
                        public void onTimeout() {
                            Logger.logDebug("Toutiao Interstitial onError ====> errorMsg = Timeout");
                            ToutiaoSplashAd.this.notifyFailed(CommonUtils.createThirdPartyError("ToutiaoSplash", "Time out"));
                        }
                    }, finalTimeout);
                } else {
                    // Reached when the initializer has not reported completion right after
                    // initAndPost; the error is built from the ad info's name.
                    ToutiaoSplashAd.this.notifyFailed(CommonUtils.createAdapterInitError(vendorConfig.adInfo.name));
                }
            }
        });
    }

    /**
     * Only passes the vendor config to the base class; all loading work starts in onLoad.
     */
    public ToutiaoSplashAd(VendorConfig vendorConfig) {
        super(vendorConfig);
    }
}
