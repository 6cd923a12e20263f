package app.lucky.game;

import java.util.List;
import java.util.Random;

import app.gift.EmptyGift;
import app.gift.Gift;
import app.gift.GiftPool;
import app.gift.GrabGift;
import app.gift.IndexedGift;
import app.gift.LuckyGiftStore;
import app.gift.PreviewableGift;
import kotlin.jvm.functions.Function1;

/**
 * Picks the gift of a grab on this device (no promo host is named): five more chances, a piece of
 * a grand prize or gift card puzzle, a coupon, an effect from [LuckyGiftStore.pool], or nothing.
 */
public final class PromoClient {

    /** The puzzles whose pieces a grab can give, by the names the prize screens count. */
    static final String[] PUZZLES = {"headset", "printer", "camera", "25egift", "50egift", "100egift"};

    static Random random = new Random();

    private PromoClient() {
    }

    /** Hands the picked gift to [callback] (a Function1 of Gift), given the chances left. */
    public static void requestRemainCount(int remainCount, Function1 callback) {
        callback.invoke(pick());
    }

    static Gift pick() {
        switch (random.nextInt(5)) {
            case 0:
                return GrabGift.GRAB;
            case 1:
                return new IndexedGift(PUZZLES[random.nextInt(PUZZLES.length)], random.nextInt(9));
            case 2:
                return LuckyGiftStore.coupons.get(random.nextInt(LuckyGiftStore.coupons.size()));
            case 3:
                GiftPool pool = LuckyGiftStore.pool;
                List<PreviewableGift> effects = pool == null ? null : pool.getGifts();
                if (effects != null && !effects.isEmpty()) {
                    return effects.get(random.nextInt(effects.size()));
                }
                return EmptyGift.EMPTY;
            default:
                return EmptyGift.EMPTY;
        }
    }
}
