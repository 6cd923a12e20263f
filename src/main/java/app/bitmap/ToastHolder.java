/*
 * Shared static slot for one Toast, which callers read and replace directly.
 */
package app.bitmap;

import android.widget.Toast;

public final class ToastHolder {

    public static final ToastHolder instance = new ToastHolder();

    public static Toast toast;
}
