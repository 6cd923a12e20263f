package app.gift;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Returns [gift] when no gift was picked and the count reaches [threshold], or when
 * the picked gift is previewable; otherwise returns null.
 */
public final class ThresholdRule implements GiftRule {

    /**
     * The gift this rule returns.
     */
    public final PreviewableGift gift;
    public final int threshold;

    /**
     * @param gift      the gift a qualifying call returns.
     * @param threshold count at and above which the rule applies when no gift was picked.
     */
    public ThresholdRule(@NotNull PreviewableGift gift, int threshold) {
        this.gift = gift;
        this.threshold = threshold;
    }

    @Override
    @Nullable
    public Gift resolve(int count, @Nullable Gift pickedGift) {
        // Any picked gift that is not previewable disqualifies, whatever the count. With threshold
        // 3 and no pick, the rule qualifies from count 3 on.
        boolean qualifies = pickedGift == null ? (count >= threshold) : (pickedGift instanceof PreviewableGift);
        return qualifies ? gift : null;
    }
}
