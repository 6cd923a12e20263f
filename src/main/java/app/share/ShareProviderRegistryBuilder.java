/*
 * Collects share providers keyed by platform and initializes each one with the builder's context
 * as it is added.
 */
package app.share;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class ShareProviderRegistryBuilder {
    public final Map<SharePlatform, ShareProvider<?>> providers = new LinkedHashMap<>();
    public Context context;

    @NotNull
    public final ShareProviderRegistryBuilder register(@NotNull SharePlatform platform, @NotNull ShareProvider<?> provider) {
        // context must be set before the first register call; otherwise this throws an
        // uninitialized-property exception.
        Context currentContext = this.context;
        if (currentContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        } else {
            provider.init(currentContext);
            // Registering a platform again replaces the earlier provider; the LinkedHashMap keeps
            // registration order.
            this.providers.put(platform, provider);
            return this;
        }
    }
}
