package app.editor.save;

import android.graphics.Bitmap;

import com.camera.photoeditor.edit.ui.save.EditSaveInspirationFragment;

import q0.a.Flowable;
import q0.a.m.a.AndroidSchedulers;
import q0.a.o.Disposable;
import app.rx.holders.Schedulers;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Saves the inspiration bitmap to Pictures/PicPlus as PNG or JPEG, depending on imageType.
 */
public final class SaveInspirationAction extends Lambda implements Function0 {
    public final EditSaveInspirationFragment fragment;

    public SaveInspirationAction(EditSaveInspirationFragment editSaveInspirationFragment) {
        super(0);
        this.fragment = editSaveInspirationFragment;
    }

    @Override
    public Object invoke() {
        // InspirationBitmapFileWriter reads this later. It stays JPEG unless imageType is exactly
        // "png".
        ObjectRef format = new ObjectRef();
        format.element = Bitmap.CompressFormat.JPEG;
        EditSaveInspirationFragment editSaveInspirationFragment = this.fragment;
        if (Intrinsics.areEqual(editSaveInspirationFragment.getViewModel().imageType, "png")) {
            format.element = Bitmap.CompressFormat.PNG;
            StringBuilder sb = k.g.b.a.a.Y("PicPlus_");
            // The millisecond clock makes the name, e.g. 1234 gives "PicPlus_1234.png"; two saves
            // in the same millisecond share a name.
            sb.append(System.currentTimeMillis());
            sb.append(".png");
            Disposable disposable = Flowable.d(sb.toString()).e(InspirationFileCreator.INSTANCE).e(new InspirationBitmapFileWriter(this, format)).c(InspirationFileExistsFilter.INSTANCE).j(Schedulers.b).f(AndroidSchedulers.mainThread()).g(new InspirationScanConsumer(this), new InspirationSaveFailureConsumer(this));
            Intrinsics.checkNotNullExpressionValue(disposable, "Flowable.just(fileName)\n…     }\n                })");
            return disposable;
        } else {
            // Mirrors the PNG branch with a .jpg extension; keep both chains alike.
            StringBuilder sb2 = k.g.b.a.a.Y("PicPlus_");
            sb2.append(System.currentTimeMillis());
            sb2.append(".jpg");
            Disposable disposable2 = Flowable.d(sb2.toString()).e(InspirationFileCreator.INSTANCE).e(new InspirationBitmapFileWriter(this, format)).c(InspirationFileExistsFilter.INSTANCE).j(Schedulers.b).f(AndroidSchedulers.mainThread()).g(new InspirationScanConsumer(this), new InspirationSaveFailureConsumer(this));
            Intrinsics.checkNotNullExpressionValue(disposable2, "Flowable.just(fileName)\n…     }\n                })");
            return disposable2;
        }
    }
}
