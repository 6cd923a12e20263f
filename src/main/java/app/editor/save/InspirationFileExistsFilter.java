/*
 * Passes an inspiration file on only if it exists after writing, so only real files reach
 * InspirationScanConsumer; a null file throws.
 */
package app.editor.save;

import java.io.File;

import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;

public final class InspirationFileExistsFilter<T> implements Predicate {
    public static final InspirationFileExistsFilter INSTANCE = new InspirationFileExistsFilter<>();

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
