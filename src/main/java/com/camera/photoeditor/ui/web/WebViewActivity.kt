/*
 * Shows a web page in a full-screen WebView. start() packs a URL and a margin flag into the
 * launching Intent. onCreate configures the WebView, loads that URL and optionally insets the
 * view. SurveyWebViewClient sends each later navigation back into the same view and closes the
 * activity once a survey thanks page is reached.
 */
package com.camera.photoeditor.ui.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.databinding.WebViewBinding
import app.cache.sync.DensityUtils
import photo.collage.cn.R

class WebViewActivity : AppCompatActivity() {
    /**
     * Inner so that it can call finish() on the enclosing activity.
     */
    inner class SurveyWebViewClient : WebViewClient() {
        /**
         * Returning true tells the WebView that navigation is handled here, and the URL is then
         * loaded explicitly in the same view, so links stay inside this activity instead of
         * opening a browser.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (url != null && url.contains("https://zh.surveymonkey.com/survey-thanks")) {
                this@WebViewActivity.finish()
            }
            view?.loadUrl(url)
            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: WebViewBinding = DataBindingUtil.setContentView<WebViewBinding>(this, R.layout.activity_webview)
        binding.lifecycleOwner = this
        val webSettings: WebSettings = binding.webView.getSettings()
        // JavaScript and DOM storage are turned on for the page's scripts, while local file access
        // and mixed HTTP content on HTTPS pages are turned off.
        webSettings.setJavaScriptEnabled(true)
        webSettings.setDomStorageEnabled(true)
        webSettings.setAllowFileAccess(false)
        webSettings.setSupportZoom(false)
        webSettings.setBuiltInZoomControls(false)
        webSettings.setLoadWithOverviewMode(true)
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT)
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)
        // A wide viewport combined with overview mode fits the page's own width to the screen.
        webSettings.setUseWideViewPort(true)
        webSettings.setLoadWithOverviewMode(true)
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING)
        binding.webView.loadUrl(intent.getStringExtra(INTENT_EXTRA_URL))
        binding.webView.setWebViewClient(SurveyWebViewClient())
        binding.webView.requestFocusFromTouch()
        // Margins are converted from dp to pixels: 2 dp on the left, 10 dp on the top and bottom,
        // and none on the right. They are written into the view's existing layout params object in
        // place.
        if (intent.getBooleanExtra(INTENT_NEED_MARGIN, false)) {
            val webLayoutParams =
                binding.webView.getLayoutParams() as ViewGroup.MarginLayoutParams
            webLayoutParams.setMargins(
                DensityUtils.dp2px(this, 2f),
                DensityUtils.dp2px(this, 10f),
                0,
                DensityUtils.dp2px(
                    this,
                    10f
                )
            )
        }
    }

    companion object  {
        /**
         * Extra keys shared by start() and onCreate().
         */
        const val INTENT_EXTRA_URL = "intent_extra_url"
        const val INTENT_NEED_MARGIN = "intent_need_margin"
        fun start(context: Context, url: String, extra: Boolean) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(INTENT_EXTRA_URL, url)
            intent.putExtra(INTENT_NEED_MARGIN, extra)
            context.startActivity(intent)
        }
    }
}
