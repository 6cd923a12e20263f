package app.gift;

import org.jetbrains.annotations.NotNull;

/**
 * The gift named "empty", used as a single shared value.
 */
public final class EmptyGift implements Gift {

    @NotNull
    public static final EmptyGift EMPTY = new EmptyGift();

    @NotNull
    @Override
    public String getGiftName() {
        // Owned state is stored as a plain flag under the key lucky_empty.
        return "empty";
    }
}
