/* Stand-in for the ad SDK (AdCaffe MRAID part): not the real SDK; only the members this project calls. */
package com.ad.adcaffe.adview.mraid;

import android.content.Context;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ad.adcaffe.adview.mraid.enums.MraidOrientation;

import java.net.URI;

/**
 * Plain bridge between an MRAID creative and its web view: loads the creative's HTML and reports
 * when the page has loaded or failed. No MRAID script is injected.
 */
public class MraidBridge {
    private final MraidBridgeListener listener;
    private MraidWebView webView;

    public MraidBridge(MraidBridgeListener listener, MraidWebView webView) {
        this.listener = listener;
        this.webView = webView;
    }

    public void attachView(MraidWebView view) {
        webView = view;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                listener.onPageLoaded();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                listener.onPageFailedToLoad();
            }
        });
    }

    public void setContentHtml(String html) {
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    public void notifyReady() {
    }

    public static class MraidWebView extends WebView {
        public MraidWebView(Context context) {
            super(context);
        }
    }

    public interface MraidBridgeListener {
        void onPageLoaded();

        void onPageFailedToLoad();

        void onVisibilityChanged(boolean isVisible);

        void onClose();

        void onUseCustomClose(boolean useCustomClose);

        void onResize(int width, int height, int offsetX, int offsetY, CloseableLayout.ClosePosition closePosition,
                      boolean allowOffscreen);

        void onExpand(URI uri, boolean shouldUseCustomClose);

        void onSetOrientationProperties(boolean allowOrientationChange, MraidOrientation orientation);

        boolean onJsAlert(String message, JsResult result);

        boolean onConsoleMessage(ConsoleMessage consoleMessage);

        void onUserClick();

        void onOpen(URI uri);

        void onPlayVideo(URI uri);
    }
}
