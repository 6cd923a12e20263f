/*
 * Carries an int type with either text or a bitmap. text is never null, defaulting to an empty
 * string, and bitmap stays null unless the bitmap constructor is used.
 */
package app.cutout;

import android.graphics.Bitmap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ResultHolder {

    public int type;
    @NotNull
    public String text;
    @Nullable
    public Bitmap bitmap;

    public ResultHolder(int type, @NotNull String text) {
        this.type = type;
        this.text = "";
        this.text = text;
    }

    public ResultHolder(int type, @NotNull Bitmap bitmap) {
        this.type = type;
        this.text = "";
        this.bitmap = bitmap;
    }

    public ResultHolder(int type) {
        this.type = type;
        this.text = "";
    }
}
