/*
 * Does the same job as BitmapFileWriter for the inspiration screen: it takes the bitmap from the
 * inspiration fragment's view model, compresses it into the given file and returns that file to
 * InspirationFileExistsFilter. The format comes from the ObjectRef that SaveInspirationAction
 * fills in. Any failure is rethrown unchecked and reaches InspirationSaveFailureConsumer.
 */
package app.editor.save;

import android.graphics.Bitmap;

import com.camera.photoeditor.edit.ui.save.EditSaveInspirationFragment;

import java.io.File;
import java.io.FileOutputStream;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class InspirationBitmapFileWriter<T, R> implements Function<T, R> {
    public final SaveInspirationAction action;
    /**
     * Its element is the Bitmap.CompressFormat, set before the stream is subscribed.
     */
    public final ObjectRef format;

    public InspirationBitmapFileWriter(SaveInspirationAction saveInspirationAction, ObjectRef objectRef) {
        this.action = saveInspirationAction;
        this.format = objectRef;
    }

    @Override
    public Object apply(Object obj) {
        try {
            File it = (File) obj;
            if (it == null) {
                Intrinsics.checkNotNullParameter(null, "it");
                throw null;
            }
            if (it.exists()) {
                it.delete();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(it);
            try {
                EditSaveInspirationFragment editSaveInspirationFragment = this.action.fragment;
                Bitmap bitmap = editSaveInspirationFragment.getViewModel().getSaveBitmap();
                if (bitmap == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                bitmap.compress((Bitmap.CompressFormat) this.format.element, 100, fileOutputStream);
            } catch (Throwable th) {
                kotlin.io.CloseableKt.closeFinally(fileOutputStream, th);
                throw th;
            }
            kotlin.io.CloseableKt.closeFinally(fileOutputStream, null);
            fileOutputStream.close();
            return it;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
