package app.feed.network;

import org.jetbrains.annotations.NotNull;

/**
 * Passes each message unchanged to v0.a.l.h.j.
 */
public final class LogcatLogger implements v0.b.a.b {
    @Override
    public void a(@NotNull String str) {
        v0.a.l.h.a companion = v0.a.l.h.c_3;
        v0.a.l.h.j(v0.a.l.h.a_4, str, 0, null, 6, null);
    }
}
