/*
 * Lazy initializer shared by two StickerGiftManager fields; its kind chooses which unlock map of
 * the target manager it loads.
 */
package app.collage3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Kind 0 loads the reward unlock map, kind 1 the pro unlock map.
public final class StickerProvider extends Lambda implements Function0 {
    public final int kind;
    /**
     * On invoke the target is cast to StickerGiftManager, so a target of another type fails there.
     */
    public final Object target;

    public StickerProvider(int kind, Object target) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        if (i == 0) {
            return ((StickerGiftManager) this.target).rewardUnlockMap("Sticker");
        }
        // Any kind other than 0 or 1 throws a NullPointerException when invoked.
        if (i != 1) {
            throw null;
        }
        return ((StickerGiftManager) this.target).proUnlockMap("Sticker");
    }
}
