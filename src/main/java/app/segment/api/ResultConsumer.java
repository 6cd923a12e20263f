package app.segment.api;

import android.graphics.Bitmap;

import app.utils.ResourceUtils;

import photo.collage.cn.R;

import x.z.b.l;
import x.z.b.q;

public final class ResultConsumer<T> implements q0.a.q.b {
    @Override
    public void accept(Object input) {
        UploadResult it = (UploadResult) input;
        Bitmap resultBitmap = it.bitmap;
        // An undecodable result is reported with the same no-internet message as a network
        // failure.
        if (resultBitmap == null) {
            onError.invoke(ResourceUtils.getStringRes(R.string.community_toast_no_internet));
        } else {
            // Receives the bitmap, the server time and the all-transparent flag.
            onSuccess.P(resultBitmap, it.time, it.isAlpha);
        }
    }

    public final l onError;
    public final q onSuccess;

    public ResultConsumer(l onError, q onSuccess) {
        this.onError = onError;
        this.onSuccess = onSuccess;
    }
}
