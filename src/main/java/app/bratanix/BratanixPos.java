/*
 * An immutable value that pairs a tab index with an item index inside that tab. Equality, hashing
 * and toString all use both fields, so two instances with the same pair compare equal and can
 * stand in for each other as map keys.
 */
package app.bratanix;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BratanixPos {
    public final int tabPos;
    public final int itemPos;

    @Override
    @NotNull
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("BratanixPos(tabPos=");
        stringBuilder.append(this.tabPos);
        stringBuilder.append(", itemPos=");
        stringBuilder.append(this.itemPos);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    public BratanixPos(int tabPos, int itemPos) {
        this.tabPos = tabPos;
        this.itemPos = itemPos;
    }

    @Override
    public int hashCode() {
        // Example: tabPos 2 and itemPos 5 give 2*31+5 = 67. Different pairs can share a hash, such
        // as (0,31) and (1,0), which both give 31; equals tells them apart.
        return (this.tabPos * 31) + this.itemPos;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so a null argument returns false here.
        if (!(obj instanceof BratanixPos)) {
            return false;
        }
        BratanixPos bratanixPos = (BratanixPos) obj;
        if (this.tabPos != bratanixPos.tabPos || this.itemPos != bratanixPos.itemPos) {
            return false;
        }
        return true;
    }
}
