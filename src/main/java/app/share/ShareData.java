/*
 * Base for share payloads, carrying the ShareContent that each subclass passes up.
 */
package app.share;

import org.jetbrains.annotations.NotNull;

public abstract class ShareData {
    @NotNull
    public final ShareContent content;

    public ShareData(@NotNull ShareContent content) {
        this.content = content;
    }
}
