package app.gift;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Store for previewable gifts, used by [LuckyGiftStore] for their ownership.
 */
public interface GiftPool {

    /**
     * LuckyGiftStore calls only add and remove; it uses neither this nor contains2.
     */
    @NotNull
    List<PreviewableGift> getGifts();

    boolean contains2(@NotNull PreviewableGift g);

    /** Records [g] as owned; called from [LuckyGiftStore.markOwned]. */
    void add(@NotNull PreviewableGift g);

    /** Answers [LuckyGiftStore.isOwned] for [g]. */
    boolean remove(@NotNull PreviewableGift g);
}
