package app.edit.menu.effect;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public class ElementGroup<T extends EffectItem> {
	/**
	 * count comes from the caller, not from items.size().
	 */
	public final int count;
    @NotNull
	public final String group;
    @NotNull
	public final List<T> items;
    @NotNull
	public final String preViewUri;
    @NotNull
	public final String type;

    /**
     * type is assigned before its null check. The other fields are set only after all four
     * arguments pass.
     */
    public ElementGroup(@NotNull String str, @NotNull String str2, @NotNull String str3, int i, @NotNull List<T> list) {
        this.type = str;
        if (str == null) {
            Intrinsics.checkNotNullParameter(null, "type");
            throw null;
        } else if (str2 == null) {
            Intrinsics.checkNotNullParameter(null, "name");
            throw null;
        } else if (str3 == null) {
            Intrinsics.checkNotNullParameter(null, "preViewUri");
            throw null;
        } else if (list != null) {
            this.group = str2;
            this.preViewUri = str3;
            this.count = i;
            this.items = list;
        } else {
            Intrinsics.checkNotNullParameter(null, "items");
            throw null;
        }
    }
}
