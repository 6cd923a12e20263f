/*
 * Holds a single label string, and the isPro constructor argument is not stored.
 */
package app.edit.menu.effect;

import org.jetbrains.annotations.NotNull;

public final class LabelItem {
    @NotNull
    public final String label;

    public LabelItem(@NotNull String label, boolean isPro) {
        this.label = label;
    }
}
