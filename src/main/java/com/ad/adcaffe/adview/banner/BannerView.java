/*
 * Shows a banner ad taken from a shared bid cache. Callers go through requestBid, which pulls the
 * placement's entry out of AdCache and answers a BidRequestListener. Next comes preload, which
 * accepts buyer types 1 to 3, sets the loaded flag and fires onLoaded. Then one of the showAd
 * overloads hands a fresh show id to a lazily created BannerViewController. Taps on the image and
 * navigations in the WebView both go through ClickHandler and report onClick to the
 * BannerAdListener. Page scripts reach this object as adcaffejava, and release reports an
 * unfinished video and clears the per-ad state.
 */
package com.ad.adcaffe.adview.banner;

import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.ad.adcaffe.Model.Ad;
import com.ad.adcaffe.adview.AdCaffeAd;
import com.ad.adcaffe.adview.AdcaffeWebViewBridge;
import com.ad.adcaffe.adview.BidRequestListener;
import com.ad.adcaffe.adview.utils.AdCaffeView;

import java.util.Objects;
import java.util.UUID;

import adcaffe.banner.BannerViewController;
import k.c.a.click.ClickHandler;
import k.c.a.core.AdCache;
import k.c.a.core.AdEntry;
import k.c.a.core.AppContextHolder;
import k.c.a.core.EmptyMarker;
import k.c.a.core.TrackReporter;
import k.c.a.webview.AdFormat;

import common.util.net.state.NetworkUtils;

import photo.collage.cn.R;

public class BannerView extends AdCaffeView implements AdCaffeAd, AdcaffeWebViewBridge  {

    private BannerViewController mBannerViewController;
    /**
     * Lets the anonymous listeners below pass the outer view to callbacks, where a bare this would
     * mean the inner object.
     */
    private BannerView mBannerView = this;
    /**
     * Captures the visibility the view had before init switches it to GONE.
     */
    private int mScreenVisibility;
    private EmptyMarker mHelper;
    private AppContextHolder mLoader;
    private WebView imageWebView;

    private BidRequestListener mBidRequestListener;
    private BannerAdListener mBannerAdListener;
    private TrackReporter mTracker;
    private boolean isLarge;
    /**
     * Set by requestBid, loadAd and showPreloadedAd; it is the key into the shared banner cache
     * and is passed to the controller on show.
     */
    private String mPlacementID = "";
    /**
     * Replaced with a new random UUID on every showAd call, so each display attempt gets its own
     * id.
     */
    private String showReqID = "";
    private String requestID = "";
    private Ad adDisplayed;
    private double price;
    private int clickCount;
    /**
     * Only preload sets this to true and only release clears it; both showAd overloads refuse to
     * run while it is false.
     */
    private boolean isAdLoaded = false;
    /**
     * Copied from the ad in fetchServerBid and again in preload; the showAd overloads accept only
     * 1, 2 or 3.
     */
    private int buyerType;
    private ClickHandler mDownloadClickHelper;
    private int web_click_count = 0;

    /**
     * Volatile because onPlayEnd is invoked by the WebView's JavaScript bridge on a thread other
     * than the one that later calls release.
     */
    private volatile boolean videoPlayEnd;
    /**
     * Guards the video-break report so it is sent at most once; release never resets it or
     * videoPlayEnd.
     */
    private boolean trackBreaked;


    /**
     * Returns the image view that init finds in the inflated layout.
     */
    public ImageView getImageView() {
        return imageView;
    }

    public WebView getWebView() {
        return imageWebView;
    }


    public boolean isLarge() {
        return isLarge;
    }

    public Ad getAdDisplayed() {
        return adDisplayed;
    }

    public BannerAdListener getBannerAdListener() {
        return mBannerAdListener;
    }

    public double getPrice() {
        return price;
    }

    public TrackReporter getTracker() {
        return mTracker;
    }

