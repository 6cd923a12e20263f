package app.segment.api;

import android.util.Log;

import org.jetbrains.annotations.NotNull;

/**
 * Writes every HTTP log line at error level under the tag "upload".
 */
public final class HttpLogger implements v0.b.a.b {
    @Override
    public final void a(@NotNull String message) {
        Log.e("upload", message);
    }
}
