package app.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;

/** A prize claimed in the lucky draw is recorded in the key-value store (LuckyGiftStore). */
@RunWith(RobolectricTestRunner.class)
public class LuckyGiftStoreTest {

    private final List<Object> handedOn = new ArrayList<>();

    private void claim(Gift gift) {
        new GiftClaimCallback(0, g -> { handedOn.add(g); return Unit.INSTANCE; }).invoke(gift);
    }

    @After
    public void clearRule() {
        LuckyGiftStore.rule = null;
    }

    @Test
    public void claimedPiecesAndCouponsAreKept() {
        LuckyGiftStore store = LuckyGiftStore.INSTANCE;
        claim(new IndexedGift("camera", 2));
        claim(new IndexedGift("camera", 2));
        claim(new IndexedGift("camera", 5));
        GiftItem coupon = LuckyGiftStore.coupons.get(0);
        assertFalse(store.isOwned(coupon));
        claim(coupon);

        assertEquals(2, store.getCount("camera", 2));
        assertEquals(2, store.countOwned("camera"));
        assertEquals(0, store.getCount("printer", 2));
        assertTrue(store.isOwned(coupon));
        assertEquals(4, handedOn.size());
    }

    @Test
    public void ruleReplacesOnlyTheNextClaim() {
        IndexedGift guidePiece = new IndexedGift("headset", 0);
        LuckyGiftStore.rule = new FixedGiftRule(guidePiece);
        claim(new IndexedGift("printer", 4));
        assertSame(guidePiece, handedOn.get(0));
        assertNull(LuckyGiftStore.rule);
        assertEquals(0, LuckyGiftStore.INSTANCE.getCount("printer", 4));

        claim(new IndexedGift("printer", 4));
        assertEquals(1, LuckyGiftStore.INSTANCE.getCount("printer", 4));
        assertEquals(1, LuckyGiftStore.INSTANCE.getCount("headset", 0));
    }
}
