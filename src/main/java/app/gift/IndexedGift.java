package app.gift;

import org.jetbrains.annotations.NotNull;

/**
 * A gift identified by a name plus an index; each index is owned separately
 * (see [LuckyGiftStore.keyFor]).
 */
public final class IndexedGift implements Gift {

    @NotNull
    public final String baseName;
    /**
     * The index is part of the key, so the same baseName with different indices is owned and
     * counted separately.
     */
    public final int index;

    public IndexedGift(@NotNull String baseName, int index) {
        this.baseName = baseName;
        this.index = index;
    }

    @NotNull
    @Override
    public String getGiftName() {
        return baseName;
    }
}
