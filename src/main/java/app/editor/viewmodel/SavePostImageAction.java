/*
 * Builds a time-stamped file name and runs a one-item pipeline. The pipeline maps the name to a
 * file in the public Pictures folder, writes the preview bitmap there and keeps the file only if
 * it exists, then asks the media scanner to index it. The writing runs on the IO scheduler and the
 * scan on the main thread; errors are dropped.
 */
package app.editor.viewmodel;

import android.graphics.Bitmap;

import com.camera.photoeditor.edit.ui.preview.PostEditPreviewFragment;

import app.helpers.AppHelpers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Saves the preview picture into the public pictures folder.
 */
public final class SavePostImageAction extends Lambda implements Function0 {
    @Override
    public Object invoke() {
        // Held in an ObjectRef so the saver step reads whichever format is chosen below, which is
        // fixed before the pipeline is subscribed.
        ObjectRef format = new ObjectRef();
        format.element = Bitmap.CompressFormat.JPEG;
        StringBuilder nameBuilder;
        String extension;
        if (this.fragment.getActivityViewModel().hasCutoutEdit()) {
            format.element = Bitmap.CompressFormat.PNG;
            nameBuilder = AppHelpers.newBuilderString("PicPlus_");
            nameBuilder.append(System.currentTimeMillis());
            extension = ".png";
        } else {
            nameBuilder = AppHelpers.newBuilderString("PicPlus_");
            nameBuilder.append(System.currentTimeMillis());
            extension = ".jpg";
        }

        // Two saves in the same millisecond with the same format produce the same name, and the
        // saver deletes the earlier file before writing.
        io.reactivex.disposables.Disposable disposable = io.reactivex.Flowable.just(nameBuilder.append(extension).toString())
                .map(PicFileCreator.INSTANCE)
                .map(new BitmapSaver(this, format))
                .filter(FileExistsPredicate.INSTANCE)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new MediaScanConsumer(this), IgnoreErrorConsumer.INSTANCE);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(disposable, "Flowable.just(fileName)\n\u2026     }\n                })");
        return disposable;
    }

    public SavePostImageAction(PostEditPreviewFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    public final PostEditPreviewFragment fragment;
}
