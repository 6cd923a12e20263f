/*
 * Groups a list of NamedItem entries under an internal name and a display name, and exposes them
 * through the ElementListData accessors. Equality and hashing use only elementName. Two groups
 * with the same name but different items or display names therefore compare equal and share a hash
 * bucket.
 */
package app.edit.menu.effect;

import app.collage3.ElementListData;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EditorMenuGroup implements ElementListData<NamedItem> {
    @NotNull
    public final String elementName;
    @NotNull
    public final String elementShowName;
    @NotNull
    public final List<NamedItem> items;

    public EditorMenuGroup(@NotNull String elementName, @NotNull String elementShowName, @NotNull List<? extends NamedItem> items) {
        super();
        this.elementName = elementName;
        this.elementShowName = elementShowName;
        // The unchecked cast lets a list of any NamedItem subtype be stored as List<NamedItem>,
        // and the caller's list reference is kept as given.
        this.items = (List)items;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // For an argument that is not a group, this falls back to Object identity, which is always
        // false here because other cannot be this.
        return other instanceof EditorMenuGroup ? Intrinsics.areEqual(this.elementName, ((EditorMenuGroup) other).elementName) : super.equals(other);
    }

    @Override
    public int hashCode() {
        return this.elementName.hashCode();
    }

    @Override
    @NotNull
    public List<NamedItem> getElements() {
        return this.items;
    }

    @Override
    @NotNull
    public String getElementName() {
        return this.elementName;
    }

    @Override
    @NotNull
    public String getElementShowName() {
        return this.elementShowName;
    }
}
