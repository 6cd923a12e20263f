package app.bitmap;

import java.io.File;
import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Orders files oldest first by modification time; equal times compare as 0.
 */
public final class LastModifiedComparator<T> implements Comparator {
    public static final LastModifiedComparator INSTANCE = new LastModifiedComparator();

    @Override
    public int compare(Object obj, Object obj2) {
        File file = (File) obj;
        File file2 = (File) obj2;
        if (file == null) {
            Intrinsics.checkNotNullParameter(null, "a");
            throw null;
        }
        if (file2 == null) {
            Intrinsics.checkNotNullParameter(null, "b");
            throw null;
        }
        long lastModified = file.lastModified();
        long lastModified2 = file2.lastModified();
        // Comparing directly avoids overflow from casting a long difference to int.
        if (lastModified < lastModified2) {
            return -1;
        }
        return lastModified == lastModified2 ? 0 : 1;
    }

}
