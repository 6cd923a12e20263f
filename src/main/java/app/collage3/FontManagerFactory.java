/*
 * Supplies FontManager's singleton: the shared INSTANCE is invoked once by the synchronized lazy
 * in FontManager and constructs a new FontManager.
 */
package app.collage3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FontManagerFactory extends Lambda implements Function0 {
    public static final FontManagerFactory INSTANCE = new FontManagerFactory();

    @Override
    public Object invoke() {
        return new FontManager();
    }

    public FontManagerFactory() {
        super(0);
    }
}