    /**
     * Resolves the bid for the current placement synchronously and answers through
     * mBidRequestListener before returning. On a miss it reports onFail. On a hit it keeps the ad,
     * its price and buyer type and replies with this view. Any exception thrown along the way is
     * also routed to onFail.
     */
    public void fetchServerBid() {
        try {
            AdCache cache = AdCache.getInstance();
            AdEntry adEntry;
            // take the cached bid for this placement out of the cache
            synchronized (cache.bannerLock) {
                // Reading and removing under the same lock means two views asking for one
                // placement cannot both receive the same cached bid.
                adEntry = cache.bannerCache.get(mPlacementID);
                cache.bannerCache.remove(mPlacementID);
            }
            if (adEntry == null) {
                mBidRequestListener.onFail(new Exception("No banner ad bid"));
            } else {
                adDisplayed = adEntry.ad;
                price = adDisplayed.price;
                buyerType = adDisplayed.buyertype;
                // requestID is taken from the entry's placementId field.
                requestID = adEntry.placementId;
                mBidRequestListener.onResponse(mBannerView);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            mBidRequestListener.onFail(exception);
        }
    }

    public void setAdDisplayed(Ad adDisplayed) {
        this.adDisplayed = adDisplayed;
    }

    /**
     * The listener must be stored before fetching, because fetchServerBid calls it before this
     * method returns.
     */
    public void requestBid(String pid, BidRequestListener bidRequestListener) {
        this.mBidRequestListener = bidRequestListener;
        mPlacementID = pid;
        fetchServerBid();
    }

    /**
     * Records the placement and lazily creates the controller. Without a network connection it
     * reports onFail to the banner listener, which therefore must be set before this call.
     */
    public void loadAd(String pid) {
        this.mPlacementID = pid;
        UUID.randomUUID().toString();
        if (isLarge()) {
            Objects.requireNonNull(mTracker);
        } else {
            Objects.requireNonNull(mTracker);
        }
        if (mBannerViewController == null) {
            mBannerViewController = new BannerViewController(mContext, this);
        }
        if (NetworkUtils.isNetworkConnected(mContext.getApplicationContext())) {
            Objects.requireNonNull(mBannerViewController);
        } else {
            mBannerAdListener.onFail(new Exception("No Internet Connection"));
        }
    }

    /**
     * Returns early with onNoAdAvailable until preload has succeeded. Otherwise it creates a new
     * showReqID and asks the controller to show the ad for the current placement. A buyer type
     * outside 1 to 3 reports onNoAdAvailable, and any exception thrown inside, such as from a null
     * adDisplayed in the log line, is reported through onFail.
     */
    public void showAd() {
        if (!isAdLoaded){
            Log.e("AdCaffe","No Ad Loaded. Please load Ad before invoke show method.");
            mBannerAdListener.onNoAdAvailable(mBannerView);
            return;
        }
        showReqID = UUID.randomUUID().toString();

        try {
            if (isLarge()) {
                Objects.requireNonNull(mTracker);
            } else {
                Objects.requireNonNull(mTracker);
            }
            if (mBannerViewController == null) {
                mBannerViewController = new BannerViewController(mContext, this);
            }
            Log.e("AdCaffe","buyertype"+adDisplayed.buyertype);
            // All three accepted buyer types take the same controller call.
            if(buyerType == 1){
                mBannerViewController.showAd(showReqID, mPlacementID);
            }else if(buyerType == 2){
                mBannerViewController.showAd(showReqID, mPlacementID);
            }else if(buyerType == 3){
                mBannerViewController.showAd(showReqID, mPlacementID);
            }else{
                Log.e("AdCaffe","buyertype:"+adDisplayed.buyertype+",");
                mBannerAdListener.onNoAdAvailable(mBannerView);

            }

        } catch (Exception exception) {
            exception.printStackTrace();
            Log.e("AdCaffe","Internal error when showing banner ad");
            mBannerAdListener.onFail(exception);
        }
    }

    /**
     * Sets the placement and ensures a controller exists, then throws NullPointerException if the
     * controller has no impressionTracker. Unlike showAd, it does not check isAdLoaded.
     */
    public void showPreloadedAd(String pid) {
        this.mPlacementID = pid;
        UUID.randomUUID().toString();
        if (isLarge()) {
            Objects.requireNonNull(mTracker);
        } else {
            Objects.requireNonNull(mTracker);
        }
        if (mBannerViewController == null) {
            mBannerViewController = new BannerViewController(mContext, this);
        }
        Objects.requireNonNull(mBannerViewController.impressionTracker);
    }

    /**
     * Same gating, buyer-type check and error handling as showAd(), but calls attachAd with
     * parentView instead of the controller's showAd.
     */
    public void showAd(ViewGroup parentView) {
        if (!isAdLoaded){
            Log.e("AdCaffe","No Ad Loaded. Please load Ad before invoke show method.");
            mBannerAdListener.onNoAdAvailable(mBannerView);
            return;
        }
        showReqID = UUID.randomUUID().toString();

        try {
            if (isLarge()) {
                Objects.requireNonNull(mTracker);
            } else {
                Objects.requireNonNull(mTracker);
            }
            if (mBannerViewController == null) {
                mBannerViewController = new BannerViewController(mContext, this);
            }
            Log.e("AdCaffe","buyertype"+adDisplayed.buyertype);
            if(buyerType == 1){
                mBannerViewController.attachAd(showReqID, mPlacementID,parentView);
            }else if(buyerType == 2){
                mBannerViewController.attachAd(showReqID, mPlacementID,parentView);
            }else if(buyerType == 3){
                mBannerViewController.attachAd(showReqID, mPlacementID,parentView);
            }else{
                Log.e("AdCaffe","buyertype:"+adDisplayed.buyertype+",");
                mBannerAdListener.onNoAdAvailable(mBannerView);

            }

        } catch (Exception exception) {
            exception.printStackTrace();
            Log.e("AdCaffe","Internal error when showing banner ad");
            mBannerAdListener.onFail(exception);
        }
    }

    public void notifyLoss(String reason, String winburl, double clearPrice, String token) {

    }

    private AppContextHolder.Listener loaderListener = new AppContextHolder.Listener() {
    };


    /**
     * Reports a video break first if onPlayEnd never ran and no break was reported yet. Then it
     * zeroes the ad, price, loaded flag and both click counters so preload and the click listener
     * start fresh. Finally it destroys the WebView, which by the platform contract must not be
     * used afterwards.
     */
    public void release() {
        if (!videoPlayEnd && !trackBreaked) {
            trackBreaked = true;
            mTracker.reportVideoBreak(adDisplayed);
        }
        adDisplayed = null;
        price = 0D;
        isAdLoaded = false;
        clickCount = 0;
        web_click_count = 0;
        if (imageWebView != null){
            imageWebView.destroy();
        }

    }

    public void setBannerAdListener(BannerAdListener BannerAdListener) {
        mBannerAdListener = BannerAdListener;
    }

    public BannerView(Context context) {
        this(context, null);
    }

    /**
     * The format is set to BANNER before init, and init leaves the view hidden with the large size
     * applied.
     */
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        type = AdFormat.BANNER;
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        type = AdFormat.BANNER;
        init(context, attrs);
    }

