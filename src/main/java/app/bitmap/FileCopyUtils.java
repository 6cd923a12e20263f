/*
 * Copies a file byte by byte into a freshly created target, shifting each byte on the way. It
 * reports the outcome as a boolean instead of throwing. A missing source, a failed createNewFile
 * or an IOException all end in false.
 */
package app.bitmap;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class FileCopyUtils {
    // Copies the file into the target while lowering every byte by 5
    public static final boolean copyFileWithShift(@NotNull File source, @NotNull File target) {
        if (source.exists()) {
            // An existing target is removed first because createNewFile returns false for a file
            // that already exists; if the delete fails, the method returns false.
            if (target.exists()) {
                target.delete();
            }
            try {
                if (!target.createNewFile()) {
                    return false;
                }
                try {
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(source));
                    try {
                        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(target));
                        try {
                            while (true) {
                                // read yields 0–255 for data and -1 only at end of stream, so -1
                                // is the single stop signal.
                                int read = bufferedInputStream.read();
                                if (read == -1) {
                                    break;
                                }
                                // write(int) keeps only the low 8 bits, so small bytes wrap: 2
                                // becomes 253, while 200 becomes 195.
                                bufferedOutputStream.write(read - 5);
                            }
                        } catch (Throwable error) {
                            try {
                                throw error;
                            } catch (Throwable rethrown) {
                                // Closes the output stream; a failure during close is attached to
                                // the original error, which is then rethrown.
                                kotlin.io.CloseableKt.closeFinally(bufferedOutputStream, error);
                                throw rethrown;
                            }
                        }
                        kotlin.io.CloseableKt.closeFinally(bufferedOutputStream, null);
                    } catch (Throwable error) {
                        try {
                            throw error;
                        } catch (Throwable rethrown) {
                            // Same handling for the input stream, reached also when the output
                            // block rethrows.
                            kotlin.io.CloseableKt.closeFinally(bufferedInputStream, error);
                            throw rethrown;
                        }
                    }
                    kotlin.io.CloseableKt.closeFinally(bufferedInputStream, null);
                    return true;
                } catch (IOException e) {
                    // A read or write failure is only printed, and the method returns false with
                    // the target holding whatever was written.
                    e.printStackTrace();
                }
            } catch (IOException ignored) {
            }
        } else {
            // A missing source is reported on standard output, and the method returns false.
            System.out.println((Object) "File does not exist");
        }
        return false;
    }
}
