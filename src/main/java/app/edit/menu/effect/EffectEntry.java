package app.edit.menu.effect;

import app.beauty.ui.BeautyType;

import org.jetbrains.annotations.NotNull;

/**
 * Holds a type id, a beauty group and a path. Values are stored with no null checks.
 */
public final class EffectEntry {
    public final int typeId;
    @NotNull
    public final BeautyType group;
    @NotNull
    public final String path;

    public EffectEntry(int i, @NotNull BeautyType beautyType, @NotNull String str) {
        this.typeId = i;
        this.group = beautyType;
        this.path = str;
    }
}
