/*
 * NamedItem wrapper around one string name. A null name throws NullPointerException at
 * construction, so getName never returns null.
 */
package app.edit.menu.effect;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SimpleNamedElement implements NamedItem {
    @NotNull
    public final String name;

    public SimpleNamedElement(@NotNull String str) {
        if (str != null) {
            this.name = str;
        } else {
            Intrinsics.checkNotNullParameter(null, "name");
            throw null;
        }
    }

    @Override
    @NotNull
    public String getName() {
        return this.name;
    }
}
