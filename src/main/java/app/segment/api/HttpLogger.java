/*
 * Sends the OkHttp logging interceptor's lines to the Android error log under the tag upload.
 */
package app.segment.api;

import android.util.Log;

import org.jetbrains.annotations.NotNull;

public final class HttpLogger implements okhttp3.logging.HttpLoggingInterceptor.Logger {
    @Override
    public final void log(@NotNull String message) {
        Log.e("upload", message);
    }
}
