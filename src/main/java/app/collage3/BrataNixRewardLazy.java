/*
 * Lazy supplier of BrataNixEffectManager's reward-video unlock map, read from storage under the
 * same key that the manager's add method saves to.
 */
package app.collage3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BrataNixRewardLazy extends Lambda implements Function0 {
    public static final BrataNixRewardLazy INSTANCE = new BrataNixRewardLazy();

    public BrataNixRewardLazy() {
        super(0);
    }

    @Override
    public Object invoke() {
        return BrataNixEffectManager
                .INSTANCE.readStoredMap("unlockedNewBratanixRewardVideo");
    }

}
