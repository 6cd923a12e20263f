/*
 * Holds one ad bid and shows it as a rewarded video: the caller attaches the ad and a listener,
 * preload accepts buyer types 1 to 3 and reports onLoaded, and showAd then stores this view in
 * RewardedVideoActivity.current and starts that activity. The activity calls showPreloadedAd,
 * which renders only ad markup in the web view and reports the impression. The view is also the
 * page's JavaScript bridge, named adcaffejava, and forwards showClose, onReward and countdown
 * requests to the hosting activity. Clicks go through ClickHandler, from the image or from page
 * navigations, and release resets the ad state between shows.
 */
package com.ad.adcaffe.adview.rewardedvideo;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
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

import com.ad.adcaffe.Model.Ad;
import com.ad.adcaffe.adview.AdCaffeAd;
import com.ad.adcaffe.adview.AdcaffeRewardedVideoWebViewBridge;
import com.ad.adcaffe.adview.BidRequestListener;
import com.ad.adcaffe.adview.utils.AdCaffeView;
import com.ad.adcaffe.network.AdCaffeManager;
import com.google.gson.Gson;

import java.util.Objects;
import java.util.UUID;

import k.c.a.webview.AdFormat;
import adcaffe.rewarded.RewardedCountdownTask;
import adcaffe.rewarded.RewardedVideoController;
import adcaffe.rewarded.ShowRewardedCloseButtonTask;
import k.c.a.click.ClickHandler;
import k.c.a.core.EmptyMarker;
import k.c.a.core.TrackReporter;
import com.bumptech.glide.Glide;

import webtools.content.html.utils.HtmlUtils;

import photo.collage.cn.R;

public class RewardedVideoView extends AdCaffeView implements AdCaffeAd, AdcaffeRewardedVideoWebViewBridge {
    /**
     * Lets the anonymous and inner classes below pass this view, since this inside them refers to
     * the inner object.
     */
    public RewardedVideoView self = this;

    /**
     * Created on first use by showAd or showPreloadedAd, and then reused.
     */
    public RewardedVideoController adController;
    public double price;

    /**
     * Copied from ad.buyertype by preload. showAd switches on this copy, not on the ad.
     */
    public int buyerType;

    public com.ad.adcaffe.Model.Ad ad;
    public TrackReporter tracker;
    public RewardedvideoAdListener adListener;

    public ClickHandler buyerController;
    /**
     * Only a click made while this is 0 is handled, so the image reports at most one click until
     * release resets it.
     */
    public int clickCount = 0;
    public com.ad.adcaffe.adview.rewardedvideo.RewardedVideoActivity activity;

    public WebView webView;
    public ImageView imageView;
    public ImageButton closeButton;

    public Button timerButton;
    public ImageView progressImage;
    public TextView progressInfo;
    public RelativeLayout progressBarContainer;

    public BidRequestListener bidRequestListener;
    /**
     * showAd replaces this with a fresh random UUID on every show.
     */
    public String requestId = "";
    public String placementId = "";

    /**
     * Set only by preload for buyer types 1 to 3 and cleared by release. showAd refuses to show
     * without it.
     */
    public boolean adLoaded = false;

    /**
     * Set on the first web view navigation. The activity's onRestart reads it to restart the
     * countdown after a click-through.
     */
    public boolean clicked = false;

    public boolean rewardGranted = false;

    public EmptyMarker getHelper() {
        return null;
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (ad != null) {
                    int clickCounter = self.clickCount;

                    if (clickCounter == 0) {
                        clickCounter++;
                        self.clickCount = clickCounter;
                        // For buyer type three, the handler calls back to show the loading overlay
                        // with blank text, which setRedirectHint can fill in later.
                        self.buyerController.handleClick(ad, new ClickHandler.OnBuyerTypeThreeClickListener() {
                            @Override
                            public void onBuyerTypeThreeClick() {
                                progressBarContainer.setVisibility(View.VISIBLE);
                                progressInfo.setText("");
                                progressImage.setVisibility(View.VISIBLE);
                            }
                        });

                        adListener.onClick(self);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while handling the click goes to the listener as onFail.
                adListener.onFail(e);
            }
        }
    };

    private class WebViewClientImpl extends WebViewClient {
        /**
         * Counts navigations the page has started. The first one counts as the ad click.
         */
        private int loadCount = 0;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                if (ad == null)
                    return false;

