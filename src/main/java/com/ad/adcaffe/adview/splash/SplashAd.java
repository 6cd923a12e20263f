package com.ad.adcaffe.adview.splash;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.ad.adcaffe.Model.Ad;
import com.ad.adcaffe.adview.AdCaffeAd;
import com.ad.adcaffe.adview.AdcaffeWebViewBridge;
import com.ad.adcaffe.adview.BidRequestListener;
import com.ad.adcaffe.adview.customtabs.WebviewActivity;
import com.ad.adcaffe.adview.utils.AdCaffeView;
import com.ad.adcaffe.network.AdCaffeManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

import k.c.a.webview.AdFormat;
import k.c.a.core.AppContextHolder;
import k.c.a.core.AdCache;
import k.c.a.core.TrackReporter;
import k.c.a.core.AdEntry;
import k.c.a.core.TrackUtils;

import photo.collage.cn.R;

/**
 * 开屏广告
 * SplashAd is a view to render advertisement for splash view.
 */

public class SplashAd extends AdCaffeView implements AdCaffeAd, AdcaffeWebViewBridge {

    private Gson mGson;
    private SplashAd mSplashAd = this;


    private int clickCount = 0;
    private String mPlacementID = "";    // placement id used for bid request and reporting

    private int buyerType;
    // 请求ID
    private String requestID = "";
    // 点击量 记数用
    private int web_click_count = 0;


    private double price; // price of this ad
    private String showReqID = ""; // request id generated for each show
    private Ad adDisplayed; // the ad that has been loaded and also displayed
    private TrackReporter mTracker; // to report tracking data when user interact
    private SplashAdListener mSplashAdListener; // callback listener when completion or error happened.
    private SplashAdController mSplashAdController; // the controller that stages the ad into container
    private boolean isAdLoaded = false;
    private AppContextHolder mLoader;
    private BidRequestListener mBidRequestListener; // callback listener when bid request completed.

    private ImageView ad_icon; // 广告icon
    private Button close_button; // 关闭按钮
    private ImageView imageView; // 图片模板 模板1
    private WebView imageWebView; // HTML模板 模板2

    private CountDownTimer timer; // 广告5秒计时器

    private boolean trackBreaked; // 视频播放中断了才需要上报breaked
    private volatile boolean videoPlayEnd; // 视频播放完了才需要上报playEnd

    public void fetchServerBid() {
        try {
            // AdCache中检索用于Splash的缓存项广告，取出后从缓存中移除。
            AdCache cache = AdCache.getInstance();
            AdEntry cacheEntry;
            synchronized (cache.splashLock) {
                cacheEntry = cache.splashCache.get(mPlacementID);
                cache.splashCache.remove(mPlacementID);
            }

            // 缓存中没有找到广告就返回
            if(cacheEntry == null){
                mBidRequestListener.onFail(new Exception("No splash ad bid"));
                return;
            }

            // 得到广告填充回调给response,让开发者选择何时渲染
            adDisplayed = cacheEntry.ad;
            price = cacheEntry.ad.price;
            buyerType = cacheEntry.ad.buyertype;
            requestID = cacheEntry.placementId;

            // return response to publisher
            mBidRequestListener.onResponse(mSplashAd);


        } catch (Exception e) {
            e.printStackTrace();
            mBidRequestListener.onFail(e);
        }

    }

    public void notifyLoss(String adid, String id, double secondPrice, String reason) {

    }

