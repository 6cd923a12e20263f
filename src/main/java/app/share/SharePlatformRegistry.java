package app.share;

import kotlin.jvm.internal.Intrinsics;

public final class SharePlatformRegistry {
    public static final SharePlatformRegistry INSTANCE = null;
    public static final ShareProviderRegistryBuilder registry = new ShareProviderRegistryBuilder();

    /**
     * Throws when no provider is registered for the platform. The cast is unchecked, so a wrong T
     * fails later at the caller.
     */
    public static final <T extends ShareProvider<?>> T getProvider(SharePlatform platform) {
        Object provider = registry.providers.get(platform);
        if (provider == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return (T) provider;
    }
}
