/*
 * Lazy initializer for FontManager. Invoking it builds a name-to-flag map for the "Font" element
 * type: kind 0 gives the reward-video map and kind 1 gives the pro map.
 */
package app.collage3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FontListProvider extends Lambda implements Function0 {
    public final int kind;
    /**
     * Held as Object and cast on each call, so it must be a FontManager.
     */
    public final Object manager;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ((FontManager) this.manager).rewardUnlockMap("Font");
            case 1:
                return ((FontManager) this.manager).proUnlockMap("Font");
            default:
                throw (RuntimeException) null;
        }
    }

    public FontListProvider(int kind, Object manager) {
        super(0);
        this.kind = kind;
        this.manager = manager;
    }
}
