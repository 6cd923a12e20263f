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
    public static final boolean copyFileWithShift(@NotNull File file, @NotNull File file2) {
        if (file.exists()) {
            if (file2.exists()) {
                // If the old target cannot be removed, createNewFile returns false and the copy
                // stops.
                file2.delete();
            }
            try {
                if (!file2.createNewFile()) {
                    return false;
                }
                try {
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
                    try {
                        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file2));
                        try {
                            while (true) {
                                int read = bufferedInputStream.read();
                                if (read == -1) {
                                    break;
                                }
                                // write keeps only the low eight bits, so input bytes 0 to 4 wrap
                                // around; for example, 3 becomes 254.
                                bufferedOutputStream.write(read - 5);
                            }
                        } catch (Throwable th3) {
                            try {
                                throw th3;
                            } catch (Throwable th4) {
                                kotlin.io.CloseableKt.closeFinally(bufferedOutputStream, th3);
                                throw th4;
                            }
                        }
                        // The output is closed before the input, in reverse order of opening.
                        kotlin.io.CloseableKt.closeFinally(bufferedOutputStream, null);
                    } catch (Throwable th5) {
                        try {
                            throw th5;
                        } catch (Throwable th6) {
                            kotlin.io.CloseableKt.closeFinally(bufferedInputStream, th5);
                            throw th6;
                        }
                    }
                    kotlin.io.CloseableKt.closeFinally(bufferedInputStream, null);
                    // Returns true only after the whole stream is copied. An IOException after
                    // creation leaves the target in place, possibly partial, and returns false.
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException ignored) {
            }
        } else {
            // A missing source only prints this message and returns false; the target is
            // untouched.
            System.out.println((Object) "File does not exist");
        }
        return false;
    }
}
