/*
 * Adapts a GDT NativeUnifiedADData to the BaseNativeAd model. The constructor reads the
 * videoStartMuted extra, hooks SDK exposure and click events, and registers activity lifecycle
 * callbacks on the application, which doRelease unregisters. Rendering depends on call order.
 * fillPrimaryView creates the MediaView for pattern type 2, registerClickableViews stores the
 * click list, and bindContentView wraps the rendered view in a NativeAdContainer and binds both to
 * the SDK. Most getters return fallback values once nativeUnifiedAd has been released.
 */
package app.ads.gdt.nativead;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Locale;

import net.vallara.ads.base.ContainerView.AcbNativeAdPrimaryView;

import gartatia.config.SessionHandle;
import gartatia.config.GartaTiaSession;
import app.common.CommonUtils;
import ad.core.BaseNativeAd;
import ad.core.VendorConfig;
import ads.loader.container.NativeAdView;
import app.ads.config.ConfigManager;
import ad.tracking.event.GlobalState;
import ad.tracking.event.Logger;
import app.ads.sdk.nativead.NativeAdManager2;

public class GdtNativeAd extends BaseNativeAd {
    /**
     * Set in the constructor and nulled by doRelease; every other method that reads it checks for
     * null first.
     */
    public NativeUnifiedADData nativeUnifiedAd;
    /**
     * Replaced in the constructor by the videoStartMuted extra, read with true passed as the
     * default.
     */
    public boolean autoPlayMuted = true;
    /**
     * Created by fillPrimaryView only for pattern type 2 and passed to bindMediaView in
     * bindContentView; otherwise it stays null.
     */
    public MediaView mediaView;
    public Application.ActivityLifecycleCallbacks activityCallbacks;
    /**
     * Stored by registerClickableViews and handed to bindAdToView as the set of clickable views.
     */
    public List<View> clickViews;

    public GdtNativeAd(VendorConfig vendorConfig, NativeUnifiedADData original) {
        super(vendorConfig);
        autoPlayMuted = CommonUtils.getBoolean(vendorConfig.extras, true, "videoStartMuted");
        this.nativeUnifiedAd = original;
        // SDK exposure and click events become reportImpression and handleClick. Status and error
        // events are ignored.
        nativeUnifiedAd.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                Logger.printLog(Log.DEBUG, "testOnShow:", "onShow");
                reportImpression();
            }

            @Override
            public void onADStatusChanged() {
            }

            @Override
            public void onADError(AdError adError) {
            }

