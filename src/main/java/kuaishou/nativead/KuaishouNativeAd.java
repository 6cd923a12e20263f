/*
 * Adapts one Kuaishou native ad to the BaseNativeAd interface. The text and image getters read
 * from the SDK ad and substitute an empty string or a default button label when it is absent.
 * fillPrimaryView puts either the SDK's video view or the base image view into the primary
 * container. registerClickableViews hands the root view to the SDK, whose click and show callbacks
 * become click and impression reports. A download listener set in the constructor logs progress
 * and shows a toast with the app name when a download starts.
 */
package kuaishou.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.Toast;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;

import net.vallara.ads.base.ContainerView.AcbNativeAdPrimaryView;

import ad.core.BaseNativeAd;
import ad.core.VendorConfig;
import ad.tracking.event.Logger;
import ads.loader.container.NativeAdView;
import app.common.CommonUtils;
import app.helpers.AppHelpers;

public class KuaishouNativeAd extends BaseNativeAd {
    /**
     * Set to null by doRelease; most methods below check it, so they still return defaults after
     * release.
     */
    public KsNativeAd nativeAd;
    /**
     * The video view and the download toast are created with this context; fillPrimaryView uses it
     * rather than its own context argument for the video.
     */
    public Context context;
    /**
     * Built on the first video fill and reused, so later fills move the same view into the new
     * container.
     */
    public View videoView;