    /**
     * Requires a non-null context, then creates the tracker before the click handler because
     * ClickHandler is built with it. The layout is inflated into this view, the image view gets
     * the click listener, and the WebView is configured with JavaScript, DOM storage, file access,
     * an app cache and autoplay without a user gesture.
     */
    private void init(Context context, AttributeSet attrs) {
        Objects.requireNonNull(context, "Context cannot be null when Initialize a BannerView");
        mContext = context;
        mScreenVisibility = getVisibility();
        mTracker = new TrackReporter(mContext);
        mDownloadClickHelper = new ClickHandler(mContext, mTracker);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        clickCount = 0;
        setVisibility(View.GONE);
        mLoader = new AppContextHolder(mContext);
        View view = FrameLayout.inflate(context, R.layout.banner_layout, this);
        imageView = view.findViewById(R.id.image_view);
        imageView.setOnClickListener(mOnclickListener);
        imageWebView = view.findViewById(R.id.webView);
        imageWebView.getSettings().setJavaScriptEnabled(true);
        // 100 * 1024 * 1024 is 104,857,600 bytes.
        imageWebView.getSettings().setAppCacheMaxSize(100 * 1024 * 1024);
        imageWebView.getSettings().setAppCachePath(mContext.getApplicationContext().getCacheDir().getAbsolutePath());
        imageWebView.getSettings().setAllowFileAccess(true);
        imageWebView.getSettings().setAppCacheEnabled(true);
        imageWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        imageWebView.getSettings().setDomStorageEnabled(true);
        imageWebView.setWebViewClient(webViewClient);
        // Page scripts can call the @JavascriptInterface methods showClose and onPlayEnd through
        // the name adcaffejava.
        imageWebView.addJavascriptInterface(this,"adcaffejava");
        imageWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // Must run after both views are looked up, since setLarge writes their layout params; it
        // makes 300 by 169 dp the default size.
        setLarge(true);

    }

    public WebViewClient webViewClient = new WebViewClient() {
        public int urlLoadCount = 0;

        // Cancelling aborts the load on any certificate error rather than proceeding.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.i("AdCaffe2", "ssl error");
            handler.cancel();
        }

