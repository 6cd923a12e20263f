/* Stand-in for the ad SDK (AdCaffe utilities): not the real SDK; only the members this project calls. */
package webtools.content.html.utils;

import android.webkit.WebView;

public final class HtmlUtils {
    private HtmlUtils() {
    }

    /** Shows an ad markup (HTML) in the web view. */
    public static void loadHtml(WebView webView, String html) {
        if (webView != null && html != null) {
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }
    }
}
