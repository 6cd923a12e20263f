/*
 * Loads and shows a full-screen interstitial ad for one placement. requestBid takes the
 * placement's bid out of the shared AdCache, and preload turns that bid into a loaded ad according
 * to its buyer type. showAd then hands this view to InterstitialActivity through a static field
 * and starts that activity, while showPreloadedAd renders the ad as markup in a WebView or as an
 * image and reports the impression. The expected order is requestBid, then preload, then showAd,
 * and release resets the per-ad state so the view can take a new bid. Taps and WebView navigations
 * go through ClickHandler and are counted so only the first one reports a click, and page script
 * calls back in through the JavaScript bridge methods.
 */
package com.ad.adcaffe.adview.interstitial;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.ad.adcaffe.Model.Ad;
import com.ad.adcaffe.adview.AdCaffeAd;
import com.ad.adcaffe.adview.AdcaffeWebViewBridge;
import com.ad.adcaffe.adview.BidRequestListener;
import com.ad.adcaffe.adview.utils.AdCaffeView;
import com.ad.adcaffe.network.AdCaffeManager;
import com.google.gson.Gson;

import java.util.Objects;
import java.util.UUID;

import k.c.a.webview.AdFormat;
import adcaffe.interstitial.CancelInterstitialTimerTask;
import adcaffe.interstitial.InterstitialCountdownTask;
import adcaffe.interstitial.InterstitialViewController;
import adcaffe.interstitial.ShowInterstitialCloseButtonTask;
import k.c.a.click.ClickHandler;
import k.c.a.core.AdCache;
import k.c.a.core.AdEntry;
import k.c.a.core.AppContextHolder;
import k.c.a.core.EmptyMarker;
import k.c.a.core.TrackReporter;

import common.web.view.util.NetworkUtils;

import photo.collage.cn.R;

public class InterstitialView extends AdCaffeView implements AdCaffeAd , AdcaffeWebViewBridge{

    /**
     * Self reference that the anonymous listener and WebViewClient pass to the ad listener as the
     * view the event belongs to.
     */
    private InterstitialView mInterstitialView = InterstitialView.this;
    private ImageView imageView;
    private Gson mGson;
    private String mPlacementID;
    private WebView imageWebView;
    private ImageButton close_button;
    private Button timer_image;
    private ImageView progressBarImage;
    private TextView info;
    private RelativeLayout progressBarContainer;
    /**
     * Price, request ID and ad are filled from the cached entry in fetchServerBid and cleared
     * again by release.
     */
    private double price;
    private String requestID;
    private Ad adDisplayed;
    private TrackReporter mTracker;
    private boolean isAdChoiceClicked = false;
    private BidRequestListener mBidRequestListener;
    /**
     * Copied from the ad in fetchServerBid and set again in preload; showAd only launches the
     * activity for values 1, 2 and 3.
     */
    private int buyerType;
    private InterstitialAdListener mInterstitialAdListener;
    private ClickHandler mDownloadClickHelper;
    private AppContextHolder mLoader;
    private EmptyMarker mHelper;
    /**
     * Set true only by preload, for buyer types 1 to 3; showAd refuses to show while it is false.
     */
    private boolean isAdLoaded;
    private InterstitialViewController mInterstitialViewController;
    /**
     * Receives a fresh random UUID on every showAd call that gets past the first loaded check.
     */
    private String showReqID;

    /**
     * Stays null until setActivity is called, and while it is null the bridge callbacks that drive
     * the close button and timer do nothing.
     */
    private InterstitialActivity activity;

    public void setActivity(InterstitialActivity activity) {
        this.activity = activity;
    }

    /**
     * The four-argument super constructor with defStyleRes needs API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public InterstitialView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.type = AdFormat.INTERSTITIAL;
        init(context, attrs);
    }

    /**
     * The bid is consumed on read, so a second call for the same placement with no refill in
     * between reports "No interstitial ad bid" to onFail. An exception thrown from onResponse is
     * also caught and reported through onFail.
     */
    public void fetchServerBid() {
        try {
            AdCache adCache = AdCache.getInstance();
            AdEntry adEntry;
            // Take the cached bid for this placement out of the shared cache
            synchronized (adCache.interstitialLock) {
                // The read and the removal happen under one lock, so two views asking for the same
                // placement cannot both take the same entry.
                adEntry = adCache.interstitialCache.get(mPlacementID);
                adCache.interstitialCache.remove(mPlacementID);
            }

            if(adEntry == null){
                mBidRequestListener.onFail(new Exception("No interstitial ad bid"));
                return;
            }
            adDisplayed = adEntry.ad;
            price = adDisplayed.price;
            buyerType = adDisplayed.buyertype;
            // requestID takes the entry's placementId field, not a separately generated request
            // id.
            requestID = adEntry.placementId;
            mBidRequestListener.onResponse(mInterstitialView);
        } catch (Exception e) {
            e.printStackTrace();
            mBidRequestListener.onFail(e);
        }

    }

