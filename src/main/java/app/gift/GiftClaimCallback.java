package app.gift;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Called with a chosen gift: lets the pending [LuckyGiftStore.rule] replace it,
 * records the resulting gift as owned and passes it on to [onClaimed].
 */
public final class GiftClaimCallback extends Lambda implements Function1 {

    /**
     * The count passed to the rule.
     */
    public final int ruleIndex;
    public final Function1 onClaimed;

    public GiftClaimCallback(int ruleIndex, Function1 onClaimed) {
        super(1);
        this.ruleIndex = ruleIndex;
        this.onClaimed = onClaimed;
    }

    @Override
    public Object invoke(Object proxy) {
        // An argument that is not a Gift throws ClassCastException.
        Gift claimed = ((Gift) proxy);
        LuckyGiftStore store = LuckyGiftStore.INSTANCE;
        GiftRule rule = LuckyGiftStore.rule;
        // With no rule, or when the rule returns null, the claimed gift itself is recorded and
        // passed on.
        Gift gift = rule == null ? null : rule.resolve(ruleIndex, claimed);
        if (gift != null) {
            LuckyGiftStore.rule = null; // A [GiftRule] is one-shot -- cleared once it returns a gift.
            // The gift is recorded before onClaimed runs, so the callback already sees it as
            // owned.
            store.markOwned(gift);
            onClaimed.invoke(gift);
        } else {
            store.markOwned(claimed);
            onClaimed.invoke(claimed);
        }
        return Unit.INSTANCE;
    }
}
