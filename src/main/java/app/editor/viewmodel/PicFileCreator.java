/*
 * Turns a file name into a File inside a fixed subfolder of the shared public Pictures directory,
 * creating that folder first.
 */
package app.editor.viewmodel;

import android.os.Environment;

import java.io.File;

import io.reactivex.functions.Function;

/**
 * Maps a file name to a file in the PicPlus pictures folder.
 */
public final class PicFileCreator<T, R> implements Function<T, R> {
    public static final PicFileCreator INSTANCE = new PicFileCreator<>();

    @Override
    public Object apply(Object o) {
        String name = (String) o;
        if (name != null) {
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/PicPlus/");
            // mkdirs returns false when the folder already exists, which is the usual case after
            // the first save; the file is returned regardless.
            folder.mkdirs();
            return new File(folder, name);
        } else {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
    }
}
