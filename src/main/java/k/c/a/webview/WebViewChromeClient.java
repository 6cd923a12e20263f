package k.c.a.webview;

import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;

public final class WebViewChromeClient extends WebChromeClient {

    @Override
    public boolean onJsConfirm(@NonNull WebView view, @NonNull String url, @NonNull String message, @NonNull JsResult result) {
        Log.d("WebView Utils", message);
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsPrompt(@NonNull WebView view, @NonNull String url, @NonNull String message, @NonNull String defaultValue, @NonNull JsPromptResult result) {
        Log.d("WebView Utils", message);
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsBeforeUnload(@NonNull WebView view, @NonNull String url, @NonNull String message, @NonNull JsResult result) {
        Log.d("WebView Utils", message);
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsAlert(@NonNull WebView view, @NonNull String url, @NonNull String message, @NonNull JsResult result) {
        Log.d("WebView Utils", message);
        result.confirm();
        return true;
    }
}
