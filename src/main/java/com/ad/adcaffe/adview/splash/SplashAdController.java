package com.ad.adcaffe.adview.splash;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ad.adcaffe.Model.Ad;

import k.c.a.core.AppContextHolder;
import sdk.media.image.ImageLoader;

import lib.web.html.util.NetworkUtils;

public class SplashAdController {

    private Context mContext;

    private SplashAd mSplashAd;
    private SplashAd.SplashAdListener mSplashAdListener;
    private AppContextHolder mLoader;
    private Ad mAd;

    public SplashAdController(Context context, SplashAd splashAd) {
        this.mContext = context.getApplicationContext();
        this.mSplashAd = splashAd;
        this.mSplashAdListener = splashAd.getSplashAdListener();
        this.mLoader = new AppContextHolder(mContext);

    }

    public void showAd(final SplashAd splashAd, String showRequestID, String placementID, ViewGroup container){
        try {
            mAd = splashAd.getAdDisplayed();
            // 视图广告
            if(mAd!=null) {
                splashAd.setVisibility(View.VISIBLE);
                if (splashAd.getParent() != null) {
                    ((ViewGroup) splashAd.getParent()).removeView(splashAd);
                }

                if(container.getVisibility()!=View.VISIBLE){
                    mSplashAdListener.onFail(new Exception("View Group NOT Visible"));
                    return;
                }else {
                    // add ad into container together with ad canvas
                    container.addView(splashAd);
                }

                // ADM模板
                if(mAd.isadm == 1){
                    splashAd.getImageView().setVisibility(View.GONE);
                    splashAd.getImageWebView().setVisibility(View.VISIBLE);
                    NetworkUtils.loadHtml(splashAd.getImageWebView(), mAd.adm);
                }
                // URL图片模板
                else {
                    splashAd.getImageView().setVisibility(View.VISIBLE);
                    splashAd.getImageWebView().setVisibility(View.GONE);
                    // 图片模板
                    ImageLoader.with(mContext).load(mAd.urls.get(0)).into(splashAd.getImageView());
                }

                // 关闭按钮及icon
                splashAd.getCloseButton().setVisibility(View.VISIBLE);
                splashAd.getAdIcon().setVisibility(View.VISIBLE);

                // 开启5秒计时器
                splashAd.startTimer();

                // 曝光
                splashAd.getTracker().reportImpression(mAd,placementID);

                splashAd.getSplashAdListener().onShow(splashAd);

            }else {
                splashAd.setVisibility(View.GONE);
                Log.i("AdCaffe","SplashAdController showAd fail");
                mSplashAdListener.onNoAdAvailable(splashAd);
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.e("AdCaffe", "display ad failed");
            splashAd.setVisibility(View.GONE);
            mSplashAdListener.onFail(e);

        }
    }

}