    /**
     * Both counters are reset to zero by release; clickCount can also be re-armed through
     * setClickCount.
     */
    private int clickCount = 0;
    private int urlLoadCount = 0;
    /**
     * Handles only the first tap while an ad is attached, and later taps are ignored until
     * clickCount is reset. If ClickHandler invokes the type-three callback, the progress container
     * and spinner appear with empty text. onClick fires after handleClick returns, and any
     * exception goes to onFail.
     */
    public View.OnClickListener mOnclickListener = new View.OnClickListener() {
        public void onClick(View view) {
            try {
                if (adDisplayed != null) {
                    if (clickCount == 0) {
                        clickCount++;
                        mDownloadClickHelper.handleClick(adDisplayed, new ClickHandler.OnBuyerTypeThreeClickListener() {
                            @Override
                            public void onBuyerTypeThreeClick() {
                                InterstitialView.this.progressBarContainer.setVisibility(View.VISIBLE);
                                info.setText("");
                                InterstitialView.this.showProgressSpinner();
                            }
                        });
                        mInterstitialAdListener.onClick(mInterstitialView);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                mInterstitialAdListener.onFail(e);
            }
        }
    };

    public void showProgressSpinner() {
        progressBarImage.setVisibility(View.VISIBLE);
    }

    public void hideProgressSpinner() {
        progressBarImage.setVisibility(View.GONE);
    }

    /**
     * Setting 0 lets the image tap handler act on the next tap again.
     */
    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }
    /**
     * Delegates with null attributes, so init runs with no XML attributes.
     */
    public InterstitialView(Context context) {
        this(context, null);
    }

    public InterstitialView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        this.type = AdFormat.INTERSTITIAL;
        init(context, attributeset);
    }