    public void showAd(ViewGroup container) {
        // 开始展示广告
        if (!isAdLoaded) {
            Log.e("AdCaffe", "No Ad Loaded. Please load Ad before invoke show method.");
            mSplashAdListener.onNoAdAvailable(mSplashAd);
            return;
        }
        showReqID = UUID.randomUUID().toString();
        try {
            AdCaffeManager.getInstance(mContext).getScreenHeight();
            AdCaffeManager.getInstance(mContext).getScreenWidth();
            Objects.requireNonNull(mTracker);
            // 如果控制器为空，则新建控制器
            if (mSplashAdController == null) {
                mSplashAdController = new SplashAdController(mContext, this);
            }

            Log.e("AdCaffe", "buyertype" + adDisplayed.buyertype);

            // 展示广告
            if (buyerType == 1) {
                mSplashAdController.showAd(mSplashAd, showReqID, mPlacementID, container);
            } else if (buyerType == 2) {
                mSplashAdController.showAd(mSplashAd, showReqID, mPlacementID, container);
            } else if (buyerType == 3) {
                mSplashAdController.showAd(mSplashAd, showReqID, mPlacementID, container);
            } else {
                Log.e("AdCaffe", "buyertype:" + adDisplayed.buyertype + ",");
                mSplashAdListener.onNoAdAvailable(mSplashAd);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("AdCaffe", "Internal error when showing interstitial ad");
            mSplashAdListener.onFail(e);
        }
    }

    // 点击事件
    public View.OnClickListener mOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (adDisplayed != null && clickCount == 0) {

                    if (adDisplayed.buyertype == 3 && adDisplayed.buyerid == 1) {

                        if (adDisplayed.ctaurl != null && adDisplayed.ctaurl.length() > 0) {

                            ArrayList<String> clickUrls = TrackUtils.getClickUrls(adDisplayed);

                            Intent webIntent = new Intent(mContext, WebviewActivity.class);
                            webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            webIntent.putExtra("extra.url", Uri.parse(adDisplayed.ctaurl).toString());
                            mContext.startActivity(webIntent);

                            for (String click : clickUrls) {
                                mTracker.reportClickUrl(click, adDisplayed.redirect);
                            }

                        }

                    }
                    else if (adDisplayed.buyertype == 3) {
                        if (adDisplayed.ctaurl != null && URLUtil.isHttpUrl(adDisplayed.ctaurl) || URLUtil.isHttpsUrl(adDisplayed.ctaurl)) {

                            ArrayList<String> clickUrls = TrackUtils.getClickUrls(adDisplayed);

                            Intent webIntent = new Intent(mContext, WebviewActivity.class);
                            webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            webIntent.putExtra("extra.url", Uri.parse(adDisplayed.ctaurl).toString());
                            mContext.startActivity(webIntent);

                            for (String click : clickUrls) {
                                mTracker.reportClickUrl(click, adDisplayed.redirect);
                            }

                        }
                    }

                    else {
                        if (adDisplayed.buyertype == 1) {
                            if (adDisplayed.deeplink != null && adDisplayed.deeplink.length() > 1) {
                                landByDeepLink();
                            } else {
                                landByUrl();
                            }
                        } else if (adDisplayed.buyertype == 2) {
                            if (adDisplayed.deeplink != null && adDisplayed.deeplink.length() > 1) {
                                landByDeepLink();
                            } else {
                                landByUrl();
                            }
                        }
                    }
                    mSplashAdListener.onClick(mSplashAd);
                    clickCount++;
                }
            } catch (Exception e) {
                e.printStackTrace();
                mSplashAdListener.onFail(e);
            }
        }
    };

    // 请求加载回调
    private AppContextHolder.Listener loaderListener = new AppContextHolder.Listener() {
        public void onSuccess(Ad ad) {
            try {
                adDisplayed = ad;
                price = ad.price;
                buyerType = ad.buyertype;
                mBidRequestListener.onResponse(mSplashAd);
            } catch (Exception e) {
                e.printStackTrace();
                mBidRequestListener.onFail(e);
            }
        }

        public void onFailed(Exception e) {
            // return response to publisher
            mBidRequestListener.onFail(e);
        }
    };

    // 关闭点击事件
    private View.OnClickListener onCloseButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!videoPlayEnd&&!trackBreaked){
                trackBreaked = true;
                mTracker.reportVideoBreak(adDisplayed);
            }

            mSplashAdListener.onDismiss(mSplashAd);
            timer.cancel();
        }
    };

    public SplashAd(Context context) {
        this(context, null);
    }

    public SplashAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        type = AdFormat.SPLASH;
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SplashAd(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        type = AdFormat.SPLASH;
        init(context, attrs);
    }

    // 初始化
    private void init(Context context, AttributeSet attrs) {
        Objects.requireNonNull(context, "Context cannot be null when Initialize a BannerView");
        mContext = context.getApplicationContext();
        mTracker = new TrackReporter(mContext);
        mGson = new Gson();
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setVisibility(GONE);
        mLoader = new AppContextHolder(mContext);

        // 加载视图需要的本地配置资源文件
        View view = FrameLayout.inflate(context, R.layout.splash_layout, this);

        // 点击监听
        imageView = view.findViewById(R.id.splash_image_view);
        imageView.setOnClickListener(mOnclickListener);

        // 配置imageWebView
        imageWebView = view.findViewById(R.id.webView);
        imageWebView.getSettings().setJavaScriptEnabled(true);
        imageWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 100);//设置缓冲大小，100M
        imageWebView.getSettings().setAppCachePath(mContext.getApplicationContext().getCacheDir().getAbsolutePath());
        imageWebView.getSettings().setAllowFileAccess(false);
        imageWebView.getSettings().setAppCacheEnabled(true);
        imageWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模式
        imageWebView.getSettings().setDomStorageEnabled(true);
        imageWebView.setWebViewClient(webViewClient);
        imageWebView.addJavascriptInterface(this, "adcaffejava");
        imageWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        ad_icon = view.findViewById(R.id.splash_ad_icon);
        ad_icon.setVisibility(INVISIBLE);

        close_button = view.findViewById(R.id.splash_close_button);
        close_button.setOnClickListener(onCloseButtonClickListener);
        close_button.setVisibility(INVISIBLE);


        FrameLayout framelayout = view.findViewById(R.id.splash_parent);
        // 动态设置framelayout的大小，使其充满整个屏幕
        if(AdCaffeManager.screenWidthPx != 0 &&AdCaffeManager.screenHeightPx !=0){
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(AdCaffeManager.screenWidthPx,AdCaffeManager.screenHeightPx);
            framelayout.setLayoutParams(lp);
        }else{
            // 获取屏幕尺寸
            DisplayMetrics dm = new DisplayMetrics();
            try {
                ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels;         //屏幕宽（像素，如：480px）
                int screenHeight = dm.heightPixels;       //屏幕高（像素，如：800px）
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screenWidth,screenHeight);
                framelayout.setLayoutParams(lp);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            Log.i("AdCaffe2", "ssl error");
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //handle url scheme
            if (adDisplayed.deeplink != null && adDisplayed.deeplink.length() > 1) {
                landByDeepLink(url);
            } else {
                landWebUrl(url);
            }
            if(!videoPlayEnd&&!trackBreaked){
                trackBreaked = true;
                mTracker.reportVideoBreak(adDisplayed);
            }
            mSplashAdListener.onClick(mSplashAd);
            return true;
        }
    };

    @Override
    @JavascriptInterface
    public void onPlayEnd(){
        videoPlayEnd = true;
        getTracker().reportVideoEnd(getAdDisplayed());
    }

    @Override
    @JavascriptInterface
    public void showClose(){

    }
    // 从deeplink跳转至其他app
    private void landByDeepLink() {
        landByDeepLink("");
    }

    private void landByDeepLink(String url) {
        try {
            ArrayList<String> clickUrls = TrackUtils.getClickUrls(adDisplayed);

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adDisplayed.deeplink));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);

            for (String click : clickUrls) {
                mTracker.reportClickUrl(click, adDisplayed.redirect);
            }

            mTracker.reportDeeplinkSuccess(adDisplayed);
        } catch (Exception e) {
            mTracker.reportDeeplinkFailure(adDisplayed);
            Log.e("AdCaffe", "No app can handle deep link.");
            e.printStackTrace();
            if (TextUtils.isEmpty(url)) {
                landByUrl();
            } else {
                landWebUrl(url);
            }
        }
    }

    private void landByUrl() {
        ArrayList<String> clickUrls = TrackUtils.getClickUrls(adDisplayed);

        Intent webIntent = new Intent(mContext, WebviewActivity.class);
        webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        webIntent.putExtra("extra.url", Uri.parse(adDisplayed.ctaurl).toString());
        mContext.startActivity(webIntent);

        for (String click : clickUrls) {
            mTracker.reportClickUrl(click, adDisplayed.redirect);
        }
    }

    private void landWebUrl(String url) {

        Log.i("adcaffe", "Redirect to" + url);

        if(web_click_count==0){
            ArrayList<String> clickUrls = TrackUtils.getClickUrls(adDisplayed);
            for (String click : clickUrls) {
                mTracker.reportClickUrl(click, adDisplayed.redirect);
            }
            web_click_count++;
        }


        Intent webIntent = new Intent(mContext, WebviewActivity.class);
        webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        webIntent.putExtra("extra.url", url);
        mContext.startActivity(webIntent);
    }

    /**
     * getter/setter methods.
     */
    public Ad getAdDisplayed() {
        return adDisplayed;
    }

    public ImageView getAdIcon() {
        return ad_icon;
    }

    public Button getCloseButton() {
        return close_button;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public WebView getImageWebView() {
        return imageWebView;
    }


    public String getPlacementID() {
        return mPlacementID;
    }

    public double getPrice() {
        return price;
    }

    public String getShowReqID() {
        return showReqID;
    }

    public SplashAdController getSplashAdController() {
        return mSplashAdController;
    }

    public SplashAdListener getSplashAdListener() {
        return mSplashAdListener;
    }

    public TrackReporter getTracker() {
        return mTracker;
    }

    // 准备加载
    public void preload() {
        // 防止没requestBid就加载了
        if (adDisplayed == null) {
            Log.e("AdCaffe", "Bid not attached. Call requestBid() before preload.");
            mSplashAdListener.onFail(new Exception("Bid not attached"));
            return;
        }

        if (adDisplayed.buyertype == 1){
            buyerType = 1;
            isAdLoaded = true;
            // return response to publisher
            price = adDisplayed.price;
            mSplashAdListener.onLoaded(mSplashAd);
        }

        else if (adDisplayed.buyertype == 2) {
            buyerType = 2;
            isAdLoaded = true;
            // return response to publisher
            price = adDisplayed.price;
            mTracker.reportNurls(adDisplayed);
            mSplashAdListener.onLoaded(mSplashAd);
        }
        else if (adDisplayed.buyertype == 3) {
            buyerType = 3;
            isAdLoaded = true;
            // return response to publisher
            price = adDisplayed.price;
            mSplashAdListener.onLoaded(mSplashAd);
        }


        if (!isAdLoaded) {
            mSplashAdListener.onFail(new Exception("Load splash ad fail"));
        }
    }

    public void release() {
        this.adDisplayed = null;
        this.price = 0;
        this.isAdLoaded = false;
        this.clickCount = 0;
        this.web_click_count =0;
        this.mPlacementID = "";
    }

    //请求广告
    public void requestBid(String placementId, BidRequestListener listener) {
        this.mBidRequestListener = listener;
        this.mPlacementID = placementId;
        fetchServerBid();
    }

    public void setSplashAdListener(SplashAdListener mSplashAdListener) {
        this.mSplashAdListener = mSplashAdListener;
    }

    public void startTimer(){
        // 五秒钟关闭广告播放页面
        timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Button button = mSplashAd.getCloseButton();
                button.setText(millisUntilFinished / 1000 + "秒|跳过");
            }

            @Override
            public void onFinish() {
                mSplashAdListener.onTimerFinish(mSplashAd);
            }
        }.start();
    }


    /**
     * SplashAdListener which contains callback methods for ad events.
     */
    public interface SplashAdListener {
        void onShow(SplashAd ad);
        void onClick(SplashAd ad);
        void onDismiss(SplashAd ad);
        void onTimerFinish(SplashAd ad);
        void onNoAdAvailable(SplashAd ad);
        void onLoaded(SplashAd ad);
        void onFail(Exception e);
    }
}
