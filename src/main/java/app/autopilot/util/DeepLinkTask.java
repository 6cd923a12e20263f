/*
 * Holds the arguments of one deep-link call so they can be run later as a Runnable. run passes all
 * five fields unchanged to app.common.CommonUtils.callWithRetryOrEmpty, not to the CommonUtils in
 * this package.
 */
package app.autopilot.util;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import app.common.CommonUtils;

public final class DeepLinkTask implements Runnable {
    public final Context context;
    public final Uri uri;
    public final String source;
    public final String target;
    public final Bundle extras;

    public DeepLinkTask(Context context, Uri uri, String source, String target, Bundle extras) {
        this.context = context;
        this.uri = uri;
        this.source = source;
        this.target = target;
        this.extras = extras;
    }

    @Override
    public void run() {
        CommonUtils.callWithRetryOrEmpty(context, uri, source, target, extras);
    }
}
