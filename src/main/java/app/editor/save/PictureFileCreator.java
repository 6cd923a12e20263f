/*
 * Turns a file name into a File in a fixed subfolder of the shared Pictures directory, creating
 * that folder first, for the editor save stream; a null name throws.
 */
package app.editor.save;

import android.os.Environment;

import java.io.File;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class PictureFileCreator<T, R> implements Function<T, R> {
    public static final PictureFileCreator INSTANCE = new PictureFileCreator<>();

    @Override
    public Object apply(Object obj) {
        String it = (String) obj;
        if (it == null) {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/PicPlus/");
        // The result of mkdirs is not checked, so a folder that cannot be made only shows up when
        // BitmapFileWriter opens its stream.
        file.mkdirs();
        return new File(file, it);
    }
}
