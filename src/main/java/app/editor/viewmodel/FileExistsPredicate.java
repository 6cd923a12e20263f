/*
 * Filter step that lets a file through only when it exists on disk, so a write that left no file
 * ends the stream without a result; a null file throws.
 */
package app.editor.viewmodel;

import java.io.File;

import io.reactivex.functions.Predicate;

/**
 * Passes only files that exist.
 */
public final class FileExistsPredicate<T> implements Predicate {
    public static final FileExistsPredicate INSTANCE = new FileExistsPredicate<>();

    @Override
    public boolean test(Object o) {
        File file = (File) o;
        if (file != null) {
            return file.exists();
        } else {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
    }
}
