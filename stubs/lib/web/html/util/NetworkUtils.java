/* Stand-in for the ad SDK (AdCaffe utilities): not the real SDK; only the members this project calls. */
package lib.web.html.util;

import android.webkit.WebView;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    /** Shows an ad markup (HTML) in the web view. */
    public static void loadHtml(WebView webView, String html) {
        if (webView != null && html != null) {
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }
    }
}
