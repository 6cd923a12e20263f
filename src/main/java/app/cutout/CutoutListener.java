/*
 * Receives the outcome of a portrait cutout: the result bitmap or an error message.
 */
package app.cutout;

import android.graphics.Bitmap;

import org.jetbrains.annotations.NotNull;

public interface CutoutListener {
    void onCutoutReady(@NotNull Bitmap cutoutResult);

    void onCutoutError(@NotNull String message);
}
