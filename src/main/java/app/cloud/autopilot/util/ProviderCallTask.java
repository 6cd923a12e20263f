package app.cloud.autopilot.util;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import app.common.CommonUtils;

/**
 * One provider call made off the caller's thread (CommonUtils.postCall); its answer is not used.
 */
public class ProviderCallTask implements Runnable {
    public final Context context;
    public final Uri uri;
    public final String method;
    public final String arg;
    public final Bundle extras;

    public ProviderCallTask(Context context, Uri uri, String method, String arg, Bundle extras) {
        this.context = context;
        this.uri = uri;
        this.method = method;
        this.arg = arg;
        this.extras = extras;
    }

    @Override
    public void run() {
        CommonUtils.callWithRetry(context, uri, method, arg, extras);
    }
}
