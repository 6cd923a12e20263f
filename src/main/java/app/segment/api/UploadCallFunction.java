/*
 * flatMap mapper that sends the signed form body to SegmentApi.scan. ImageUploader flattens
 * whatever scan returns into the stream of response bodies.
 */
package app.segment.api;

import okhttp3.FormBody;

public final class UploadCallFunction<T, R> implements io.reactivex.functions.Function {
    @Override
    public final Object apply(Object input) {
        FormBody it = (FormBody) input;
        return uploader.api.scan(it);
    }

    public final ImageUploader uploader;

    public UploadCallFunction(ImageUploader uploader) {
        this.uploader = uploader;
    }
}
