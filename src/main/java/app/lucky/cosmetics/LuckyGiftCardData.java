/*
 * Immutable record for one gift card: a name, an image resource id, cost text, a second resource
 * id, and the gift name returned through the Gift interface. The short constructor delegates with
 * mask 16 so the gift name defaults to the name. equals, hashCode and toString each use all five
 * fields in declaration order, keeping equal records equal in hash.
 */
package app.lucky.cosmetics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.gift.Gift;

import kotlin.jvm.internal.Intrinsics;

public final class LuckyGiftCardData implements Gift {

    @NotNull
    public final String name;
    public final int res;
    @NotNull
    public final String cost;
    public final int jumpRes;
    @NotNull
    public final String giftName;

    public LuckyGiftCardData(String name, int res, String cost, int jumpRes) {
        // Mask 16 sets bit 0x10, so the null passed for giftName is replaced by name before it is
        // stored.
        this(name, res, cost, jumpRes, null, 16);
    }

    // When bit 0x10 of mask is set, giftName defaults to name.
    public LuckyGiftCardData(String name, int res, String cost, int jumpRes, String giftName, int mask) {
        // Worked example: mask 16 gives 16 & 16 = 16, which is nonzero, so giftName becomes name.
        // Mask 0 keeps the argument as given.
        giftName = (mask & 16) != 0 ? name : giftName;
        this.name = name;
        this.res = res;
        this.cost = cost;
        this.jumpRes = jumpRes;
        this.giftName = (giftName);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof LuckyGiftCardData) {
                LuckyGiftCardData other = (LuckyGiftCardData) obj;
                // Strings are compared null-safely by value and ints directly. Every one of the
                // five fields must match for the records to be equal.
                if (Intrinsics.areEqual(this.name, other.name) && this.res == other.res
                        && Intrinsics.areEqual(this.cost, other.cost) && this.jumpRes == other.jumpRes
                        && Intrinsics.areEqual(this.giftName, other.giftName)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String name = this.name;
        // The fields are folded in with multiplier 31 in declaration order, and null strings add
        // 0. For example, a null name with res 2 starts the result at (0 * 31 + 2) * 31 = 62.
        int result = ((name != null ? name.hashCode() : 0) * 31 + this.res) * 31;
        String cost = this.cost;
        result = ((result + (cost != null ? cost.hashCode() : 0)) * 31 + this.jumpRes) * 31;
        String giftName = this.giftName;
        return result + (giftName != null ? giftName.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "LuckyGiftCardData(name=" + this.name + ", res=" + this.res + ", cost=" + this.cost
                + ", jumpRes=" + this.jumpRes + ", giftName=" + this.giftName + ")";
    }

    @Override
    @NotNull
    public String getGiftName() {
        return this.giftName;
    }

}