                // The first navigation reports onClick and marks clicked, but only when a listener
                // is set.
                if (loadCount < 1) {
                    if (adListener != null) {
                        adListener.onClick(self);
                        clicked = true;
                    }
                }
                loadCount = loadCount + 1;
                // The count goes up before the check. The first URL gives loadCount 1, so the
                // handler gets true, and every later URL gets false. The handler's answer decides
                // whether the web view loads the URL itself.
                return buyerController.handleWebViewClick(ad, url, loadCount < 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With no ad, or on an error, false lets the web view load the URL normally.
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.i("AdCaffe2", "ssl error");
            // Cancelling stops the load on any certificate error rather than proceeding.
            handler.cancel();
        }

    }

    public WebViewClient webViewClient = new WebViewClientImpl();

    public final void init(Context context){
        Objects.requireNonNull(context, "Context cannot be null when Initialize a BannerView");
        // Keeps the application context, so the view holds no activity. This is also why showAd
        // must launch with FLAG_ACTIVITY_NEW_TASK.
        mContext=context.getApplicationContext();
        this.tracker = new TrackReporter(mContext);
        new Gson();
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        // Hidden until showPreloadedAd finds markup to render.
        setVisibility(View.GONE);
        mContext.getApplicationContext().getApplicationContext();
        new Gson();
        this.buyerController = new ClickHandler(mContext, this.tracker);
        try {
            // Inflating with this view as the root attaches the layout's children directly to it.
            View layout = FrameLayout.inflate(context, R.layout.rewardedvideo_layout, this);
            imageView = (ImageView) layout.findViewById(R.id.rewardedvideo_View);
            imageView.setOnClickListener(clickListener);
            webView = (WebView) layout.findViewById(R.id.rewardedvideo_webview);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setAppCacheMaxSize(104857600);
            webView.getSettings().setAppCachePath(mContext.getApplicationContext().getCacheDir().getAbsolutePath());
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(webViewClient);
            webView.setVerticalScrollBarEnabled(false);
            // Lets the page start video playback without a user gesture.
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            // Exposes the @JavascriptInterface methods below to page script under this name.
            webView.addJavascriptInterface(this, "adcaffejava");
            closeButton = (ImageButton) layout.findViewById(R.id.rewardedvideo_close_button);
            timerButton = (Button) layout.findViewById(R.id.rewardedvideo_timer_image);
            progressImage = (ImageView) layout.findViewById(R.id.progress_image);
            progressInfo = (TextView) layout.findViewById(R.id.progress_info);
            progressBarContainer = (RelativeLayout) layout.findViewById(R.id.progress_bar_container);
            try {
                // A failed spinner image load is only printed and does not fail init.
                Glide.with(mContext).load(R.drawable.loading).into(progressImage);
            } catch (Exception error) {
                error.printStackTrace();
            }

            // Reached only if every view lookup and web view setting succeeded. showAd and preload
            // refuse to run otherwise.
            this.isInitSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            this.isInitSuccess = false;
        }
    }

    /** Tells the bidder that this bid lost; the house ad server takes no loss notice, so nothing is sent. */
    public void notifyLoss(String placement, String id, double price, String bidData) {
    }

    public Ad getAdDisplayed() {
        return ad;
    }

    public double getPrice() {
        return price;
    }