    /**
     * Keeps the application context rather than the one passed in, and uses it for the tracker,
     * the click handler and the activity launch. Starting an activity from a non-Activity context
     * is why showAd sets FLAG_ACTIVITY_NEW_TASK.
     */
    private void init(Context context, AttributeSet attrs) {

        Objects.requireNonNull(context, "Context cannot be null when Initialize a BannerView");
        this.mContext = context.getApplicationContext();
        this.mTracker = new TrackReporter(this.mContext);
        this.mGson = new Gson();

        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        // Starts hidden; showPreloadedAd makes it visible only when an ad is present.
        setVisibility(View.GONE);
        this.showReqID = "";
        this.mPlacementID = "";
        this.isAdChoiceClicked = false;
        this.isAdLoaded = false;
        this.requestID = "";
        mLoader = new AppContextHolder(mContext);
        mDownloadClickHelper = new ClickHandler(this.mContext, this.mTracker);

        try {
            // The layout is attached to this view. Any failure while looking up children or
            // configuring the WebView leaves isInitSuccess false, and requestBid, preload and
            // showAd check that flag.
            View view = FrameLayout.inflate(context, R.layout.interstitial_layout, this);

            this.imageView = view.findViewById(R.id.interstitial_View);
            this.imageView.setOnClickListener(this.mOnclickListener);
            this.imageWebView = view.findViewById(R.id.interstitial_webview);

            // JavaScript and DOM storage are enabled for the ad markup, file access is turned off,
            // and the app cache is capped at 100 * 1024 * 1024 = 104,857,600 bytes in the app's
            // cache directory.
            this.imageWebView.getSettings().setJavaScriptEnabled(true);
            this.imageWebView.getSettings().setAppCacheMaxSize(100 * 1024 * 1024);
            this.imageWebView.getSettings().setAppCachePath(this.mContext.getApplicationContext().getCacheDir().getAbsolutePath());
            this.imageWebView.getSettings().setAllowFileAccess(false);
            this.imageWebView.getSettings().setAllowFileAccessFromFileURLs(false);
            this.imageWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            this.imageWebView.getSettings().setAppCacheEnabled(true);
            this.imageWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            this.imageWebView.getSettings().setDomStorageEnabled(true);
            this.imageWebView.setWebViewClient(webViewClient);
            this.imageWebView.setVerticalScrollBarEnabled(false);
            // Lets video creatives start playing without a user tap.
            this.imageWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            this.imageWebView.addJavascriptInterface(this, "adcaffejava");
            this.close_button = view.findViewById(R.id.interstitial_close_button);
            this.timer_image = view.findViewById(R.id.interstitial_timer_image);
            this.progressBarImage = view.findViewById(R.id.progress_image);
            this.info = view.findViewById(R.id.progress_info);
            this.progressBarContainer = view.findViewById(R.id.progress_bar_container);

            // The animated loading image is optional: a Glide failure is only logged and does not
            // mark init as failed.
            try {
                com.bumptech.glide.Glide.with(mContext).load(R.drawable.loading).into(progressBarImage);
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.isInitSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            this.isInitSuccess = false;
        }
    }

    /**
     * Returns the view to its pre-bid state and drops both listeners, so they must be set again
     * before the next requestBid or preload. The placement ID, buyer type, controller and activity
     * are kept.
     */
    public void release() {
        this.mInterstitialView.hideProgressSpinner();
        this.adDisplayed = null;
        this.price = 0;
        this.isAdLoaded = false;
        this.clickCount = 0;
        this.urlLoadCount = 0;
        this.requestID = "";
        this.info.setText("");
        this.mInterstitialAdListener = null;
        this.mBidRequestListener = null;
    }

    public void cancelHandlerCallback() {
        // The helper exposes no operation here; a set helper ends in a NullPointerException
        if (mHelper != null) {
            throw null;
        }
    }

    /**
     * Returns 0 before a bid has been fetched and after release.
     */
    public double getPrice() {
        return this.price;
    }

    /**
     * Without a loaded ad or a successful init, it reports onNoAdAvailable and returns. For buyer
     * types 1 to 3 it publishes this view through InterstitialActivity's static field and starts
     * that activity; any other type is reported as no ad. Exceptions are passed to onFail.
     */
    public void showAd() {
        if (!isAdLoaded) {
            {
                Log.e("AdCaffe", "No Ad Loaded. Please load Ad before invoke show method.");
                mInterstitialAdListener.onNoAdAvailable(mInterstitialView);
                return;
            }
        }
        // A new id is generated even when one of the later checks returns early.
        this.showReqID = UUID.randomUUID().toString();
        try {
            int screenHeight = AdCaffeManager.getInstance(mContext).getScreenHeight();
            int screenWidth = AdCaffeManager.getInstance(mContext).getScreenWidth();
            Objects.requireNonNull(mTracker);
            if (!this.isInitSuccess) {
                {
                    Log.e("AdCaffe", "Interstitial View init failed.");
                    mInterstitialAdListener.onNoAdAvailable(mInterstitialView);
                    return;
                }
            }
            if (!this.isAdLoaded) {
                {
                    Log.e("AdCaffe2", "No Ad Loaded. Please load Ad before invoke show method.");
                    mInterstitialAdListener.onNoAdAvailable(mInterstitialView);
                    return;
                }
            }
            // The controller is created once and then reused by showPreloadedAd.
            if (mInterstitialViewController == null) {
                mInterstitialViewController = new InterstitialViewController(mContext, this);
            }

            Log.e("AdCaffe", "buyertype" + adDisplayed.buyertype);

            if (this.buyerType == 1) {

                // The static reference must be set before startActivity so the new activity can
                // find the view it is meant to display.
                InterstitialActivity.interstitialView = mInterstitialView;
                Intent intent = new Intent(mContext, InterstitialActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } else if (this.buyerType == 2) {

                InterstitialActivity.interstitialView = mInterstitialView;
                Intent intent = new Intent(mContext, InterstitialActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } else if (this.buyerType == 3) {

                InterstitialActivity.interstitialView = mInterstitialView;
                Intent intent = new Intent(mContext, InterstitialActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } else {
                Log.e("AdCaffe", "buyertype:" + adDisplayed.buyertype + ",");
                mInterstitialAdListener.onNoAdAvailable(mInterstitialView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("AdCaffe", "Internal error when showing interstitial ad");
            this.mInterstitialAdListener.onFail(e);
        }
    }

    /**
     * Works through the controller's view and ad. Markup ads (isadm == 1) load into the WebView,
     * and their spinner is hidden later by onPageFinished. Other ads load their first URL into the
     * image view and hide the spinner at once, which needs a non-empty urls list. The impression
     * is reported for the given placement before onShow fires.
     */
    public void showPreloadedAd(String placementId) {
        if (this.mInterstitialViewController == null) {
            this.mInterstitialViewController = new InterstitialViewController(mContext, this);
        }
        InterstitialViewController controller = this.mInterstitialViewController;
        InterstitialView view = controller.view;
        Ad ad = view.getAdDisplayed();
        controller.ad = ad;
        if (ad != null) {
            view.setVisibility(View.VISIBLE);
            if (ad.isadm == 1) {
                view.getImageView().setVisibility(View.GONE);
                view.getImageWebView().setVisibility(View.VISIBLE);
                NetworkUtils.loadAdm(view.getImageWebView(), controller.ad.adm);
            } else {
                view.getImageView().setVisibility(View.VISIBLE);
                view.getImageWebView().setVisibility(View.GONE);
                com.bumptech.glide.Glide.with(controller.context).load(controller.ad.urls.get(0)).into(view.getImageView());
                view.hideProgressSpinner();
            }
            view.getTracker().reportImpression(controller.ad, placementId);
            view.getInterstitialAdListener().onShow(view);
        } else {
            view.setVisibility(View.GONE);
            Log.i("AdCaffe", "interstitialViewController showAd");
            view.getInterstitialAdListener().onNoAdAvailable(view);
        }
    }

    public void setInterstitialAdListener(InterstitialAdListener interstitialadlistener) {
        this.mInterstitialAdListener = interstitialadlistener;
    }

    /**
     * Hint shown under the spinner; release and the type-three click callback clear it.
     */
    public void setRedirectHint(String hint) {
        this.info.setText(hint);
    }

    public void stopRedirectLoading() {
        // The helper exposes no operation here; a set helper ends in a NullPointerException
        if (mHelper != null) {
            throw null;
        }
    }

    /**
     * Called from page script off the UI thread, so the timer cancel is posted to the activity's
     * UI thread.
     */
    @JavascriptInterface
    public void onPlayEnd() {
        Log.i("adcaffe", "onPlayEnd");
        if (activity != null){
            activity.runOnUiThread(new CancelInterstitialTimerTask(activity));
        }
    }

    /**
     * The remaining time from the page is passed unchanged to the countdown task on the UI thread.
     */
    @JavascriptInterface
    public void startCountDownCloseButton(final long timeLeftInMillis) {
        Log.i("adcaffe", "startCountDownCloseButton");
        if (activity != null){
            activity.runOnUiThread(new InterstitialCountdownTask(activity, timeLeftInMillis));
        }
    }

    /**
     * loadUrl must run on the WebView's thread, so the call to the page's resumeVideoPlay()
     * function is posted instead of being made directly from the bridge thread.
     */
    @JavascriptInterface
    public void resumeVideo() {
        try {
            this.imageWebView.post(new Runnable() {
                @Override
                public void run() {
                    InterstitialView.this.imageWebView.loadUrl("javascript:resumeVideoPlay()");
                }
            });
            Log.i("AdCaffe", "resume web view video");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a call to the page's pauseVideo() function for the same threading reason as
     * resumeVideo.
     */
    @JavascriptInterface
    public void pauseVideo() {
        try {
            this.imageWebView.post(new Runnable() {
                @Override
                public void run() {
                    InterstitialView.this.imageWebView.loadUrl("javascript:pauseVideo()");
                }
            });
            Log.i("AdCaffe", "pause web view video");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the activity to reveal the close button on its UI thread; does nothing when no activity
     * is set.
     */
    @JavascriptInterface
    public void showClose() {
        Log.i("adcaffe", "showClose");
        if (activity != null){
            activity.runOnUiThread(new ShowInterstitialCloseButtonTask(activity));
        }
    }

    /**
     * Needs a bid attached by requestBid. Buyer types 1 to 3 mark the ad loaded and call onLoaded,
     * and type 2 also reports the ad's nurls first. Any other type, for example 4, leaves
     * isAdLoaded false and ends in onFail with "Load interstitial ad fail".
     */
    public void preload() {
        if (!this.isInitSuccess) {
            Log.e("AdCaffe", "Interstitial View init failed.");
            this.mInterstitialAdListener.onFail(new Exception("interstitial view init failed"));
            return;
        }

        if (this.adDisplayed != null) {
            if (this.adDisplayed.buyertype == 1) {
                this.buyerType = 1;
                this.isAdLoaded = true;
                this.mInterstitialAdListener.onLoaded(mInterstitialView);
            } else if (this.adDisplayed.buyertype == 2) {
                this.buyerType = 2;
                this.isAdLoaded = true;
                this.mTracker.reportNurls(adDisplayed);
                this.mInterstitialAdListener.onLoaded(mInterstitialView);
            } else if (this.adDisplayed.buyertype == 3) {
                this.buyerType = 3;
                this.isAdLoaded = true;
                this.mInterstitialAdListener.onLoaded(mInterstitialView);
            }
        } else {
            Log.e("AdCaffe", "Bid not attached. Call requestBid() before preload.");
            this.mInterstitialAdListener.onFail(new Exception("Bid not attached"));
            return;
        }

        if (!this.isAdLoaded) {
            this.mInterstitialAdListener.onFail(new Exception("Load interstitial ad fail"));
            return;
        }
    }

    public void loadAd(String s) {
    }

    public boolean isAdLoaded() {
        return isAdLoaded;
    }

    public Ad getAdDisplayed() {
        return adDisplayed;
    }

    public void setAdDisplayed(Ad adDisplayed) {
        this.adDisplayed = adDisplayed;
    }

    public TrackReporter getTracker() {
        return mTracker;
    }

    private AppContextHolder.Listener loaderListener = new AppContextHolder.Listener() {
        public void onAppContentCaptured(String packageName, int installDuration, String categoryName) {
        }
    };

    public interface InterstitialAdListener {
        void onLoaded(InterstitialView interstitialview);

        void onFail(Exception e);

        void onShow(InterstitialView interstitialview);

        void onClick(InterstitialView interstitialview);

        void onDismiss(InterstitialView interstitialview);

        void onNoAdAvailable(InterstitialView interstitialview);
    }

    public WebViewClient webViewClient = new WebViewClient() {

        // Any SSL error cancels the load instead of proceeding.
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.i("AdCaffe2", "ssl error");
            handler.cancel();
        }

        // The first intercepted navigation per ad fires onClick. The flag passed to
        // handleWebViewClick is true only on that first one: after the increment the count is 1
        // and 1 < 2 holds, while on the second the count is 2 and the flag is false. The returned
        // value tells the WebView whether to skip loading the URL itself; on an exception it loads
        // the URL normally.
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                if (adDisplayed == null) {
                    return false;
                }
                // 判断点击次数
                if (urlLoadCount < 1 && mInterstitialAdListener != null) {
                    mInterstitialAdListener.onClick(mInterstitialView);
                }
                urlLoadCount++;
                return mDownloadClickHelper.handleWebViewClick(adDisplayed, url, urlLoadCount < 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        // Together with onPageStarted, this hides the WebView and shows the spinner for every page
        // load, including redirects, and swaps them back when the page finishes.
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideProgressSpinner();
            view.setVisibility(View.VISIBLE);
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            view.setVisibility(View.GONE);
            showProgressSpinner();
        }
    };

    public ImageView getImageView() {
        return this.imageView;
    }

    public WebView getImageWebView() {
        return this.imageWebView;
    }

    public ImageButton getCloseButton() {
        return this.close_button;
    }

    public Button getTimer_image() {
        return this.timer_image;
    }

    public EmptyMarker getHelper() {
        return mHelper;
    }

    public String getmPlacementID() {
        return mPlacementID;
    }

    public InterstitialAdListener getInterstitialAdListener() {
        return mInterstitialAdListener;
    }

    /**
     * The init check reports to the listener passed in, because the field is not set yet.
     * fetchServerBid runs synchronously, so the listener gets its result before this method
     * returns.
     */
    public void requestBid(String placementid, BidRequestListener bidRequestListener) {
        if (!this.isInitSuccess) {
            Log.e("AdCaffe", "Interstitial View init failed.");
            bidRequestListener.onFail(new Exception("interstitial view init failed"));
            return;
        }
        this.mBidRequestListener = bidRequestListener;
        this.mPlacementID = (placementid);
        fetchServerBid();
    }

    public void notifyLoss(String s, String s1, double v, String s2) {
    }
}
