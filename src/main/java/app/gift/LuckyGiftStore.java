package app.gift;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.camera.photoeditor.PhotoApplication;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.helpers.AppHelpers;

/**
 * Tracks which lucky gifts are owned. Indexed and plain gifts are kept in the
 * default shared preferences; previewable gifts are delegated to [pool].
 */
public final class LuckyGiftStore {

    public static final LuckyGiftStore INSTANCE = new LuckyGiftStore();

    /**
     * This is read once at class load, so the application context must exist before this class is
     * first used.
     */
    public static final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(PhotoApplication.getInstance());

    public static boolean enabled;

    public static int dailyLimit = 1;

    /** Store for previewable gifts; null when none is set. */
    @Nullable
    public static GiftPool pool;
    /**
     * Rule applied by [GiftClaimCallback]; null = no rule.
     *
     * @see GiftRule
     */
    @Nullable
    public static GiftRule rule;

    /** The built-in coupon gifts. */
    @NotNull
    public static final List<GiftItem> coupons = kotlin.collections.CollectionsKt.listOf(new GiftItem[]{
            new GiftItem("coupon02", "https://www.airbnb.com/invite?locale=en",
                    "When you send a friend $40 in Airbnb credit, you'll get $20 when they travel and $75 when they host."),
            new GiftItem("coupon03",
                    "https://www.samsung.com/us/shop/all-deals/cell-phone-deals/?CID=YOUR_CAMPAIGN_ID&cjevent=YOUR_AFFILIATE_EVENT_ID",
                    "Save $300 On A Galaxy Save $300 On Galaxy Note9 With Eligible Trade-in And Free Shipping."),
            new GiftItem("coupon04", "https://www.dell.com/en-us/shop/dell-coupons-codes/ab/dell-coupons-codes",
                    "Shop clearance PC deals &amp; save up to $500 while supplies last."),
            new GiftItem("coupon05",
                    "https://refer.walmart.com/?adid=YOUR_AD_ID&u1=YOUR_AFFILIATE_USER_ID&oid=YOUR_OFFER_ID&wmlspartner=YOUR_PARTNER_ID&sourceid=YOUR_SOURCE_ID&affillinktype=10&veh=aff",
                    "Send your friends a Walmart promo code for $10 off their first grocery order. Once they complete their order, you'll receive a $10 promo code!"),
            new GiftItem("coupon06",
                    "https://store.nike.com/us/en_us/pw/womens-clearance/47Z7pt?u1=YOUR_AFFILIATE_USER_ID&cid=YOUR_PUBLISHER_ID&cp=usns_aff_nike_&cjevent=YOUR_AFFILIATE_EVENT_ID",
                    "Click here to take up to 40% off on select men's and women's shoes, running items and much more.")});

    /**
     * Preference key of [gift]: `lucky_<name>`, with `_<index>` appended for an
     * [IndexedGift].
     */
    public String keyFor(Gift gift) {
        StringBuilder sb;
        // For example, IndexedGift("a", 2) gives lucky_a_2, while any other gift named "a" gives
        // lucky_a. Previewable gifts never reach this method from isOwned or markOwned.
        if (gift instanceof IndexedGift) {
            StringBuilder prefix = AppHelpers.newBuilderString("lucky_");
            prefix.append(gift.getGiftName());
            prefix.append('_');
            sb = prefix;
            sb.append(((IndexedGift) gift).index);
        } else {
            sb = AppHelpers.newBuilderString("lucky_");
            sb.append(gift.getGiftName());
        }
        return sb.toString();
    }

    /**
     * Number of owned indexed gifts named [eventMainSpec] with an index of `0..8`.
     */
    public final int countOwned(@NotNull String eventMainSpec) {
        int total = 0;
        // Indices 0 through 8 inclusive are checked, nine in all; any other index is never
        // counted.
        for (int i = 0; i <= 8; i++) {
            Gift key = new IndexedGift(eventMainSpec, i);
            // Each index adds at most 1, however many times it was recorded.
            if (isOwned(key)) {
                total++;
            }
        }
        return total;
    }

    /**
     * How often the indexed gift was recorded as owned, 0 if never.
     */
    public final int getCount(@NotNull String eventMainSpec, int index) {
        Gift key = new IndexedGift(eventMainSpec, index);
        // The key is read directly rather than through isOwned, so this returns the raw count, not
        // just whether it is above zero.
        return prefs.getInt(keyFor(key), 0);
    }

    /**
     * Whether [gift] is owned: a [PreviewableGift] is asked of [pool] (false when
     * there is none), an [IndexedGift] by its stored count, any other gift by a
     * stored flag.
     */
    public final boolean isOwned(@NotNull Gift gift) {
        // Previewable is checked first, so a gift that is both previewable and indexed is answered
        // by the pool.
        if (gift instanceof PreviewableGift) {
            GiftPool thePool = pool;
            // Previewable gifts are answered by the pool's remove; no preference is read for them.
            return thePool != null && thePool.remove((PreviewableGift) gift);
        }
        if (gift instanceof IndexedGift) {
            // An indexed gift is owned once its stored count is above zero.
            return prefs.getInt(keyFor(gift), 0) > 0;
        }
        return prefs.getBoolean(keyFor(gift), false);
    }

    /**
     * Records [gift] as owned: a [PreviewableGift] is handed to [pool], an
     * [IndexedGift]'s count goes up by one, any other gift gets its flag set.
     */
    public final void markOwned(Gift gift) {
        if (gift instanceof PreviewableGift) {
            GiftPool thePool = pool;
            // With no pool set, nothing is recorded for a previewable gift.
            if (thePool != null) {
                thePool.add((PreviewableGift) gift);
            }
        } else if (gift instanceof IndexedGift) {
            // This reads, adds one, and writes back, so a stored 2 becomes 3. apply updates the
            // in-memory values at once, so two calls in a row add 2.
            prefs.edit().putInt(keyFor(gift), prefs.getInt(keyFor(gift), 0) + 1).apply();
        } else {
            // Setting the flag again changes nothing, since plain gifts are either owned or not
            // and are never counted.
            prefs.edit().putBoolean(keyFor(gift), true).apply();
        }
    }
}
