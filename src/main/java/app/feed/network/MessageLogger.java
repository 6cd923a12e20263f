/*
 * HTTP logger that forwards each message to OkHttp's default logger, but substitutes a fixed
 * notice for oversized ones.
 */
package app.feed.network;

import org.jetbrains.annotations.NotNull;

public final class MessageLogger implements okhttp3.logging.HttpLoggingInterceptor.Logger {
    @Override
    public void log(@NotNull String str) {
        // very long messages are replaced by a short notice
        if (str.length() < 100000) {
            // The bound is strict: a 99999-character message is logged as is, while a
            // 100000-character one gets the notice.
            okhttp3.logging.HttpLoggingInterceptor.Logger.DEFAULT.log(str);
        } else {
            okhttp3.logging.HttpLoggingInterceptor.Logger.DEFAULT.log("too much message to log");
        }
    }
}
