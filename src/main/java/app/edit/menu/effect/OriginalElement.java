/*
 * Element list entry that carries a short name and a bar color besides the usual name, display
 * name and items, and provides the shared ORIGINAL constant. Equality and hashing look only at
 * elementName, so two entries with the same name count as the same element.
 */
package app.edit.menu.effect;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.collage3.ElementListData;

import kotlin.collections.CollectionsKt;

public final class OriginalElement implements ElementListData<String> {
    public static final OriginalElement INSTANCE = null;
    /**
     * Named Original, with display name NONE, bar color #5E48F7 and a single item that is also
     * Original.
     */
    @NotNull
    public static final OriginalElement ORIGINAL = new OriginalElement("Original", "NONE", "", "#5E48F7", CollectionsKt.listOf("Original"));
    @NotNull
    public final String elementName;
    @NotNull
    public final String elementShowName;
    @NotNull
    public final String abbrName;
    @NotNull
    public final String barColor;
    @NotNull
    public final List<String> items;

    public OriginalElement(@NotNull String elementName, @NotNull String elementShowName, @NotNull String abbrName, @NotNull String barColor, @NotNull List<String> items) {
        // The checks run in the order name, display name, short name (reported as AbbrName), bar
        // color; items is stored unchecked.
        if (elementName == null) {
            Intrinsics.checkNotNullParameter(null, "elementName");
            throw null;
        } else if (elementShowName == null) {
            Intrinsics.checkNotNullParameter(null, "elementShowName");
            throw null;
        } else if (abbrName == null) {
            Intrinsics.checkNotNullParameter(null, "AbbrName");
            throw null;
        } else if (barColor != null) {
            this.elementName = elementName;
            this.elementShowName = elementShowName;
            this.abbrName = abbrName;
            this.barColor = barColor;
            this.items = items;
        } else {
            Intrinsics.checkNotNullParameter(null, "barColor");
            throw null;
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Any other type, null included, falls through to Object.equals and is unequal, since it
        // cannot be this same object.
        if (obj instanceof OriginalElement) {
            return Intrinsics.areEqual(this.elementName, ((OriginalElement) obj).elementName);
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal names give equal hashes.
        return this.elementName.hashCode();
    }

    @Override
    @NotNull
    public List<String> getElements() {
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
