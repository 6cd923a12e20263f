/*
 * Adapts a vendor native ad to BaseNativeAd. The text getters read straight from the vendor ad,
 * and the fill methods render the icon and main content into container views. fillPrimaryView
 * chooses between a WebView for markup ads and a plain image, and stores the views it creates in
 * fields. registerClickableViews passes those fields to the SDK, so the fill calls must come
 * before registration. release tears down any WebView and detaches the listener.
 */
package app.ads.adcaffe.nativead;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ad.adcaffe.Model.Ad;
import com.ad.adcaffe.adview.native_ad.AdCaffeNativeAd;
import com.ad.adcaffe.adview.native_ad.NativeAdManager;

import java.util.ArrayList;
import java.util.List;

import ext.web.loader.util.NetworkUtils;

import net.vallara.ads.base.ContainerView.AcbNativeAdIconView;
import net.vallara.ads.base.ContainerView.AcbNativeAdPrimaryView;

import photo.collage.cn.R;

import ad.core.BaseNativeAd;
import ad.core.VendorConfig;
import ads.loader.container.NativeAdView;

public class AdCaffeNativeAdWrapper extends BaseNativeAd {
    public AdCaffeNativeAd nativeAd;
    /**
     * Set by fillPrimaryView only for markup ads and null for image ads; release destroys it and
     * sets it back to null.
     */
    public WebView webView;
    public ImageView progressBar;
    /**
     * Set by fillPrimaryView only on the image path; stays null for markup ads.
     */
    public ImageView normalImageView;
    /**
     * Set by fillIconView; null until the icon has been filled.
     */
    public ImageView iconImageView;

    /**
     * Clicks and impressions are forwarded to the base class; load results are ignored here.
     */
    public NativeAdManager.NativeAdListener nativeAdListener = new NativeAdManager.NativeAdListener() {
        @Override
        public void onAdClick() {
            handleClick();
        }

        @Override
        public void onAdLoaded(AdCaffeNativeAd nativeAd) {

        }

        @Override
        public void onFail(Exception exception) {

        }

        @Override
        public void onNoAdAvailable() {

        }

        @Override
        public void onShow() {
            reportImpression();
        }
    };

    /**
     * nativeAd must be non-null, because the listener is attached to it at once.
     */
    public AdCaffeNativeAdWrapper(VendorConfig vendorConfig, AdCaffeNativeAd nativeAd) {
        super(vendorConfig);
        this.nativeAd = nativeAd;
        this.nativeAd.setListener(nativeAdListener);
    }


    @Override
    public String getPackageName() {
        // No package name is exposed, so callers always get null.
        return null;
    }

    @Override
    public String getDescription() {
        return nativeAd.getDesc();
    }

    @Override
    public String getActionText() {
        return nativeAd.getCall_to_action();
    }

    @Override
    public String getIconUrl() {
        return nativeAd.getIconUrl();
    }

    @Override
    public String getImageUrl() {
        return nativeAd.getImageUrl();
    }

    /**
     * Not an override; it always returns an empty string.
     */
    public String getStore() {
        return "";
    }

    @Override
    public String getTitle() {
        return nativeAd.getAdTitle();
    }

    @Override
    public void fillIconView(Context context, AcbNativeAdIconView acbNativeAdIconView) {
        acbNativeAdIconView.loadImage(context, getIconUrl());
        // Kept so that registerClickableViews can hand the icon view to the SDK.
        iconImageView = acbNativeAdIconView.getImageView();
    }

    @Override
    public void fillPrimaryView(Context context, AcbNativeAdPrimaryView acbNativeAdPrimaryView) {

        // A null Ad, or an isadm other than 1, falls through to the image branch.
        Ad ad = nativeAd.getAd();
        // Ads delivered as markup are rendered in a WebView instead of an image
        if (ad != null && 1 == ad.isadm) {
            String adm = ad.adm;
            View root = LayoutInflater.from(context).inflate(R.layout.layout_adcaffe_natvie_view_webview_layout, null);
            WebView webView = root.findViewById(R.id.adcaffe_native_webview);
            // The WebView is stored on the primary view first, so that getWebView below returns
            // it.
            acbNativeAdPrimaryView.webView = webView;
            webView.getSettings().setJavaScriptEnabled(true);
            // The app cache is capped at 100 * 1024 * 1024 = 104,857,600 bytes and stored in the
            // application cache directory.
            webView.getSettings().setAppCacheMaxSize(100 * 1024 * 1024);
            String appCachePath = context.getApplicationContext().getCacheDir().getAbsolutePath();
            webView.getSettings().setAppCachePath(appCachePath);
            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setVerticalScrollBarEnabled(false);
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            // The markup is loaded only after every setting above is applied, so the settings
            // govern this first load.
            NetworkUtils.loadAdMarkup(webView, adm);

            ImageView imageView = root.findViewById(R.id.progress_image);
            acbNativeAdPrimaryView.progressBar = imageView;
            // If the loading animation fails, the error is only printed and the ad is still shown,
            // just without the animation.
            try {
                com.bumptech.glide.Glide.with(context).load(R.drawable.loading).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clearing the container first keeps a repeated fill from stacking a second layout on
            // top of the first.
            acbNativeAdPrimaryView.removeAllViews();
            // The inflated layout fills the primary view in both directions.
            acbNativeAdPrimaryView.addView(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Reads back the WebView and progress image stored on the primary view above, so that
            // registration and release can reach them.
            this.webView = acbNativeAdPrimaryView.getWebView();
            this.progressBar = acbNativeAdPrimaryView.getProgressBar();
        } else {
            acbNativeAdPrimaryView.loadImage(context, getImageUrl());
            normalImageView = acbNativeAdPrimaryView.getNormalImageView();
        }
    }

    public boolean isNativeRendered() {
        return true;
    }

    @Override
    public boolean shouldShowAdCorner() {
        return false;
    }

    @Override
    public void registerClickableViews(View container, List<View> clickableViews) {
        // The list must be an ArrayList at runtime because of the cast. Views that were never
        // filled are passed as null.
        nativeAd.registerViewForInteraction(container, normalImageView,iconImageView,webView,progressBar, (ArrayList<View>) clickableViews);
    }

    @Override
    public void release() {
        // The WebView is stopped, removed from its parent, and only then destroyed. Setting it to
        // null makes a second release skip this block.
        if (webView != null) {
            webView.stopLoading();
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        // Detaching the listener stops later clicks and impressions from reaching a released ad.
        nativeAd.setListener(null);
    }
}
