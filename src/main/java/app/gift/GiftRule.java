package app.gift;

import org.jetbrains.annotations.Nullable;

/**
 * A rule that may replace a gift before it is recorded as owned; see
 * [GiftClaimCallback].
 */
public interface GiftRule {

    /**
     * @param count       the count the caller passes, see [GiftClaimCallback].
     * @param pickedGift  the gift that was picked, or null.
     * @return the gift to use instead, or null to keep [pickedGift].
     */
    @Nullable
    Gift resolve(int count, @Nullable Gift pickedGift);
}
