/*
 * WeChat share provider. The constructor keeps the app id, and init, which runs at registration,
 * creates the IWXAPI for that id and registers the app with it. api stays null until init runs, so
 * init must come before any use of it.
 */
package app.share.wechat;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.share.ShareProvider;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class WeChatShareProvider implements ShareProvider<BitmapShareData> {
    public final String appId;
    public IWXAPI api;

    @Override
    public void init(@NotNull Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        // The created api is stored before registerApp, so later calls reuse this same instance.
        IWXAPI createdApi = WXAPIFactory.createWXAPI(context, this.appId, false);
        Intrinsics.checkNotNullExpressionValue(createdApi, "WXAPIFactory.createWXAPI(context, appId, false)");
        this.api = createdApi;
        if (createdApi == null) {
            Intrinsics.throwUninitializedPropertyAccessException("api");
            throw null;
        }
        createdApi.registerApp(this.appId);
    }

    public WeChatShareProvider(@NotNull String appId, @NotNull String appSecret) {
        this.appId = appId;
    }
}
