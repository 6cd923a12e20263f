/*
 * Element list entry with a name, a display name, an item list and an integer sort order. The
 * ElementListData getters return the stored values as they are, and sortOrder is exposed only as a
 * public field.
 */
package app.edit.menu.effect;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import app.collage3.ElementListData;

public final class ElementData implements ElementListData<String> {
    @NotNull
    public final String elementName;
    @NotNull
    public final String elementShowName;
    @NotNull
    public final List<String> items;
    public final int sortOrder;

    public ElementData(@NotNull String elementName, @NotNull String elementShowName, @NotNull List<String> items, int sortOrder) {
        // A null name or display name throws NullPointerException before any field is set; items
        // and sortOrder are taken unchecked.
        if (elementName == null) {
            Intrinsics.checkNotNullParameter(null, "elementName");
            throw null;
        } else if (elementShowName != null) {
            this.elementName = elementName;
            this.elementShowName = elementShowName;
            this.items = items;
            this.sortOrder = sortOrder;
        } else {
            Intrinsics.checkNotNullParameter(null, "elementShowName");
            throw null;
        }
    }

    @Override
    @NotNull
    public List<String> getElements() {
        // Returns the same list instance that was passed to the constructor.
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
