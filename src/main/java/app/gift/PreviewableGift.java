package app.gift;

import org.jetbrains.annotations.NotNull;

/**
 * A gift that has a preview image.
 */
public interface PreviewableGift extends Gift {

    /** URL of the preview image. */
    @NotNull
    String getPreviewUrl();
}
