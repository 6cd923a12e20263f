/*
 * Builds and starts the inspiration save. It picks the format from the view model's save format
 * and builds a file name from the current time. It then runs name to File, write, and
 * exists-filter on the io scheduler, and sends the result to the scan or failure consumer on the
 * main thread. The returned Disposable lets the caller cancel the save.
 */
package app.editor.save;

import android.graphics.Bitmap;

import com.camera.photoeditor.edit.ui.save.EditSaveInspirationFragment;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class SaveInspirationAction extends Lambda<Disposable> implements Function0<Disposable> {
    public final EditSaveInspirationFragment fragment;

    public SaveInspirationAction(EditSaveInspirationFragment editSaveInspirationFragment) {
        super(0);
        this.fragment = editSaveInspirationFragment;
    }

    @Override
    public Disposable invoke() {
        // An ObjectRef lets InspirationBitmapFileWriter read the format chosen here; it starts as
        // JPEG.
        ObjectRef format = new ObjectRef();
        format.element = Bitmap.CompressFormat.JPEG;
        EditSaveInspirationFragment editSaveInspirationFragment = this.fragment;
        // Only an exact "png" picks PNG; any other value, null included, gives JPEG with a .jpg
        // extension.
        if (Intrinsics.areEqual(editSaveInspirationFragment.getViewModel().getSaveFormat(), "png")) {
            format.element = Bitmap.CompressFormat.PNG;
            // Example: a time of 1234 ms gives "PicPlus_1234.png". Two saves in the same
            // millisecond share a name, and the writer deletes the earlier file first.
            StringBuilder sb = new StringBuilder("PicPlus_");
            sb.append(System.currentTimeMillis());
            sb.append(".png");
            // File creation and compression run off the main thread, and the toasts run on it. If
            // the filter drops the file, the stream completes empty and neither consumer runs.
            Disposable disposable = Flowable.just(sb.toString()).map(InspirationFileCreator.INSTANCE).map(new InspirationBitmapFileWriter(this, format)).filter(InspirationFileExistsFilter.INSTANCE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new InspirationScanConsumer(this), new InspirationSaveFailureConsumer(this));
            Intrinsics.checkNotNullExpressionValue(disposable, "Flowable.just(fileName)\n…     }\n                })");
            return disposable;
        } else {
            StringBuilder sb = new StringBuilder("PicPlus_");
            sb.append(System.currentTimeMillis());
            sb.append(".jpg");
            Disposable disposable = Flowable.just(sb.toString()).map(InspirationFileCreator.INSTANCE).map(new InspirationBitmapFileWriter(this, format)).filter(InspirationFileExistsFilter.INSTANCE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new InspirationScanConsumer(this), new InspirationSaveFailureConsumer(this));
            Intrinsics.checkNotNullExpressionValue(disposable, "Flowable.just(fileName)\n…     }\n                })");
            return disposable;
        }
    }
}
