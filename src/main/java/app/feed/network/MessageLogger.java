package app.feed.network;

import org.jetbrains.annotations.NotNull;

/**
 * A message of exactly 100000 characters is already replaced.
 */
public final class MessageLogger implements v0.b.a.b {
    @Override
    public void a(@NotNull String str) {
        // very long messages are replaced by a short notice
        if (str.length() < 100000) {
            ((LogcatLogger) v0.b.a.b.a_4).a(str);
        } else {
            ((LogcatLogger) v0.b.a.b.a_4).a("too much message to log");
        }
    }
}
