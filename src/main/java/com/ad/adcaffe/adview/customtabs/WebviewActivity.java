/*
 * Shows an ad landing page in a full-screen WebView, with close, back and forward buttons; the
 * page URL comes from the "extra.url" intent extra. The WebViewClient shows the back and forward
 * buttons only when history allows that move, and it hands any link with a non-http(s) scheme to
 * another app instead of loading it. When the page starts a download, the URL is opened in a
 * Custom Tab and finishOnResume is set, so onResume closes this activity once the user comes back
 * from the tab.
 */
package com.ad.adcaffe.adview.customtabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.browser.customtabs.CustomTabsIntent;

import lib.support.web.util.NetworkUtils;

import photo.collage.cn.R;


public class WebviewActivity extends Activity {

    /**
     * Holds this activity so the inner DownloadHandler can pass it as the Context for Custom Tabs;
     * onCreate sets it before any page loads.
     */
    public Activity activity;
    public WebView webView;
    public AppCompatImageView backButton;
    public AppCompatImageView forwardButton;
    public AppCompatImageView closeButton;
    /**
     * Set only after a download URL has been handed to a Custom Tab; onResume reads it to close
     * this screen when the user returns.
     */
    public boolean finishOnResume = false;

    public WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {

            // Runs after each page load, so button visibility follows the history; on the first
            // page both buttons stay invisible, as onCreate left them.
            if (WebviewActivity.this.webView.canGoBack()) {
                WebviewActivity.this.backButton.setVisibility(View.VISIBLE);
            }
            else {
                WebviewActivity.this.backButton.setVisibility(View.INVISIBLE);
            }

            if (WebviewActivity.this.webView.canGoForward()) {
                WebviewActivity.this.forwardButton.setVisibility(View.VISIBLE);
            }
            else {
                WebviewActivity.this.forwardButton.setVisibility(View.INVISIBLE);
            }

            super.onPageFinished(view, url);
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Context context = view.getContext();

            try {
                String scheme = Uri.parse(url).getScheme();

                // A missing or empty scheme falls through to false, so such URLs still load in the
                // WebView.
                if (!TextUtils.isEmpty(scheme) && !scheme.equals("http") && !scheme.equals("https")) {

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // NEW_TASK is needed because the intent is started from the application
                    // context rather than from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // If no app can take the intent, nothing starts but true is still returned, so
                    // the link is dropped rather than loaded as a page.
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.getApplicationContext().startActivity(intent);
                    }

                    return true;
                }

            }
            catch (Throwable ex) {
                ex.printStackTrace();
            }

            return false;
        }
    };

    /**
     * A download the page triggers is not saved here; its URL is opened in a Custom Tab instead.
     */
    public class DownloadHandler implements DownloadListener {

        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

            try {
                Log.i("AdCaffe", "url=" + url);
                Log.i("AdCaffe", "userAgent=" + userAgent);
                Log.i("AdCaffe", "contentDisposition=" + contentDisposition);
                Log.i("AdCaffe", "mimetype=" + mimetype);
                Log.i("AdCaffe", "contentLength=" + contentLength);

                Uri uri = Uri.parse(url);

                CustomTabsIntent.Builder customTabsIntent = new CustomTabsIntent.Builder();

                customTabsIntent.setStartAnimations(activity, R.anim.slide_in_right, R.anim.slide_out_left);
                customTabsIntent.setExitAnimations(activity, R.anim.slide_in_right, R.anim.slide_out_left);

                final CustomTabsIntent currentCustomTabsIntent = customTabsIntent.build();
                // When a Custom Tabs package is found, the intent is pinned to it; otherwise the
                // system picks the handler.
                final String chromePackageName = NetworkUtils.getCustomTabsPackageName(activity);

                if (chromePackageName != null && chromePackageName.length() > 0) {
                    currentCustomTabsIntent.intent.setPackage(chromePackageName);
                }

                // Launch custom tabs
                currentCustomTabsIntent.launchUrl(activity, uri);

                // Reached only if launchUrl did not throw, so a failed launch leaves this screen
                // open.
                finishOnResume = true;
            }
            catch (Exception ex) {
                ex.printStackTrace();
                Log.i("AdCaffe", "download failed");
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_adcaffe_webview);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        activity = this;

        closeButton = findViewById(R.id.webview_activity_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String url = getIntent().getStringExtra("extra.url");
        webView = findViewById(R.id.webview);
        webView.setWebViewClient(webViewClient);

        WebSettings webSettings = webView.getSettings();
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setDownloadListener(new DownloadHandler());
        webView.loadUrl(url);

        backButton = findViewById(R.id.webview_activity_back_button);
        backButton.setVisibility(View.INVISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The on-screen back button leaves the activity when there is no history to go
                // back to.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                else {
                    finish();
                }
            }
        });

        forwardButton = findViewById(R.id.webview_activity_forward_button);
        forwardButton.setVisibility(View.INVISIBLE);
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (webView.canGoForward()) {
                    webView.goForward();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The hardware back key walks WebView history first; only with no history does default
        // handling close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {

        // Coming back from the Custom Tab that was opened for a download closes this screen.
        if (finishOnResume) {
            finish();
        }

        super.onResume();
    }
}
