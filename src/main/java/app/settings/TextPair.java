/*
 * Holds one string in two fields that share the same reference; equals is not overridden, so
 * comparison is by identity.
 */
package app.settings;

import org.jetbrains.annotations.NotNull;

public final class TextPair {

    @NotNull
    public final String text;

    @NotNull
    public final String textCopy;

    public TextPair(@NotNull String str) {
        this.text = str;
        this.textCopy = str;
    }
}
