/*
 * Error handler for the upload subscription. It logs any failure and reports the localized
 * no-internet text through onError, whatever the real cause was.
 */
package app.segment.api;

import android.util.Log;

import app.utils.ResourceUtils;

import photo.collage.cn.R;

import kotlin.jvm.functions.Function1;

public final class ErrorConsumer<T> implements io.reactivex.functions.Consumer {

    @Override
    public void accept(Object input) {
        Throwable it = (Throwable) input;
        // A null throwable is ignored, and onError is not called.
        if (it != null) {
            Log.d("UploadManager", "uploadImageInternal: " + it.getMessage());
            onError.invoke(ResourceUtils.getStringRes(R.string.community_toast_no_internet));
        }
    }

    public final Function1 onError;

    public ErrorConsumer(Function1 onError) {
        this.onError = onError;
    }
}
