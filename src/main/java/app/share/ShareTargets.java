/*
 * Predefined share targets, built once when the class loads.
 */
package app.share;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public final class ShareTargets {
    @JvmField
    @NotNull
    public static final ShareTarget DEFAULT_TARGET;
    @JvmField
    @NotNull
    public static final ShareTarget FIRST_TARGET;
    @JvmField
    @NotNull
    public static final ShareTarget SECOND_TARGET;

    static {
        // The timeline target carries -1. The two session targets share one platform and differ
        // only by request code, 0 and 1.
        DEFAULT_TARGET = new ShareTarget(SharePlatform.TimelinePlatform.INSTANCE, -1);
        SharePlatform sessionPlatform = SharePlatform.SessionPlatform.INSTANCE;
        FIRST_TARGET = new ShareTarget(sessionPlatform, 0);
        SECOND_TARGET = new ShareTarget(sessionPlatform, 1);
    }
}
