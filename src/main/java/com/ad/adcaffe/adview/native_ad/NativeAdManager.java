/*
 * Holds the context, adapter and listener for native ads. fetchAd builds an AdCaffeNativeAd and
 * passes it the current listener and adapter, so setListener and setAdapter must come first to
 * have any effect.
 */
package com.ad.adcaffe.adview.native_ad;

import android.content.Context;

import k.c.a.core.AppContextHolder;

public class NativeAdManager {

    private Context mContext;
    private NativeAdAdapter mAdapter;
    private AppContextHolder mloader;
    private NativeAdListener mListener;

    public NativeAdManager(Context context){
        mContext = context;
        mloader = new AppContextHolder(mContext);
    }

    public NativeAdAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(NativeAdAdapter adapter) {
        this.mAdapter = adapter;
    }

    public void fetchAd(){
        AdCaffeNativeAd nativeAd = new AdCaffeNativeAd(mContext);
        nativeAd.setListener(mListener);
        nativeAd.setAdapter(mAdapter);

    }





    public NativeAdListener getListener() {
        return mListener;
    }

    public void setListener(NativeAdListener listener) {
        this.mListener = listener;
    }

    /**
     * AdCaffeNativeAd calls onAdLoaded after preload, onFail on a missing bid or binding error,
     * onAdClick on the first click, and onShow after binding.
     */
    public interface NativeAdListener{
        void onAdLoaded(AdCaffeNativeAd ad);
        void onFail(Exception e);
        void onAdClick();
        void onShow();
        void onNoAdAvailable();
    }
}
