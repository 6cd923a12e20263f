/*
 * Shows an MRAID ad inside a FrameLayout. fillMraidView builds a web view with JavaScript, app
 * cache and DOM storage enabled, sizes it from the ad format, and hands it with the HTML to an
 * MraidBridge before adding it as this layout's child. Bridge events come back through
 * mraidBridgeListener: page load sends notifyReady and then onShow, a user click forwards onClick,
 * and an open request starts a browsable view intent. The other bridge events only log. Any
 * exception during setup is sent to onRenderFailed instead of adding the view.
 */
package com.ad.adcaffe.adview.mraid;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.ad.adcaffe.adview.mraid.enums.MraidAdFormat;
import com.ad.adcaffe.adview.mraid.enums.MraidOrientation;
import com.ad.adcaffe.network.AdCaffeManager;

import java.net.URI;

import toolkit.common.ui.util.DisplayUtils;

public class MraidView extends FrameLayout {

    public static final String TAG = "AdCaffeMraid";

    private MraidAdFormat mType;
    private String mHtmlData;
    private Context mContext;
    /**
     * Points at this view so the anonymous listeners below can pass it out, since inside them this
     * refers to the listener object.
     */
    private MraidView mMraidView;
    private MraidAdListener mMraidAdListener;
    private MraidBridge mBridge;

    /**
     * Pixel size of the web view, set by fillMraidView. It stays 0 until then, and for a format
     * other than the three handled it keeps whatever an earlier fill left.
     */
    public int width = 0;
    public int height = 0;

    public MraidView(@NonNull Context context) {
        super(context);

        // The application context outlives any activity, but starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK, which onOpen sets.
        mContext = context.getApplicationContext();
        mMraidView = this;
        // Field initializers run before this body, so defaultListener already exists here and
        // callbacks have a logging target until fillMraidView installs the caller's listener.
        mMraidAdListener = defaultListener;
    }

