/*
 * Lets a file through the editor save stream only if it exists on disk after writing, so
 * ScanSuccessConsumer gets only written files; a null file throws.
 */
package app.editor.save;

import java.io.File;

import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;

public final class FileExistsFilter<T> implements Predicate {
    public static final FileExistsFilter INSTANCE = new FileExistsFilter<>();

    @Override
    public boolean test(Object obj) {
        File it = (File) obj;
        if (it != null) {
            return it.exists();
        }
        Intrinsics.checkNotNullParameter(null, "it");
        throw null;
    }
}
