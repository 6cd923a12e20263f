/*
 * Lazy supplier of BrataNixEffectManager's group map, which it builds by loading the
 * NewBratanixGroup products through the shared manager instance.
 */
package app.collage3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BrataNixGroupLazy extends Lambda implements Function0 {
    public static final BrataNixGroupLazy INSTANCE = new BrataNixGroupLazy();

    public BrataNixGroupLazy() {
        super(0);
    }

    @Override
    public Object invoke() {
        return BrataNixEffectManager.INSTANCE.loadAllProducts("NewBratanixGroup");
    }

}
