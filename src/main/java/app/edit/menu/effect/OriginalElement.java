package app.edit.menu.effect;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.collage3.ElementListData;

import kotlin.collections.CollectionsKt;

public final class OriginalElement implements ElementListData<String> {
    /**
     * INSTANCE stays null; use ORIGINAL for the shared entry.
     */
    public static final OriginalElement INSTANCE = null;
    /**
     * Shared Original entry: element name Original, show name NONE, bar color #5E48F7, and a
     * single item.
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

    /**
     * All four strings must be non-null and are checked in order. The list is stored unchecked.
     */
    public OriginalElement(@NotNull String str, @NotNull String str2, @NotNull String str3, @NotNull String str4, @NotNull List<String> list) {
        if (str == null) {
            Intrinsics.checkNotNullParameter(null, "elementName");
            throw null;
        } else if (str2 == null) {
            Intrinsics.checkNotNullParameter(null, "elementShowName");
            throw null;
        } else if (str3 == null) {
            Intrinsics.checkNotNullParameter(null, "AbbrName");
            throw null;
        } else if (str4 != null) {
            this.elementName = str;
            this.elementShowName = str2;
            this.abbrName = str3;
            this.barColor = str4;
            this.items = list;
        } else {
            Intrinsics.checkNotNullParameter(null, "barColor");
            throw null;
        }
    }

    /**
     * Two OriginalElements are equal when their elementName matches. Any other object compares by
     * identity.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof OriginalElement) {
            return Intrinsics.areEqual(this.elementName, ((OriginalElement) obj).elementName);
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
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
