/*
 * Builder lambda handed to navOptions to build NavigationUtils.defaultNavOptions. It only sets
 * transition animations, through SlideAnimBuilder, and leaves every other navigation option at its
 * default.
 */
package app.bitmap;

import androidx.navigation.NavOptionsBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NavOptionsInitializer extends Lambda implements Function1 {

    public static final NavOptionsInitializer instance = new NavOptionsInitializer();

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        NavOptionsBuilder navOptionsBuilder = (NavOptionsBuilder) obj;
        if (navOptionsBuilder != null) {
            navOptionsBuilder.anim(SlideAnimBuilder.instance);
            return Unit.INSTANCE;
        }
        // A null builder makes the intrinsic throw.
        Intrinsics.checkNotNullParameter(null, "$receiver");
        throw null;
    }

    public NavOptionsInitializer() {
        super(1);
    }
}
