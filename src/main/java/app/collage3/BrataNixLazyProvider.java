/*
 * Lazy supplier for BrataNixEffectManager's two NewBratanix unlock maps. A single class serves
 * both, and the index fixed at construction selects which map invoke builds. REWARD_UNLOCK backs
 * the manager's enabledMap field, and PRO_UNLOCK backs its enabledMapLoader field, which
 * getEnabledMap returns.
 */
package app.collage3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BrataNixLazyProvider extends Lambda implements Function0 {

    /**
     * Set once in the constructor; invoke switches on it.
     */
    public final int index;

    public static final BrataNixLazyProvider REWARD_UNLOCK;
    public static final BrataNixLazyProvider PRO_UNLOCK;

    public BrataNixLazyProvider(int index) {
        super(0);
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Index 0 gives the reward-video unlock map and 1 the pro unlock map, both for
        // "NewBratanix". Any other index throws NullPointerException.
        switch(this.index) {
            case 0:
                return BrataNixEffectManager.INSTANCE.rewardUnlockMap("NewBratanix");
            case 1:
                return BrataNixEffectManager.INSTANCE.proUnlockMap("NewBratanix");
            default:
                throw null;
        }
    }

    static {
        REWARD_UNLOCK = new BrataNixLazyProvider(0);
        PRO_UNLOCK = new BrataNixLazyProvider(1);
    }

}
