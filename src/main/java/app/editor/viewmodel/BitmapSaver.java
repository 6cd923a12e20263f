/*
 * Writes the current preview bitmap into the file it receives and returns that same file, as one
 * map step of the save pipeline. An existing file is deleted first. The image is then compressed
 * at quality 100 in the format from the shared reference. Any failure is rethrown unchecked, so
 * the stream reports it as an error.
 */
package app.editor.viewmodel;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Writes the preview bitmap into the given file.
 */
public final class BitmapSaver<T, R> implements Function<T, R> {
    public final SavePostImageAction saveAction;
    /**
     * Read at write time, so it holds whatever format the action chose before subscribing.
     */
    public final ObjectRef format;

    @Override
    public Object apply(Object o) {
        try {
            File file = (File) o;
            if (file != null) {
                if (file.exists()) {
                    file.delete();
                }

                FileOutputStream stream = new FileOutputStream(file);
                Throwable failure = null;

                try {
                    this.saveAction.fragment.getActivityViewModel().getCurrentBitmap().getValue()
                            .compress((Bitmap.CompressFormat) this.format.element, 100, stream);
                } catch (Throwable e) {
                    failure = e;
                    throw e;
                } finally {
                    // Closes the stream; if compress threw, a failure while closing is attached as
                    // suppressed to that first error instead of replacing it.
                    kotlin.io.CloseableKt.closeFinally(stream, failure);
                }

                stream.close();
                return file;
            } else {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "it");
                throw null;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public BitmapSaver(SavePostImageAction saveAction, ObjectRef format) {
        this.saveAction = saveAction;
        this.format = format;
    }

    // rethrows checked exceptions without declaring them
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast to E is erased at runtime, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (E) thrown;
    }
}
