/*
 * Builds the GlitchEffectManager singleton; GlitchEffectManager.instance wraps this in a
 * synchronized lazy so only one manager is created.
 */
package app.collage3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GlitchEffectFactory extends Lambda implements Function0 {
    public static final GlitchEffectFactory INSTANCE = new GlitchEffectFactory();

    public GlitchEffectFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new GlitchEffectManager();
    }

}
