/*
 * Holds one shared ImageMatting, created when this class is first initialized.
 */
package app.bitmap;

import com.camera.photoeditor.utils.ImageMatting;

public final class ImageMattingHolder {
    public static final ImageMattingHolder INSTANCE = new ImageMattingHolder();
    public static final ImageMatting matting = new ImageMatting();
}
