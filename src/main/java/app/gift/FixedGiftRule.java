package app.gift;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A rule that always returns [fixedGift], whatever gift was picked.
 */
public final class FixedGiftRule implements GiftRule {

    public final IndexedGift fixedGift;

    public FixedGiftRule(@NotNull IndexedGift fixedGift) {
        this.fixedGift = fixedGift;
    }

    @Override
    @Nullable
    public Gift resolve(int count, @Nullable Gift pickedGift) {
        // This never returns null, so GiftClaimCallback always swaps in fixedGift and then clears
        // the rule.
        return fixedGift;
    }
}
