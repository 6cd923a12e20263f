/*
 * Data for a template feature entry: an optional icon, a description, a kind and a mutable label.
 * Only describe and type take part in equals, hashCode and toString. Two items with different
 * icons or labels therefore compare equal and land in the same hash bucket.
 */
package app.home.template;

import androidx.annotation.DrawableRes;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class TemplateFeatureDataItem {
    public int iconRes;
    @NotNull
    public final String describe;
    @NotNull
    public final FeatureKind type;
    public String label;

    public TemplateFeatureDataItem(@DrawableRes int iconRes, @NotNull String describe, @NotNull FeatureKind featureKind) {
        // Delegates first, so describe, type and label are set before iconRes; the other
        // constructor leaves iconRes at 0.
        this(describe, featureKind);
        this.iconRes = iconRes;
    }

    public TemplateFeatureDataItem(@NotNull String describe, @NotNull FeatureKind featureKind) {
        this.describe = describe;
        this.type = featureKind;
        // Every new item starts with an empty label rather than null.
        this.label = "";
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof TemplateFeatureDataItem) {
                TemplateFeatureDataItem other = (TemplateFeatureDataItem) obj;
                // iconRes and label are not compared.
                if (Intrinsics.areEqual(this.describe, other.describe) && Intrinsics.areEqual(this.type, other.type)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String describe = this.describe;
        int typeHash = 0;
        // The description's hash is multiplied by 31 and the type's hash added. For example,
        // describe "a" (hash 97) gives 3007 plus the type's hash.
        int describeHash = (describe != null ? describe.hashCode() : 0) * 31;
        FeatureKind featureKind = this.type;
        if (featureKind != null) {
            typeHash = featureKind.hashCode();
        }
        return describeHash + typeHash;
    }

    @Override
    @NotNull
    public String toString() {
        // iconRes and label are left out of the text.
        StringBuilder sb = new StringBuilder("TemplateFeatureDataItem(describe=");
        sb.append(this.describe);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(")");
        return sb.toString();
    }
}
