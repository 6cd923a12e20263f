/*
 * Immutable record for one cosmetic gift: a display name, an image resource id, content and cost
 * text, a second resource id, and the gift name reported through the Gift interface. The short
 * constructor delegates with mask 32, so the gift name falls back to the display name. equals,
 * hashCode and toString each cover all six fields in declaration order, so two instances built
 * from the same values compare equal and hash alike.
 */
package app.lucky.cosmetics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.gift.Gift;

import kotlin.jvm.internal.Intrinsics;

public final class LuckyCosmeticsData implements Gift {

    @NotNull
    public final String name;
    public final int res;
    @NotNull
    public final String content;
    @NotNull
    public final String cost;
    public final int jumpRes;
    @NotNull
    public final String giftName;

    @Override
    @NotNull
    public String getGiftName() {
        return this.giftName;
    }

    public LuckyCosmeticsData(String name, int res, String content, String cost, int jumpRes) {
        // The null gift name is never stored here, because mask 32 sets bit 0x20 and the next
        // constructor replaces it with name.
        this(name, res, content, cost, jumpRes, null, 32);
    }

    // When bit 0x20 of mask is set, giftName defaults to name.
    public LuckyCosmeticsData(String name, int res, String content, String cost, int jumpRes, String giftName, int mask) {

        // Worked example: mask 32 gives 32 & 32 = 32, which is nonzero, so giftName becomes name.
        // Mask 0 gives 0 and keeps the giftName argument as passed.
        giftName = (mask & 32) != 0 ? name : giftName;
        this.name = (name);
        this.res = (res);
        this.content = (content);
        this.cost = (cost);
        this.jumpRes = (jumpRes);
        this.giftName = (giftName);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof LuckyCosmeticsData) {
                LuckyCosmeticsData other = (LuckyCosmeticsData) obj;
                // Intrinsics.areEqual compares the strings null-safely by value, and the two ints
                // are compared directly. Any single differing field, including giftName, makes the
                // records unequal.
                if (Intrinsics.areEqual(this.name, other.name) && this.res == other.res
                        && Intrinsics.areEqual(this.content, other.content) && Intrinsics.areEqual(this.cost, other.cost)
                        && this.jumpRes == other.jumpRes && Intrinsics.areEqual(this.giftName, other.giftName)) {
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
        // Each field is folded in with multiplier 31 in declaration order, and a null string
        // contributes 0 instead of throwing. Reordering these steps would change every hash value.
        int result = ((name != null ? name.hashCode() : 0) * 31 + this.res) * 31;
        String content = this.content;
        result = (result + (content != null ? content.hashCode() : 0)) * 31;
        String cost = this.cost;
        result = ((result + (cost != null ? cost.hashCode() : 0)) * 31 + this.jumpRes) * 31;
        String giftName = this.giftName;
        return result + (giftName != null ? giftName.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "LuckyCosmeticsData(name=" + this.name + ", res=" + this.res + ", content=" + this.content
                + ", cost=" + this.cost + ", jumpRes=" + this.jumpRes + ", giftName=" + this.giftName + ")";
    }

}
