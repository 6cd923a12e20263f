/*
 * Share provider whose setup only stores the context it is given at registration; a null context
 * throws.
 */
package app.share.link;

import android.content.Context;

import app.share.ShareProvider;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class ContextShareProvider implements ShareProvider<ActivityShareData> {
    public Context context;

    @Override
    public void init(@NotNull Context context) {
        if (context != null) {
            this.context = context;
        } else {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
    }
}
