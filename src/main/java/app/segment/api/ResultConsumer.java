/*
 * Success handler on the main thread. A null bitmap, meaning decoding failed, is reported through
 * onError with the no-internet text. Otherwise the bitmap, server time and transparency flag go to
 * onSuccess.
 */
package app.segment.api;

import android.graphics.Bitmap;

import app.utils.ResourceUtils;

import photo.collage.cn.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class ResultConsumer<T> implements io.reactivex.functions.Consumer {
    @Override
    public void accept(Object input) {
        UploadResult it = (UploadResult) input;
        Bitmap resultBitmap = it.bitmap;
        if (resultBitmap == null) {
            onError.invoke(ResourceUtils.getStringRes(R.string.community_toast_no_internet));
        } else {
            onSuccess.invoke(resultBitmap, it.time, it.isAlpha);
        }
    }

    public final Function1 onError;
    public final Function3 onSuccess;

    public ResultConsumer(Function1 onError, Function3 onSuccess) {
        this.onError = onError;
        this.onSuccess = onSuccess;
    }
}
