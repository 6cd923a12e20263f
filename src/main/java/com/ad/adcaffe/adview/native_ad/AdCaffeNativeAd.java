/*
 * Wraps one native ad bid from request through display. requestBid stores the placement and bid
 * listener, then takes the cached AdEntry for that placement out of the shared AdCache and reports
 * onResponse or onFail. preload copies the title, description, first media and icon URLs and
 * call-to-action into fields, turning null into "", sets isAdLoaded and calls onAdLoaded. showAd
 * or registerViewForInteraction then binds views, reports an impression and calls onShow. Clicks
 * pass through clickListener, or through webViewClient for HTML ads. release clears the state and
 * reports a video break unless playback has ended. Callers must call setListener and setAdapter
 * before requestBid, preload and display.
 */
package com.ad.adcaffe.adview.native_ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ad.adcaffe.Model.Ad;
import com.ad.adcaffe.adview.AdCaffeAd;
import com.ad.adcaffe.adview.AdcaffeWebViewBridge;
import com.ad.adcaffe.adview.BidRequestListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import k.c.a.click.ClickHandler;
import k.c.a.core.AdCache;
import k.c.a.core.AdEntry;
import k.c.a.core.AppContextHolder;
import k.c.a.core.EmptyMarker;
import k.c.a.core.TrackReporter;

public class AdCaffeNativeAd implements AdCaffeAd , AdcaffeWebViewBridge {
    private String mPlacementID = "";
    private Context mContext;
    private double price;
    private Ad mAd;
    private NativeAdManager.NativeAdListener mListener;
    /**
     * Self reference used by the anonymous listeners, where this means the listener object.
     */
    private AdCaffeNativeAd mNativeAd;
    private AppContextHolder mLoader;
    private Gson gson;
    private TrackReporter mTracker;
    private BidRequestListener mBidRequestListener;
    private EmptyMarker mHelper;
    private String requestID = "";
    private NativeAdAdapter mAdapter;
    private ClickHandler mDownloadClickHelper;
    private int clickCount;
    private ImageView mProgressBar;
    private boolean isAdLoaded = false;
    private String title = "";
    private String desc = "";
    private String media_url = "";
    private String icon_url = "";
    private String call_to_action = "";

    private boolean videoPlayEnd;
    private boolean trackBreaked;

    /**
     * On success it stores the ad and its price and hands this object to the bid listener. A
     * failure is only logged.
     */
    private AppContextHolder.Listener loaderListener = new AppContextHolder.Listener() {
        public void onFailed(Exception e) {
            Log.d("AdCaffe","Request bid for native ad failed");
            e.printStackTrace();
        }

        public void onSuccess(Ad ad) {
            mAd = ad;
            price = ad.price;
            mBidRequestListener.onResponse(mNativeAd);
        }
    };

    public AdCaffeNativeAd(Context context){
        mContext = context;
        mTracker = new TrackReporter(mContext);
        clickCount = 0;
        gson = new Gson();
        mLoader = new AppContextHolder(mContext);
        mNativeAd = this;
        mDownloadClickHelper = new ClickHandler(mContext,mTracker);

    }

    public void fetchServerBid() {

        try {
            AdEntry nativeAdEntry;
            AdCache cache = AdCache.getInstance();
            Map<String, AdEntry> cacheMap;
            cacheMap = cache.splashCacheMap;
            // Get and remove happen under the cache lock, so a cached entry is consumed exactly
            // once even if two objects ask for the same placement at the same time.
            synchronized (cache.splashLock) {
                nativeAdEntry = cacheMap.get(mPlacementID);
                cacheMap.remove(mPlacementID);
            }
            if (nativeAdEntry == null) {
                mBidRequestListener.onFail(new Exception("No native ad bid"));
                return;
            }
            mAd = nativeAdEntry.ad;
            this.price = mAd.price;
            // requestID takes the entry's placementId, not a value generated here.
            this.requestID = nativeAdEntry.placementId;
            mBidRequestListener.onResponse(mNativeAd);

        } catch (Exception e) {
            e.printStackTrace();
            mBidRequestListener.onFail(e);
        }
    }

    /**
     * Once listeners are cleared, preload and display need setListener and requestBid again. The
     * getters return "" because isAdLoaded is false, even though the text fields keep their old
     * values.
     */
    public void release() {
        mAd = null;
        price = 0;
        isAdLoaded = false;
        clickCount = 0;
        mPlacementID ="";
        mListener = null;
        mBidRequestListener = null;
        // trackBreaked makes repeated release calls report at most one break. videoPlayEnd, set by
        // onPlayEnd, stops the report once the video has finished.
        if(!videoPlayEnd && !trackBreaked){
            trackBreaked = true;
            mTracker.reportVideoBreak(null);
        }

    }

