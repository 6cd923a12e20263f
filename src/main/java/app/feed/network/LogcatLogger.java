package app.feed.network;

import org.jetbrains.annotations.NotNull;

/**
 * Passes each message unchanged to Platform.log at INFO level.
 */
public final class LogcatLogger implements okhttp3.logging.HttpLoggingInterceptor.Logger {
    @Override
    public void log(@NotNull String str) {
        okhttp3.internal.platform.Platform.Companion.get().log(str, okhttp3.internal.platform.Platform.INFO, null);
    }
}
