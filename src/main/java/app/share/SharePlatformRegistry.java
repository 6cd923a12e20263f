/*
 * Builds a registry mapping each SharePlatform to its provider once, when the class loads, using
 * the application context. The static block sets the builder's context before registering
 * anything, because register needs it. getProvider then looks providers up by platform.
 */
package app.share;

import android.content.Context;

import com.camera.photoeditor.PhotoApplication;

import app.share.link.ContextShareProvider;
import app.share.wechat.WeChatShareProvider;
import photo.collage.cn.R;

import kotlin.jvm.internal.Intrinsics;

public final class SharePlatformRegistry {
    public static final SharePlatformRegistry INSTANCE = null;
    public static final ShareProviderRegistryBuilder registry = new ShareProviderRegistryBuilder();

    static {
        // The system chooser serves the timeline platform and WeChat the session platform; the
        // WeChat app id and secret are settings (string resources).
        Context context = PhotoApplication.getInstance();
        registry.context = context;
        registry.register(SharePlatform.TimelinePlatform.INSTANCE, new ContextShareProvider())
            .register(SharePlatform.SessionPlatform.INSTANCE, new WeChatShareProvider(
                context.getString(R.string.wechat_app_id), context.getString(R.string.wechat_app_secret)));
    }

    /**
     * Throws NullPointerException for a platform with no registered provider. The cast to T is
     * unchecked, so a wrong T fails only where the caller uses the result.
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
