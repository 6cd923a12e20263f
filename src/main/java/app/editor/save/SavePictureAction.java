/*
 * Builds and starts the editor save. It picks PNG or JPEG from the edit view model's image type
 * and builds a timestamped file name. It then runs name to File, BitmapFileWriter and
 * FileExistsFilter on the io scheduler, and delivers the outcome on the main thread to
 * ScanSuccessConsumer or SaveFailureConsumer. The returned Disposable is the running save.
 */
package app.editor.save;

import android.graphics.Bitmap;

import com.camera.photoeditor.edit.ui.save.EditSaveFragment;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class SavePictureAction extends Lambda<Disposable> implements Function0<Disposable> {
    public final EditSaveFragment fragment;

    public SavePictureAction(EditSaveFragment editSaveFragment) {
        super(0);
        this.fragment = editSaveFragment;
    }

    @Override
    public Disposable invoke() {
        // Shared with BitmapFileWriter so it writes in the format chosen here; JPEG is the
        // default.
        ObjectRef format = new ObjectRef();
        format.element = Bitmap.CompressFormat.JPEG;
        EditSaveFragment editSaveFragment = this.fragment;
        // Only an exact "png" image type picks PNG; any other value, null included, saves as JPEG.
        if (Intrinsics.areEqual(editSaveFragment.getEditViewModel().getImageType(), "png")) {
            format.element = Bitmap.CompressFormat.PNG;
            StringBuilder sb = new StringBuilder("PicPlus_");
            sb.append(System.currentTimeMillis());
            sb.append(".png");
            // If the filter drops the file, the stream completes empty, so the save status is set
            // neither to 1 nor to 2.
            Disposable disposable = Flowable.just(sb.toString()).map(PictureFileCreator.INSTANCE).map(new BitmapFileWriter(this, format)).filter(FileExistsFilter.INSTANCE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ScanSuccessConsumer(this), new SaveFailureConsumer(this));
            Intrinsics.checkNotNullExpressionValue(disposable, "Flowable.just(fileName)\n…fail\")\n                })");
            return disposable;
        } else {
            // Example: a time of 1234 ms gives "PicPlus_1234.jpg".
            StringBuilder sb = new StringBuilder("PicPlus_");
            sb.append(System.currentTimeMillis());
            sb.append(".jpg");
            Disposable disposable = Flowable.just(sb.toString()).map(PictureFileCreator.INSTANCE).map(new BitmapFileWriter(this, format)).filter(FileExistsFilter.INSTANCE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ScanSuccessConsumer(this), new SaveFailureConsumer(this));
            Intrinsics.checkNotNullExpressionValue(disposable, "Flowable.just(fileName)\n…fail\")\n                })");
            return disposable;
        }
    }
}
