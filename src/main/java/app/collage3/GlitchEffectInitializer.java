/*
 * Lazy supplier for one GlitchEffectManager's two Glitch unlock maps, bound to its owning manager
 * rather than to a singleton: index 0 builds the reward-video map and index 1 the pro map. Any
 * other index throws NullPointerException.
 */
package app.collage3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GlitchEffectInitializer extends Lambda implements Function0 {
    public final int index;
    public final Object owner;

    public GlitchEffectInitializer(int index, Object owner) {
        super(0);
        this.index = index;
        this.owner = owner;
    }


    @Override
    public final Object invoke() {
        switch(this.index) {
            case 0:
                return ((GlitchEffectManager) this.owner).rewardUnlockMap("Glitch");
            case 1:
                return ((GlitchEffectManager) this.owner).proUnlockMap("Glitch");
            default:
                throw null;
        }
    }


}
