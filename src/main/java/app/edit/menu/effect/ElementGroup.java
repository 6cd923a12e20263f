/*
 * Generic group of effect items with a type, a group name, a preview URI and a count; all of them
 * are stored as given once the null checks pass.
 */
package app.edit.menu.effect;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public class ElementGroup<T extends EffectItem> {
	/**
	 * Stored independently of items, so it need not equal items.size().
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

    public ElementGroup(@NotNull String type, @NotNull String group, @NotNull String preViewUri, int count, @NotNull List<T> items) {
        this.type = type;
        // The checks run in the order type, group, preview URI, items. A null group is reported
        // under the parameter name "name", and type is assigned before its own check.
        if (type == null) {
            Intrinsics.checkNotNullParameter(null, "type");
            throw null;
        } else if (group == null) {
            Intrinsics.checkNotNullParameter(null, "name");
            throw null;
        } else if (preViewUri == null) {
            Intrinsics.checkNotNullParameter(null, "preViewUri");
            throw null;
        } else if (items != null) {
            this.group = group;
            this.preViewUri = preViewUri;
            this.count = count;
            this.items = items;
        } else {
            Intrinsics.checkNotNullParameter(null, "items");
            throw null;
        }
    }
}