    public KuaishouNativeAd(VendorConfig vendorConfig, KsNativeAd nativeAd, Context context) {
        super(vendorConfig);
        this.nativeAd = nativeAd;
        this.context = context;

        nativeAd.setDownloadListener(new KsAppDownloadListener() {
            @Override
            public void onIdle() {
                Logger.printLog(Log.INFO, "AcbKuaishouNativeAd", "onIdle");
            }

            @Override
            public void onDownloadStarted() {
                // Reads the field at callback time, so a download that starts after doRelease
                // shows no toast.
                KsNativeAd ad = KuaishouNativeAd.this.nativeAd;
                if (ad == null) {
                    return;
                }
                Toast.makeText(KuaishouNativeAd.this.context, AppHelpers.newBuilderString("正在下载 ").append(ad.getAppName()).toString(),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgressUpdate(int progress) {
                Logger.printLog(Log.INFO, "AcbKuaishouNativeAd", "onProgressUpdate"+progress);
            }

            @Override
            public void onDownloadFinished() {
                Logger.printLog(Log.INFO, "AcbKuaishouNativeAd", "onDownloadFinished");
            }

            @Override
            public void onInstalled() {
                Logger.printLog(Log.INFO, "AcbKuaishouNativeAd", "onInstalled");
            }

            @Override
            public void onDownloadFailed() {
                Logger.printLog(Log.INFO, "AcbKuaishouNativeAd", "onDownloadFailed");
            }
        });
    }

    @Override
    public void fillPrimaryView(Context context, AcbNativeAdPrimaryView primaryView) {


        // Material type 1 takes the video path; any other type, or a released ad, falls back to
        // the base image rendering.
        if (nativeAd != null && nativeAd.getMaterialType() == 1) {
            if (videoView == null) {
                boolean result;
                // With the default muted setting, videoSoundEnable receives false;
                // dataFlowAutoStart(true) is passed either way.
                boolean videoStartMuted = CommonUtils.getBoolean(vendorConfig.extras, true, "videoStartMuted");
                if (videoStartMuted) {
                    result = false;
                } else {
                    result = true;
                }
                KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder().videoSoundEnable(result).dataFlowAutoStart(true).build();
                videoView = nativeAd.getVideoView(this.context, config);
            }
            // The SDK may return no view, in which case the container is left as it was.
            if (videoView == null) {
                return ;
            }

            ViewParent parent = videoView.getParent();
            //如果videoView之前的parent不为空，则需要将videoView从parent中移除，否则，在AcbNativeAdPrimaryView添加videoView会抛出异常
            if (parent != null && parent instanceof ViewGroup) {
                ViewGroup parentViewGroup = (ViewGroup) parent;
                parentViewGroup.removeView(videoView);
            }

            // Clearing the container first ensures it holds only the video view.
            primaryView.removeAllViews();
            primaryView.addView(videoView);
        }else {
            super.fillPrimaryView(context, primaryView);
            ImageView imageView = primaryView.getNormalImageView();

            if (imageView != null) {
                // FIT_XY stretches the image to the view's bounds without keeping its aspect
                // ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        }
    }

    @Override
    public String getAdvertiserName() {
        return nativeAd == null? "" : nativeAd.getAdSource();
    }

    @Override
    public String getImageUrl() {
        if (nativeAd == null) return "";
        // Only the first image is used; a missing list, an empty list or a null URL all give an
        // empty string.
        List<KsImage> imageList = nativeAd.getImageList();
        if (imageList == null || imageList.isEmpty()) return "";
        String url = imageList.get(0).getImageUrl();
        return url == null ? "" : url;
    }

    public String n() {
        return "";
    }

    public boolean t(NativeAdView view) {
        return false;
    }

    @Override
    public String getDescription() {
        return nativeAd == null? "" : nativeAd.getAdDescription();
    }

    @Override
    public String getActionText() {
        // The default label "开始下载" is returned when the ad is released or its action text is null
        // or empty.
        if (nativeAd == null) return "开始下载";
        String actionDescription = nativeAd.getActionDescription();
        if (TextUtils.isEmpty(actionDescription)) {
            return "开始下载";
        }
        return actionDescription;
    }

    @Override
    public String getIconUrl() {
        if (nativeAd == null) return "";
        String url = nativeAd.getAppIconUrl();
        return url == null ? "" : url;
    }

    @Override
    public void renderAdChoice(NativeAdView view) {
        super.renderAdChoice(view);
        // Replaces whatever the base class put in the container with the SDK's logo bitmap, shown
        // at its natural size.
        ViewGroup adChoiceContainer = view.getAdChoiceView();
        if (adChoiceContainer != null) {
            adChoiceContainer.removeAllViews();
            adChoiceContainer.setVisibility(View.VISIBLE);
            ImageView adLogo = new ImageView(view.getContext());
            // Unlike the getters, this does not check for a released ad, so it must run before
            // doRelease.
            Bitmap bitmap = nativeAd.getSdkLogo();
            adLogo.setImageBitmap(bitmap);
            adChoiceContainer.addView(adLogo, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public String getPackageName() {
        return "";
    }

    @Override
    public void registerClickableViews(View view, List<View> list) {
        if (nativeAd == null) return;
        // The list argument is ignored; only the root view is registered as clickable, and it must
        // be a ViewGroup for the cast below.
        List<View> views = new ArrayList<>();
        views.add(view);
        ViewGroup convertView = (ViewGroup) view;

        this.nativeAd.registerViewForInteraction(convertView, views, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd nativeAd) {
                Logger.printLog(Log.INFO, "AcbKuaishouNativeAd", "onAdClicked");
                // These null checks drop callbacks that arrive after doRelease.
                if (KuaishouNativeAd.this.nativeAd != null) {
                    KuaishouNativeAd.this.handleClick();
                }
            }

            @Override
            public void onAdShow(KsNativeAd nativeAd) {
                if (KuaishouNativeAd.this.nativeAd != null) {
                    Logger.printLog(Log.DEBUG, "AcbKuaishouNativeAd", "onAdShow");
                    KuaishouNativeAd.this.reportImpression();
                }
            }
        });
    }

    @Override
    public void unregisterClickableViews() {

    }

    @Override
    public void doRelease() {
        super.doRelease();
        if (nativeAd != null) {
            nativeAd = null;
        }
    }
}
