/*
 * Writes the editor's save bitmap into the file it receives and passes that same file downstream,
 * as the writing step of the stream built by SavePictureAction. The compression format is read
 * from the shared ObjectRef only when apply runs. A null file, a missing bitmap or any I/O error
 * is rethrown unchecked, so the stream's error consumer, SaveFailureConsumer, handles it.
 */
package app.editor.save;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class BitmapFileWriter<T, R> implements Function<T, R> {
    public final SavePictureAction action;
    /**
     * Holds the Bitmap.CompressFormat that SavePictureAction chose before building the stream.
     */
    public final ObjectRef format;

    public BitmapFileWriter(SavePictureAction savePictureAction, ObjectRef objectRef) {
        this.action = savePictureAction;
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
            FileOutputStream out = new FileOutputStream(it);
            try {
                Bitmap bitmap = this.action.fragment.getEditViewModel().getSaveBitmap();
                if (bitmap != null) {
                    // Quality 100 is the highest setting; PNG, being lossless, ignores it.
                    bitmap.compress((Bitmap.CompressFormat) this.format.element, 100, out);
                    return it;
                }
                // A null bitmap throws here; the finally block still closes the stream, and the
                // error reaches SaveFailureConsumer.
                Intrinsics.throwNpe();
                throw null;
            } finally {
                out.close();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
