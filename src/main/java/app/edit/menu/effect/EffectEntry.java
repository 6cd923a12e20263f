/*
 * Immutable record tying an integer type id to a beauty group and a path; the fields are assigned
 * without null checks.
 */
package app.edit.menu.effect;

import app.beauty.ui.BeautyType;

import org.jetbrains.annotations.NotNull;

public final class EffectEntry {
    public final int typeId;
    @NotNull
    public final BeautyType group;
    @NotNull
    public final String path;

    public EffectEntry(int typeId, @NotNull BeautyType group, @NotNull String path) {
        this.typeId = typeId;
        this.group = group;
        this.path = path;
    }
}
