/*
 * Kotlin lazy initializer that builds a new BlurGiftManager each time it is invoked;
 * BlurGiftManager.instanceLazy calls it once.
 */
package app.collage3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BlurFactory extends Lambda implements Function0 {
    public static final BlurFactory INSTANCE = new BlurFactory();

    public BlurFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new BlurGiftManager();
    }
}
