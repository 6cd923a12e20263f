/*
 * Immutable feedback-reason record holding display content, a flurry string and whether this is
 * the "other" choice. Equality and hashing use all three fields, in the same order. Null content
 * or flurry is rejected at construction. toString lists every field.
 */
package app.tordalin;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.helpers.AppHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class TordaLinDataItem {
    @NotNull
    public final String content;
    @NotNull
    public final String flurry;
    public final boolean isOther;

    public TordaLinDataItem(@NotNull String content, @NotNull String flurry, boolean isOther) {
        // content is checked before flurry, so when both are null the reported parameter is
        // "content"; no field is assigned before either check.
        if (content == null) {
            Intrinsics.checkNotNullParameter(null, "content");
            throw null;
        } else if (flurry != null) {
            this.content = content;
            this.flurry = flurry;
            this.isOther = isOther;
        } else {
            Intrinsics.checkNotNullParameter(null, "flurry");
            throw null;
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof TordaLinDataItem) {
                TordaLinDataItem dataItem = (TordaLinDataItem) obj;
                // All three fields must match: strings by value, the flag by identity.
                if (Intrinsics.areEqual(this.content, dataItem.content) && Intrinsics.areEqual(this.flurry, dataItem.flurry) && this.isOther == dataItem.isOther) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String content = this.content;
        int flurryHash = 0;
        int hashCode = (content != null ? content.hashCode() : 0) * 31;
        String flurry = this.flurry;
        if (flurry != null) {
            flurryHash = flurry.hashCode();
        }
        // Combines fields in order: (content*31 + flurry)*31 + flag. For example, "a" (97), "b"
        // (98) and true give (3007 + 98)*31 + 1 = 96256.
        int result = (hashCode + flurryHash) * 31;
        boolean isOther = this.isOther;
        if (isOther) {
            isOther = true;
        }
        // A true flag adds 1 and false adds 0, so items that differ only in isOther have hashes
        // one apart.
        return result + (isOther ? 1 : 0);
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TordaLinDataItem(content=");
        sb.append(this.content);
        sb.append(", flurry=");
        sb.append(this.flurry);
        sb.append(", isOther=");
        return AppHelpers.appendBoolAndReturn(sb, this.isOther, ")");
    }
}