    public void requestBid(String placementID, BidRequestListener listener){
        mPlacementID = placementID;
        mBidRequestListener = listener;
        this.fetchServerBid();

    }

    public void notifyLoss(String mediaUrl, String requestID, double price, String bidData){
    }

    public void unRegisterView() {

    }

    /**
     * Needs a non-null listener, because both the no-bid case and errors are sent to mListener.
     */
    public void preload(){
        if(mAd == null){
            Log.d("AdCaffe","No bid attached. Please call requestBid() before invoke preload.");
            mListener.onFail(new Exception("No bid attached"));
        }else{
            try{
                this.title = parseNullableString(mAd.title);
                this.desc = parseNullableString(mAd.content);
                this.media_url = parseNullableList(mAd.urls);
                this.icon_url = parseNullableList(mAd.iconurls);
                this.call_to_action = parseNullableString(mAd.ctaname);
                this.isAdLoaded = true;

                // Only ads with buyertype 2 send reportNurls, and they send it here at load time
                // rather than at display.
                if(mAd.buyertype == 2){
                    mTracker.reportNurls(mAd);
                }
                this.mListener.onAdLoaded(this.mNativeAd);
            }catch (Exception e){
                e.printStackTrace();
                this.mListener.onFail(new Exception("Load native ad failed"));
            }
        }

    }

    /**
     * Any view argument may be null and is then skipped. Images load with Glide and only the
     * media, icon and button views get clickListener. Each successful call reports another
     * impression.
     */
    public void showAd(TextView title, TextView desc, ImageView mediaView, ImageView iconView, Button callToAction) {
        try {
            UUID.randomUUID().toString();
            mAdapter.getMaterialWidth();
            mAdapter.getMaterialHeight();

            if(!isAdLoaded){
                Log.e("AdCaffe","No ad loaded. Call preload() method before invoke showAd()");
                this.mListener.onFail(new Exception("No ad loaded"));
                return;
            }

            if (title != null){
                title.setText(this.title);
            }
            if (desc != null){
                desc.setText(this.desc);

            }

            if (mediaView != null){
                if (mContext != null ){
                    com.bumptech.glide.Glide.with(mContext).load(media_url)
                            .into(mediaView);

                    mediaView.setOnClickListener(clickListener);

                }else {
                    Log.i("AdCaffe","No Context when rendering media view.");
                }
            }
            if (iconView != null){
                if (mContext != null ){
                    com.bumptech.glide.Glide.with(mContext).load(icon_url)
                            .into(iconView);
                    iconView.setOnClickListener(clickListener);
                }else {
                    Log.i("AdCaffe","No Context when rendering icon view.");
                }
            }
            if (callToAction != null){
                callToAction.setText(this.call_to_action);
                callToAction.setOnClickListener(clickListener);
            }
            // The impression and onShow are reached only when every binding above succeeded. An
            // exception goes to onFail instead.
            this.mTracker.reportImpression(mAd,mPlacementID);

            this.mListener.onShow();
        } catch (Exception e) {
            e.printStackTrace();
            this.mListener.onFail(new Exception("Load native ad failed"));
        }
    }

    /**
     * The adapter must be set first, because these calls run before the try block and would throw
     * to the caller. The progress image is stored even when no ad is loaded, so the click and page
     * callbacks can use it later.
     */
    public void registerViewForInteraction(View container, ImageView cover, ImageView icon, WebView adHtmlView, ImageView adProgressbar, ArrayList<View> clickableViews){
        UUID.randomUUID().toString();
        mAdapter.getMaterialWidth();
        mAdapter.getMaterialHeight();
        mProgressBar = adProgressbar;
        if(!isAdLoaded){
            Log.e("AdCaffe","No ad loaded. Call preload() method before invoke showAd()");
            this.mListener.onFail(new Exception("No ad loaded"));
            return;
        }
        try {
            // For HTML ads (isadm 1) the web view gets webViewClient and must be non-null, and the
            // cover gets no click handler. Otherwise the cover is made clickable.
            if (mAd.isadm ==1){
                adHtmlView.setWebViewClient(webViewClient);
            }else {
                if (cover != null){
                    if (mContext != null ){
                        cover.setOnClickListener(clickListener);
                    }else {
                        Log.i("AdCaffe","No Context when rendering media view.");
                    }
                }
            }
            if (icon != null){
                if (mContext != null ){
                    icon.setOnClickListener(clickListener);
                }else {
                    Log.i("AdCaffe","No Context when rendering icon view.");
                }
            }
            // container has no null check, so a null container throws into the catch below, after
            // some views may already be bound.
            container.setOnClickListener(clickListener);
            if(clickableViews != null){
                for (View v : clickableViews){
                    v.setOnClickListener(clickListener);
                }
            }
            this.mTracker.reportImpression(mAd,mPlacementID);

            this.mListener.onShow();
        } catch (Exception e) {
            e.printStackTrace();
            e.printStackTrace();
            this.mListener.onFail(new Exception("Load native ad failed"));
        }
    }


