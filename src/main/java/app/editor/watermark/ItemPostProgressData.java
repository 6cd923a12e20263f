/*
 * Value holder for one rating row: bar progress, the voted star, a percent and a dark-style flag,
 * with field-wise equals, hashCode and toString.
 */
package app.editor.watermark;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.helpers.AppHelpers;

public final class ItemPostProgressData {
    public final int voteStar;
    /**
     * The only mutable field; changing it alters equals and hashCode, so an instance should not be
     * changed while it is a key in a hash-based collection.
     */
    public float progress;
    public final float percent;
    public final boolean isBlackStyle;

    public ItemPostProgressData(float progress, int voteStar, float percent, boolean isBlackStyle) {
        this.progress = progress;
        this.voteStar = voteStar;
        this.percent = percent;
        this.isBlackStyle = isBlackStyle;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof ItemPostProgressData) {
                ItemPostProgressData other = (ItemPostProgressData) o;
                // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f,
                // which matches the floatToIntBits hash.
                return Float.compare(this.progress, other.progress) == 0 && this.voteStar == other.voteStar && Float.compare(this.percent, other.percent) == 0 && this.isBlackStyle == other.isBlackStyle;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: progress 0, voteStar 5, percent 0 and dark style give ((0*31+5)*31+0)*31+1 =
        // 4806.
        int result = ((Float.floatToIntBits(this.progress) * 31 + this.voteStar) * 31 + Float.floatToIntBits(this.percent)) * 31;
        byte blackStyleBit = (byte) (this.isBlackStyle ? 1 : 0);
        return result + blackStyleBit;
    }

    @NotNull
    @Override
    public String toString() {
        StringBuilder builder = AppHelpers.newBuilderString("ItemPostProgressData(progress=");
        builder.append(this.progress);
        builder.append(", voteStar=");
        builder.append(this.voteStar);
        builder.append(", percent=");
        builder.append(this.percent);
        builder.append(", isBlackStyle=");
        return AppHelpers.appendBoolAndReturn(builder, this.isBlackStyle, ")");
    }
}
