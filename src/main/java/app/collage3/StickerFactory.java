/*
 * Kotlin lazy initializer that builds a new StickerGiftManager each time it is invoked; the
 * manager's instanceLazy calls it once.
 */
package app.collage3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StickerFactory extends Lambda implements Function0 {
    public static final StickerFactory INSTANCE = new StickerFactory();

    public StickerFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new StickerGiftManager();
    }
}