    public String parseNullableString(String s){
        if(s == null){
            return "";
        }else{
            return s;
        }
    }

    /**
     * Returns the first entry, or "" for a null or empty list. For example ["a.jpg","b.jpg"] gives
     * "a.jpg".
     */
    public String parseNullableList(List<String> list){
        if(list == null){
            return "";
        }else{
            if(list.size() ==0){
                return "";
            }else{
                return list.get(0);
            }
        }
    }

    /**
     * This and the four getters below return "" until preload succeeds and again after release.
     */
    public String getAdTitle(){
        try{
            if(isAdLoaded){
                return title;
            }else{
                return "";
            }
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }

    }

    public String getDesc(){
        try{
            if(isAdLoaded){
                return desc;
            }else{
                return "";
            }
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    public String getImageUrl(){
        try{
            if(isAdLoaded){
                return media_url;
            }else{
                return "";
            }
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    public String getIconUrl(){
        try{
            if(isAdLoaded){
                return icon_url;
            }else{
                return "";
            }
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    public String getCall_to_action(){
        try{
            if(isAdLoaded){
                return call_to_action;
            }else{
                return "";
            }
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    public void setAdapter(NativeAdAdapter adapter){
        this.mAdapter = adapter;
    }


    public NativeAdManager.NativeAdListener getmListener() {
        return mListener;
    }

    public void setListener(NativeAdManager.NativeAdListener mListener) {
        this.mListener = mListener;
    }

    public Ad getCurrentAd(){
        return this.mAd;
    }

    public double getPrice(){
        return this.price;
    }

    public boolean isAdLoaded() {
        return isAdLoaded;
    }


    public Ad getAd() {
        return mAd;
    }

    public NativeAdAdapter getAdapter() {
        return mAdapter;
    }


    /**
     * Shared by every view bound above. Only the first click on an ad goes to ClickHandler and
     * onAdClick; clickCount goes from 0 to 1, later taps are ignored, and only release resets it.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.i("AdCaffe","Native AD click");
            try {
                if(mAd != null) {
                    if (clickCount == 0) {
                        /* only one valid click per ad ,*/
                        clickCount++;
                        Log.d("DownloadTest","direct ctatype:"+ mAd.ctatype);

                        mDownloadClickHelper.handleClick(mAd, new ClickHandler.OnBuyerTypeThreeClickListener() {
                            @Override
                            public void onBuyerTypeThreeClick() {
                                // Shows the progress image from registerViewForInteraction while
                                // ClickHandler processes this click type, if one was given.
                                if(mProgressBar != null) {
                                    mProgressBar.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        mListener.onAdClick();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                // The raw exception is passed on, unlike the display methods, which wrap theirs.
                mListener.onFail(e);
            }
        }
    };

    /**
     * Used only for HTML ads. The web view is hidden and the progress image shown while a page
     * loads, then swapped back when it finishes.
     */
    public WebViewClient webViewClient = new WebViewClient(){
        // Counts URL loads on this client and is never reset, not even by release.
        public int click_cout = 0;
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            view.setVisibility(View.GONE);

        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }
            view.setVisibility(View.VISIBLE);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // Returning false lets the WebView load the URL itself. That happens when there is
                // no ad, and on error.
                if (mAd == null) return false;
                // Trace: on the first URL the count is 0, so onAdClick fires, the count becomes 1,
                // and ClickHandler gets true. On the second URL the count becomes 2 and
                // ClickHandler gets false, so only the first load is flagged.
                if(click_cout < 1 && mListener != null){
                    mListener.onAdClick();
                }
                click_cout ++;
                return mDownloadClickHelper.handleWebViewClick(
                        mAd, url, click_cout<2
                );
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.i("AdCaffe2","ssl error");
            // Cancelling stops the load on any certificate error instead of continuing.
            handler.cancel();

        }
    };

    @Override
    @JavascriptInterface
    public void showClose() {

    }

    /**
     * Callable from page JavaScript. Setting videoPlayEnd keeps release from reporting a break
     * after the video has finished.
     */
    @Override
    @JavascriptInterface
    public void onPlayEnd() {
        videoPlayEnd = true;
        mTracker.reportVideoEnd(mAd);
    }
}
