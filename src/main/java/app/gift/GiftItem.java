package app.gift;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.helpers.AppHelpers;

/**
 * A coupon gift: a named gift with a link to the offer and an optional
 * description.
 */
public final class GiftItem implements Gift {

    /**
     * Ownership is kept as a flag under the key lucky_<giftName>, so items with equal names share
     * one owned state.
     */
    @NotNull
    public final String giftName;
    /** Link to the coupon offer; may be null. */
    @Nullable
    public final String url;
    /** Description of the coupon offer; may be null. */
    @Nullable
    public final String description;

    public GiftItem(@NotNull String giftName, @Nullable String url, @Nullable String description) {
        this.giftName = giftName;
        this.url = url;
        this.description = description;
    }

    /** URL of the opened-box image for this coupon. */
    @NotNull
    public final String buildOpenUrl() {
        // The name is placed between the coupon base path and the _boxopen.webp suffix, so it must
        // be usable as a path segment.
        return AppHelpers.appendTwoAndReturn(AppHelpers.newBuilderString("https://static.example/res/LuckyGame/coupon/"),
                giftName, "_boxopen.webp");
    }

    @NotNull
    @Override
    public String getGiftName() {
        return giftName;
    }
}