    public RewardedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The ad format is set before init builds the views.
        this.type = AdFormat.REWARDEDVIDEO;
        init(context);
    }

    /**
     * Called from the activity's onDestroy. It clears the ad, price, load state, click gate,
     * overlay and both listeners, while clicked, rewardGranted and buyerType keep their values.
     */
    public void release() {
        this.self.progressImage.setVisibility(GONE);
        this.ad = null;
        this.price = 0;
        this.adLoaded = false;
        this.clickCount = 0;
        this.progressInfo.setText("");
        this.adListener = null;
        this.bidRequestListener = null;
    }

    /**
     * Requires a successful preload. Each failed check reports onNoAdAvailable instead of
     * throwing.
     */
    public void showAd() {
        if(!adLoaded) {
            Log.e("AdCaffe", "No Ad Loaded. Please load Ad before invoke show method.");
            this.adListener.onNoAdAvailable(this.self);
            return;
        }
        this.requestId = UUID.randomUUID().toString();
        try {
            AdCaffeManager.getInstance(mContext).getScreenHeight();
            AdCaffeManager.getInstance(mContext).getScreenWidth();
            if (!isInitSuccess) {
                Log.e("AdCaffe", "Rewardedvideo View init failed.");
                this.adListener.onNoAdAvailable(this.self);
                return;
            }
            if (!adLoaded) {
                Log.e("AdCaffe2", "No Ad Loaded. Please load Ad before invoke show method.");
                this.adListener.onNoAdAvailable(this.self);
                return;
            }
            if ( adController == null) {
                adController = new RewardedVideoController(mContext,this);
            }
            Log.e("AdCaffe", "buyertype" + ad.buyertype);
            int buyer_type = buyerType;
            // All three known buyer types open the same activity the same way, and the activity
            // reads this view back from its static field.
            switch (buyer_type) {
                case 1:
                    //set rewardedvideo activity controller
                    com.ad.adcaffe.adview.rewardedvideo.RewardedVideoActivity.current = this.self;
                    Intent i = new Intent(this.mContext, com.ad.adcaffe.adview.rewardedvideo.RewardedVideoActivity.class);
                    // Starting an activity from a non-activity context requires a new task.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.mContext.startActivity(i);
                    break;
                case 2:
                    //set rewardedvideo activity controller
                    com.ad.adcaffe.adview.rewardedvideo.RewardedVideoActivity.current = this.self;
                    Intent i2 = new Intent(this.mContext, com.ad.adcaffe.adview.rewardedvideo.RewardedVideoActivity.class);
                    i2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.mContext.startActivity(i2);
                    break;

                case 3:
                    //set rewardedvideo activity controller
                    com.ad.adcaffe.adview.rewardedvideo.RewardedVideoActivity.current = this.self;
                    Intent i3 = new Intent(this.mContext, com.ad.adcaffe.adview.rewardedvideo.RewardedVideoActivity.class);
                    i3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.mContext.startActivity(i3);
                    break;

                // An unknown buyer type, such as 0 left over when preload never accepted one,
                // reports no ad.
                default:
                    Log.e("AdCaffe", "buyertype:" + ad.buyertype + ",");
                    this.adListener.onNoAdAvailable(this.self);
                    break;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            Log.e("AdCaffe", "Internal error when showing rewardedvideo ad");
            this.adListener.onFail(e1);
        }
    }

    /**
     * Needs init success and an ad attached through setAdDisplayed. Only buyer types 1, 2 and 3
     * mark the ad loaded and call onLoaded.
     */
    public void preload() {
        if (!isInitSuccess) {
            Log.e("AdCaffe", "Rewardedvideo View init failed.");
            this.adListener.onFail(new Exception("rewardedvideo view init failed"));
            return;
        }
        if(ad == null) {
            Log.e("AdCaffe", "Bid not attached. Call requestBid() before preload.");
            this.adListener.onFail(new Exception("Bid not attached"));
            return;
        }

        // This local copy of the ad's buyer type shadows the field, which is assigned separately
        // in each branch.
        int buyerType = ad.buyertype;

        if(buyerType == 1) {
            this.buyerType = 1;
            this.adLoaded = true;
            this.adListener.onLoaded(self);
        }
        else if(buyerType == 2) {
            this.buyerType = 2;
            this.adLoaded = true;
            // Type 2 also fires the ad's notice URLs through the tracker before reporting
            // onLoaded.
            this.tracker.reportNurls(ad);
            this.adListener.onLoaded(self);
        }
        else if(buyerType == 3) {
            this.buyerType = 3;
            this.adLoaded = true;
            this.adListener.onLoaded(self);
        }


        // For example, buyertype 4 matches no branch, so adLoaded stays false and onFail is
        // reported.
        if(!this.adLoaded) {
            this.adListener.onFail(new Exception("Load rewardedvideo ad fail"));
        }
    }

    /**
     * Callbacks for the host app. Any of them may be called from the UI thread or from a click or
     * bridge path.
     */
    public interface RewardedvideoAdListener {
        void onShow(RewardedVideoView rewardedVideovideo);

        void onDismiss(RewardedVideoView rewardedVideoView);

        void onLoaded(RewardedVideoView rewardedVideoView);

        void onClick(RewardedVideoView rewardedVideoView);

        void onFail(Exception e);

        void onNoAdAvailable(RewardedVideoView rewardedVideoView);
        void onReward(RewardedVideoView rewardedVideoView);
    }

    public void setRewardedvideoAdListener(RewardedvideoAdListener adListener) {
        this.adListener = adListener;
    }

    public RewardedvideoAdListener getRewardedvideoAdListener() {
        return this.adListener;
    }

    /**
     * Reads the ad through the controller's view, which is built from this view when the
     * controller is created here, and copies that ad into the controller.
     */
    public void showPreloadedAd(String id) {
        if(adController == null)
            adController = new RewardedVideoController(mContext, this);
        RewardedVideoController controller = this.adController;
        RewardedVideoView rewardedVideoView = controller.view;
        Ad adDisplayed = rewardedVideoView.getAdDisplayed();
        controller.ad = adDisplayed;
        if (adDisplayed != null) {
            // only ad markup is rendered here, in the web view
            if (adDisplayed.isadm == 1) {
                rewardedVideoView.setVisibility(View.VISIBLE);
                rewardedVideoView.getImageView().setVisibility(View.GONE);
                rewardedVideoView.getImageWebView().setVisibility(View.VISIBLE);
                // The markup is loaded into the web view, and the page then drives playback and
                // calls back through the bridge.
                HtmlUtils.loadHtml(rewardedVideoView.getImageWebView(), controller.ad.adm);
                // The id the activity passes, which is the placement id, is sent with the
                // impression.
                rewardedVideoView.getTracker().reportImpression(controller.ad, id);
                rewardedVideoView.getRewardedvideoAdListener().onShow(rewardedVideoView);
            } else {
                // Ads that are not markup are hidden and reported as unavailable, and the activity
                // stays open.
                rewardedVideoView.setVisibility(View.GONE);
                rewardedVideoView.getRewardedvideoAdListener().onNoAdAvailable(rewardedVideoView);
            }
        } else {
            rewardedVideoView.setVisibility(View.GONE);
            Log.i("AdCaffe", "rewardedvideoViewController showAd");
            rewardedVideoView.getRewardedvideoAdListener().onNoAdAvailable(rewardedVideoView);
        }
    }

    public void setAdDisplayed(Ad ad) {
        this.ad = ad;
    }

    public void setActivity(com.ad.adcaffe.adview.rewardedvideo.RewardedVideoActivity activity) {
        this.activity = activity;
    }

    public WebView getImageWebView() {
        return this.webView;
    }

    public ImageView getImageView() {
        return this.imageView;
    }

    public TrackReporter getTracker() {
        return this.tracker;
    }

    public String getmPlacementID() {
        return this.placementId;
    }

    public ImageButton getCloseButton() {
        return this.closeButton;
    }

    public Button getTimer_image() {
        return this.timerButton;
    }

    public void setClickCount(int click) {
        this.clickCount = click;
    }

    public void noop() {
    }

    /**
     * The page calls this from a background thread, so revealing the close button is posted to the
     * activity's UI thread. The call is ignored when no activity is attached.
     */
    @Override
    @JavascriptInterface
    public void showClose() {
        Log.i("adcaffe", "showClose");
        if (this.activity != null) {
            this.activity.runOnUiThread(new ShowRewardedCloseButtonTask(this.activity));
        }
    }

    @Override
    @JavascriptInterface
    public void onPlayEnd() {

    }

    /**
     * Forwards to grantReward, which posts its own UI work. The call is ignored before the
     * activity attaches or after onDestroy detaches it.
     */
    @Override
    @JavascriptInterface
    public void onReward() {
        Log.i("adcaffe", "onReward");
        Log.i("12222", "on onReward");
        if (this.activity != null) {
            this.activity.grantReward();
        }
    }

    /**
     * The duration goes to the same task constructor the activity uses with remainingMillis.
     */
    @JavascriptInterface
    public void startCountDownCloseButton(long duration) {
        Log.i("adcaffe", "startCountDownCloseButton");
        if (this.activity != null) {
            this.activity.runOnUiThread(new RewardedCountdownTask(this.activity, duration));
        }
    }

    /**
     * Runs the page's pauseVideo function through a javascript: URL. The activity calls this on
     * onStop.
     */
    @JavascriptInterface
    public void pasueVideo() {
        try {
            this.webView.loadUrl("javascript:pauseVideo()");
            Log.i("12222", "pause web view video");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the page's resumeVideoPlay function. The activity's onRestart calls it when a countdown
     * was interrupted.
     */
    @JavascriptInterface
    public void resumeVideo() {
        try {
            this.webView.loadUrl("javascript:resumeVideoPlay()");
            Log.i("12222", "resume web view video");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the text of the loading overlay that the buyer-type-three click path shows with blank
     * text.
     */
    public void setRedirectHint(String hint) {
        this.progressInfo.setText(hint);
    }
}
