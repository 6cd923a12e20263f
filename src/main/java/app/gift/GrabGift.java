package app.gift;

import org.jetbrains.annotations.NotNull;

/**
 * The gift named "grab", used as a single shared value.
 */
public final class GrabGift implements Gift {

    @NotNull
    public static final GrabGift GRAB = new GrabGift();

    @NotNull
    @Override
    public String getGiftName() {
        // Owned state is recorded as a plain flag under the key lucky_grab.
        return "grab";
    }
}
