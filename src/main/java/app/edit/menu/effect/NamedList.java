/*
 * A NamedItem that pairs its name with a list of strings, keeping the caller's list reference as
 * given.
 */
package app.edit.menu.effect;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class NamedList implements NamedItem {
    @NotNull
    public final String name;
    @NotNull
    public final List<String> items;

    public NamedList(@NotNull String name, @NotNull List<String> items) {
        this.name = name;
        this.items = items;
    }

    @Override
    @NotNull
    public String getName() {
        return this.name;
    }
}
