/*
 * Value holder pairing a list position with a photo entry. Equality, hashing and the text form are
 * all built from both fields.
 */
package app.collage.select;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.photo.model.PhotoEntry;
import app.helpers.AppHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class SelectItem {

    public int position;

    @NotNull
    public final PhotoEntry photoEntry;

    public SelectItem(int position, @NotNull PhotoEntry photoEntry) {
        this.position = position;
        this.photoEntry = photoEntry;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Two items are equal when they are the same object, or when the positions match and the
        // entries are equal under areEqual, which also treats two nulls as equal.
        if (this != other) {
            if (other instanceof SelectItem) {
                SelectItem that = (SelectItem) other;
                if (this.position == that.position && Intrinsics.areEqual(this.photoEntry, that.photoEntry)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Computes 31*position plus the entry's hash, with zero for a null entry; for example,
        // position 2 with entry hash 5 gives 67.
        int i = this.position * 31;
        PhotoEntry photoEntry = this.photoEntry;
        return i + (photoEntry != null ? photoEntry.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        // The label reads CollageSelectDataItem rather than the class name.
        StringBuilder stringBuilder = AppHelpers.newBuilderString("CollageSelectDataItem(position=");
        stringBuilder.append(this.position);
        stringBuilder.append(", photoEntry=");
        stringBuilder.append(this.photoEntry);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