    public void fillMraidView(MraidAdFormat type, String data, MraidAdListener listener){

        mType = type;
        mHtmlData = data;
        mMraidAdListener = listener;

        try{
            // first setup mraid view
            MraidBridge.MraidWebView mraidWebView = new MraidBridge.MraidWebView(mContext);

            mraidWebView.getSettings().setJavaScriptEnabled(true);
            // enable caches
            mraidWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 100); // 100MB
            mraidWebView.getSettings().setAppCachePath(mContext.getCacheDir().getAbsolutePath());
            mraidWebView.getSettings().setAllowFileAccess(true);
            mraidWebView.getSettings().setAppCacheEnabled(true);
            mraidWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            mraidWebView.getSettings().setDomStorageEnabled(true);
            // This switch is static and applies to every WebView in the process. It is on only
            // when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled(
                    (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

            // Banner formats use fixed dp sizes (320x50 and 300x169), converted to pixels for this
            // view. The interstitial takes the full screen size reported by AdCaffeManager.
            if (mType.equals(MraidAdFormat.MRAID_BANNER)){
                width =DisplayUtils.dpToPx(320,mMraidView);
                height=DisplayUtils.dpToPx(50,mMraidView);
            }
            if (mType.equals(MraidAdFormat.MRAID_LARGE_BANNER)){
                width =DisplayUtils.dpToPx(300,mMraidView);
                height=DisplayUtils.dpToPx(169,mMraidView);
            }
            if (mType.equals(MraidAdFormat.MRAID_INTERSTITIAL)){
                width = AdCaffeManager.getInstance(mContext).getScreenWidth();
                height = AdCaffeManager.getInstance(mContext).getScreenHeight();
            }

            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width,height);

            mraidWebView.setLayoutParams(param);

            mBridge = new MraidBridge(mraidBridgeListener,mraidWebView);
            mBridge.attachView(mraidWebView);

            mBridge.setContentHtml(mHtmlData);


            // The web view is attached only after the bridge holds it and its HTML. If any step
            // above throws, nothing is added and the listener gets onRenderFailed.
            mMraidView.addView(mraidWebView);

        }catch (Exception e){
            Log.e(TAG,"exception happend when rendering mraid ad");

            e.printStackTrace();
            mMraidAdListener.onRenderFailed(e);
        }
    }


    /**
     * Turns bridge events into calls on mMraidAdListener. Only load, click and open do more than
     * log.
     */
    private MraidBridge.MraidBridgeListener mraidBridgeListener = new MraidBridge.MraidBridgeListener() {
        @Override
        public void onPageLoaded() {
            Log.d(TAG,"onPageLoaded");
            // The bridge is told the page is ready before the host hears onShow, so the ad content
            // is notified first.
            mBridge.notifyReady();
            mMraidAdListener.onShow(mMraidView);
        }

        @Override
        public void onPageFailedToLoad() {
            Log.d(TAG,"onPageFailedToLoad");
        }

        @Override
        public void onVisibilityChanged(boolean isVisible) {
            Log.d(TAG,"onVisibilityChanged");
        }

        @Override
        public void onClose() {

            Log.d(TAG,"onClose");
        }

        @Override
        public void onUseCustomClose(boolean useCustomClose) {
            Log.d(TAG,"onUseCustomClose");
        }

        @Override
        public void onResize(int width, int height, int offsetX, int offsetY, @NonNull CloseableLayout.ClosePosition closePosition,
                             boolean allowOffscreen) {
            Log.d(TAG,"onResize");
        }

        @Override
        public void onExpand(URI uri, boolean shouldUseCustomClose) {

            Log.e(TAG,"onExpand");
        }

        @Override
        public void onSetOrientationProperties(boolean allowOrientationChange, MraidOrientation orientation) {
            Log.d(TAG,"onSetOrientationProperties");
        }

        @Override
        public boolean onJsAlert(@NonNull String message, @NonNull JsResult result) {

            Log.d(TAG,"onJsAlert");
            return false;
        }

        @Override
        public boolean onConsoleMessage(@NonNull ConsoleMessage consoleMessage) {
            Log.d(TAG,"onConsoleMessage");
            return false;
        }

        @Override
        public void onUserClick() {

            Log.d(TAG,"onUserClick");

            mMraidAdListener.onClick(mMraidView);
        }

        @Override
        public void onOpen(URI uri) {

            Log.d(TAG,"onOpen");
            // A null URI is ignored, so no intent is built.
            if (uri == null) {
                return;
            }
            Log.d(TAG,uri.toString());

            String url = uri.toString();
            Uri mUri = Uri.parse(url);
            Intent mIntent = new Intent(Intent.ACTION_VIEW,mUri);
            // Clearing the component and selector makes Android resolve the intent only from the
            // action, the browsable category and the URI, not from an explicit target.
            mIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            mIntent.setComponent(null);
            mIntent.setSelector(null);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                mContext.startActivity(mIntent);
            } catch (ActivityNotFoundException e) {
                Log.e(TAG,"no activity found to open url");
            }
        }

        @Override
        public void onPlayVideo(URI uri) {

            Log.d(TAG,"onPlayVideo");
        }
    };

    /**
     * Host callbacks. onShow fires once the page has loaded, and onRenderFailed fires when
     * fillMraidView throws.
     */
    public interface MraidAdListener {
        void onClick(MraidView view);
        void onShow(MraidView view);
        void onRenderFailed(Exception e);
    }

    private MraidAdListener defaultListener = new MraidAdListener() {
        @Override
        public void onClick(MraidView view) {
            Log.d(TAG,"mraid ad clicked.");
        }

        @Override
        public void onShow(MraidView view) {
            Log.d(TAG,"mraid ad displayed.");

        }

        @Override
        public void onRenderFailed(Exception e) {
            Log.e(TAG,"Fail to render mraid ad.");
            e.printStackTrace();
        }
    };

    public MraidAdFormat getmType() {
        return mType;
    }

    public String getmHtmlData() {
        return mHtmlData;
    }
}
