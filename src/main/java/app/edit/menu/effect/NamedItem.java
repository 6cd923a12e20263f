/*
 * Contract for anything that can report a non-null name.
 */
package app.edit.menu.effect;

import org.jetbrains.annotations.NotNull;

public interface NamedItem {
    @NotNull
    String getName();
}