        // Lets the WebView load normally when no ad is set. Otherwise it counts navigations and
        // hands each URL to the click handler, whose result decides whether the WebView loads it.
        // Exceptions end in returning false.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                if (null == adDisplayed) {
                    return false;
                }

                // only the first navigation is reported as a click
                if (urlLoadCount < 1 && null != mBannerAdListener) {
                    mBannerAdListener.onClick(mBannerView);
                }
                // urlLoadCount belongs to this one client instance and only ever grows, even
                // across release. With count 0 the listener gets onClick, the count becomes 1, and
                // 1 < 2 passes true; on the next navigation the count becomes 2 and false is
                // passed.
                urlLoadCount += 1;
                return mDownloadClickHelper.handleWebViewClick(adDisplayed, url,
                        urlLoadCount < 2 ? true : false);

            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return false;
        }

    };


    /**
     * Sizes the image view and the WebView together: large is 300 by 169 dp, otherwise 320 by 50
     * dp. The dp values are converted to pixels with the display density and truncated by the int
     * cast. For example, 169 dp at density 1.5 is 253.5, which becomes 253 px.
     */
    public void setLarge(boolean isLarge) {
        this.isLarge = isLarge;
        if (isLarge) {
            imageView.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics());
            imageView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 169, getResources().getDisplayMetrics());
            imageWebView.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics());
            imageWebView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 169, getResources().getDisplayMetrics());
        } else {
            imageView.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics());
            imageView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
            imageWebView.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics());
            imageWebView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());

        }
    }


    /**
     * Acts only on the first tap per loaded ad: clickCount goes from 0 to 1 before the handler
     * runs, so later taps do nothing until release resets it. It passes an empty buyer-type-three
     * callback, then notifies onClick, and exceptions from either call go to onFail.
     */
    public View.OnClickListener mOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Log.i("AdCaffe","Banner AD click");
            try {
                if (adDisplayed != null && clickCount == 0) {
                    clickCount+=1;
                    Log.d("DownloadTest", "direct ctatype:" + adDisplayed.ctatype);
                    mDownloadClickHelper.handleClick(adDisplayed, new ClickHandler.OnBuyerTypeThreeClickListener() {
                        @Override
                        public void onBuyerTypeThreeClick() {

                        }
                    });
                    mBannerAdListener.onClick(mBannerView);
                }

            } catch (Exception exception) {
                exception.printStackTrace();
                mBannerAdListener.onFail(exception);
            }
        }
    };

    /**
     * Requires a listener and a bid attached by requestBid. It rereads buyertype from the ad; for
     * 1, 2 or 3 it stores the type, sets isAdLoaded and fires onLoaded. Any other type ends in
     * onFail, but because isAdLoaded is not cleared first, a repeat call after an earlier success
     * skips that failure.
     */
    public void preload() {
        if(mBannerAdListener == null){
            Log.e("AdCaffe","Please set a valid ad listener");
            return;
        }

        if (adDisplayed == null){
            Log.e("AdCaffe","Bid not attached. Call requestBid() before preload.");
            mBannerAdListener.onFail(new Exception("Bid not attached"));
            return;
        }

        int type = adDisplayed.buyertype;



        if(type == 1){
            buyerType = 1;
            isAdLoaded = true;
            mBannerAdListener.onLoaded(mBannerView);
        }else if(type == 2){
            buyerType = 2;
            isAdLoaded = true;
            // Only buyer type 2 reports its nurls at load time, before the listener hears
            // onLoaded.
            mTracker.reportNurls(adDisplayed);
            mBannerAdListener.onLoaded(mBannerView);
        }else if(type == 3){
            buyerType = 3;
            isAdLoaded = true;
            mBannerAdListener.onLoaded(mBannerView);
        }

        if (!isAdLoaded){
            mBannerAdListener.onFail(new Exception("Load splash ad fail"));
        }

    }

    @Override
    @JavascriptInterface
    public void showClose() {

    }

    /**
     * Marks the video finished, so release skips the break report, and reports video end for the
     * current ad.
     */
    @Override
    @JavascriptInterface
    public void onPlayEnd() {
        videoPlayEnd = true;
        getTracker().reportVideoEnd(getAdDisplayed());

    }


    /**
     * Receives events from this view: onFail carries the exception, and every other callback
     * carries the view itself.
     */
    public interface BannerAdListener {

        void onLoaded(BannerView bv);

        void onNoAdAvailable(BannerView bv);

        void onShow(BannerView bv);

        void onClick(BannerView bv);

        void onFail(Exception e);
    }

}
