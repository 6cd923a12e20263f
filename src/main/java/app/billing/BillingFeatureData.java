/*
 * An immutable pair of a drawable resource id and a string resource id for one billing feature. It
 * has value equality, so two instances holding the same ids compare equal and hash alike.
 */
package app.billing;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BillingFeatureData {
    @DrawableRes
    public final int iconRes;
    @StringRes
    public final int textRes;

    public BillingFeatureData(@DrawableRes int iconRes,@StringRes int textRes) {
        this.iconRes = iconRes;
        this.textRes = textRes;}

    @NotNull
    @Override
    public String toString() {
        return "BillingFeatureData(res="
                + iconRes +
                ", text="
                + textRes + ")";
    }

    @Override
    public int hashCode() {
        int iconRes = this.iconRes;
        // Combines both ids as iconRes * 31 + textRes. For example, icon 2 and text 5 hash to 67.
        // Overflow just wraps, which equals does not depend on.
        return iconRes * 31 + this.textRes;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        } else if (object instanceof BillingFeatureData) {
            BillingFeatureData billingItem = (BillingFeatureData)object;
            return this.iconRes == billingItem.iconRes
                    && this.textRes == billingItem.textRes;
        } else {
            return false;
        }
    }
}
