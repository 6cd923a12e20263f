/*
 * Pairs a share platform with a request code; a null platform is rejected.
 */
package app.share;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class ShareTarget {
    @NotNull
    public final SharePlatform platform;
    public final int requestCode;

    public ShareTarget(@NotNull SharePlatform sharePlatform, int requestCode) {
        if (sharePlatform == null) {
            Intrinsics.checkNotNullParameter(null, "sharePlatform");
            throw null;
        } else {
            this.platform = sharePlatform;
            this.requestCode = requestCode;
        }
    }
}
