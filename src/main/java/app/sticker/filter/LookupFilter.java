/*
 * Holds one lookup filter's image path and integer intensity, which BrataNixParser fills from the
 * filter's JSON entry.
 */
package app.sticker.filter;

import org.jetbrains.annotations.NotNull;

public final class LookupFilter implements Filter {
    @NotNull
    public final String imagePath;
    public final int intensity;

    public LookupFilter(@NotNull String imagePath, int intensity) {
        this.imagePath = imagePath;
        this.intensity = intensity;
    }
}
