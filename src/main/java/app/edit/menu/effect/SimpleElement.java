/*
 * Minimal element list entry holding a name, a display name and an item list, all returned
 * unchanged by the ElementListData getters. Unlike the background and sticker entries, it derives
 * no preview path.
 */
package app.edit.menu.effect;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import app.collage3.ElementListData;

public final class SimpleElement implements ElementListData<String> {
    @NotNull
    public final String elementName;
    @NotNull
    public final String elementShowName;
    @NotNull
    public final List<String> items;

    public SimpleElement(@NotNull String elementName, @NotNull String elementShowName, @NotNull List<String> items) {
        // A null name or display name throws NullPointerException; items is stored as given.
        if (elementName == null) {
            Intrinsics.checkNotNullParameter(null, "elementName");
            throw null;
        } else if (elementShowName != null) {
            this.elementName = elementName;
            this.elementShowName = elementShowName;
            this.items = items;
        } else {
            Intrinsics.checkNotNullParameter(null, "elementShowName");
            throw null;
        }
    }

    @Override
    @NotNull
    public List<String> getElements() {
        // Returns the same list instance the constructor received, not a copy.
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