            @Override
            public void onADClicked() {
                Logger.printLog(Log.DEBUG, "AcbGdtNativeAd", "AcbGdtNativeAd onADClicked");
                handleClick();
            }
        });

        // These callbacks stay attached to the application from construction until doRelease
        // unregisters them inside its nativeUnifiedAd null check.
        activityCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only touches the manager singleton; the class name is not used further.
                NativeAdManager2.getInstance();
                activity.getComponentName().getClassName();
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only touches the manager singleton; the class name is not used further.
                NativeAdManager2.getInstance();
                activity.getComponentName().getClassName();
            }
        };
        Application application = GlobalState.getApplication();
        application.registerActivityLifecycleCallbacks(activityCallbacks);
    }

    @Override
    public String getPackageName() {
        // No package name is taken from the SDK object, so null is returned.
        return null;
    }

    @Override
    public void prepareShow(NativeAdView containerNativeAdView) {
        super.prepareShow(containerNativeAdView);
    }

    @Override
    public String getAdvertiserName() {
        // Returns an empty string here, unlike the null that the Baidu info ad returns.
        return "";
    }

    @Override
    public String getActionText() {
        String ctaString = null;
        // After release, a placeholder ellipsis label is returned instead of null.
        if (nativeUnifiedAd == null)
            return "……";
        // For app ads the label follows getAppStatus: 0 download, 1 launch, 2 update, 4
        // downloading, 8 download complete, 16 failed with retry, and any other value view
        // details. Non-app ads always get view details.
        if (nativeUnifiedAd.isAppAd()) {
            final int appStatus = nativeUnifiedAd.getAppStatus();
            switch (appStatus) {
                case 0:
                    ctaString = "点击下载";
                    break;
                case 1:
                    ctaString = "点击启动";
                    break;
                case 4:
                    // Example: a progress of 37 gives 下载中37%, while a progress of 0 or less gives
                    // the label without a percentage.
                    if (nativeUnifiedAd.getProgress() > 0) {
                        ctaString = ("下载中" + nativeUnifiedAd.getProgress() + "%");
                    } else {
                        ctaString = "下载中";
                    }
                    break;
                case 8:
                    ctaString = "下载完成";
                    break;
                case 16:
                    ctaString = "下载失败,点击重试";
                    break;
                case 2:
                    ctaString = "点击更新";
                    break;
                default:
                    ctaString = "查看详情";
                    break;
            }
        } else {
            ctaString = "查看详情";
        }
        return ctaString;
    }

    public boolean isRenderedByVendor(NativeAdView containerNativeAdView) {
        return false;
    }

    @Override
    public View bindContentView(NativeAdView containerNativeAdView, final Context context, final View renderedView) {
        // The vendor name is lower-cased with the English locale, so the key does not change with
        // the device's locale.
        String[] keyPath = {"adAdapter", getVendor().name.toLowerCase(Locale.ENGLISH), "Tier2PageInUse"};
        SessionHandle configProvider = ConfigManager.config;
        if (configProvider != null) {
            // The flag is read but its value is not used here.
            CommonUtils.getBoolean(((GartaTiaSession) configProvider).configMap, false, keyPath);
        }
        NativeAdContainer nativeAdContainer = new NativeAdContainer(context);
        ViewGroup.LayoutParams lp = renderedView.getLayoutParams();
        // The rendered view keeps its own layout width and height inside the container; without
        // layout params it wraps content in both directions.
        int width = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.width;
        int height = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height;
        nativeAdContainer.addView(renderedView, width, height);
        if (nativeUnifiedAd != null) {
            // Binding uses the list stored by registerClickableViews. If that has not run before this
            // call, clickViews is still null here.
            nativeUnifiedAd.bindAdToView(context, nativeAdContainer, null, clickViews);
            // The media view is bound only when the container has a primary view and the pattern
            // type is 2, the same pattern check fillPrimaryView uses to create mediaView.
            if (containerNativeAdView.getAdPrimaryView() != null && nativeUnifiedAd.getAdPatternType() == 2) {

                VideoOption.Builder videoOptionBuilder = new VideoOption.Builder();
                videoOptionBuilder.setAutoPlayPolicy(1);
                // Whether video starts muted follows autoPlayMuted; the auto-play policy value is
                // passed through unchanged.
                videoOptionBuilder.setAutoPlayMuted(autoPlayMuted);
                nativeUnifiedAd.bindMediaView(mediaView, videoOptionBuilder.build(), mediaListener);
            }
        }
        return nativeAdContainer;
    }

    /**
     * Every media callback is empty, so video events are neither logged nor reported.
     */
    public NativeADMediaListener mediaListener = new NativeADMediaListener() {
        @Override
        public void onVideoInit() {
        }

        @Override
        public void onVideoLoading() {
        }

        @Override
        public void onVideoReady() {
        }

        @Override
        public void onVideoLoaded(int duration) {
        }

        @Override
        public void onVideoStart() {
        }

        @Override
        public void onVideoPause() {
        }

        @Override
        public void onVideoResume() {
        }

        @Override
        public void onVideoCompleted() {
        }

        @Override
        public void onVideoClicked() {
        }

        @Override
        public void onVideoStop() {
        }

        @Override
        public void onVideoError(AdError adError) {
        }
    };

    @Override
    public String getTitle() {
        return nativeUnifiedAd == null ? "" : nativeUnifiedAd.getTitle();
    }

    @Override
    public void fillPrimaryView(Context adContext, AcbNativeAdPrimaryView primaryView) {
        // For pattern type 2, the primary view is emptied and given a fresh MediaView, which
        // bindContentView binds later. Other types use the default image, stretched with FIT_XY.
        if (nativeUnifiedAd != null && nativeUnifiedAd.getAdPatternType() == 2) {
            mediaView = new MediaView(adContext);
            primaryView.removeAllViews();
            primaryView.addView(mediaView);
        } else {
            super.fillPrimaryView(adContext, primaryView);
            ImageView imageView = primaryView.getNormalImageView();
            if (imageView != null) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        }
    }

    @Override
    public void doRelease() {
        super.doRelease();
        // Unregistering, clearing the listener and destroying all happen inside this check, so a
        // second call skips them.
        if (nativeUnifiedAd != null) {
            Application application = GlobalState.getApplication();
            application.unregisterActivityLifecycleCallbacks(activityCallbacks);
            nativeUnifiedAd.setNativeAdEventListener(null);
            nativeUnifiedAd.destroy();
            nativeUnifiedAd = null;
        }
        if (mediaView != null) {
            mediaView = null;
        }
    }

    @Override
    public String getIconUrl() {
        if (nativeUnifiedAd != null) {
            return nativeUnifiedAd.getIconUrl();
        }
        // After release, an empty string is returned rather than null.
        return "";
    }

    @Override
    public String getDescription() {
        return nativeUnifiedAd == null ? "" : nativeUnifiedAd.getDesc();
    }

    public void performClick() {
        // Nothing to do for this ad type.
    }

    @Override
    public String getImageUrl() {
        return nativeUnifiedAd == null ? "" : nativeUnifiedAd.getImgUrl();
    }

    @Override
    public void registerClickableViews(View view, List<View> allClickableViews) {
        // Once released, the list is not stored.
        if (nativeUnifiedAd == null) {
            return;
        }
        // The list is kept by reference, not copied, and the view argument is not used.
        clickViews = allClickableViews;
    }

}
