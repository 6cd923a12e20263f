/*
 * Orders File objects by last-modified time, oldest first.
 */
package app.bitmap;

import java.io.File;
import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class LastModifiedComparator<T> implements Comparator {
    public static final LastModifiedComparator INSTANCE = new LastModifiedComparator();

    @Override
    public int compare(Object obj, Object obj2) {
        File file = (File) obj;
        File file2 = (File) obj2;
        // Null files make the intrinsic throw instead of being ordered.
        if (file == null) {
            Intrinsics.checkNotNullParameter(null, "a");
            throw null;
        }
        if (file2 == null) {
            Intrinsics.checkNotNullParameter(null, "b");
            throw null;
        }
        // File.lastModified returns 0 for a missing file or on an I/O error, so such files sort
        // first.
        long lastModifiedA = file.lastModified();
        long lastModifiedB = file2.lastModified();
        // Explicit comparisons instead of subtracting the longs avoid overflow when narrowing to
        // int.
        if (lastModifiedA < lastModifiedB) {
            return -1;
        }
        return lastModifiedA == lastModifiedB ? 0 : 1;
    }

}
