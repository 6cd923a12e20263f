/*
 * Lazy supplier of BrataNixEffectManager's sticker-info map, which it builds by loading the
 * NewBratanix products through the shared manager instance.
 */
package app.collage3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BrataNixItemLazy extends Lambda implements Function0 {
    public static final BrataNixItemLazy INSTANCE = new BrataNixItemLazy();

    public BrataNixItemLazy() {
        super(0);
    }

    @Override
    public Object invoke() {

        return BrataNixEffectManager.INSTANCE.loadAllProducts("NewBratanix");
    }
}
