/*
 * Kotlin one-argument lambda that fills a navigation AnimBuilder with slide animations; the shared
 * INSTANCE can be passed wherever an anim builder block is expected.
 */
package app.edit.menu;

import androidx.navigation.AnimBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SlideAnimInit extends Lambda implements Function1 {
    public static final SlideAnimInit INSTANCE = new SlideAnimInit();

    public SlideAnimInit() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        AnimBuilder animBuilder = (AnimBuilder) obj;
        if (animBuilder != null) {
            // Forward moves slide in from the right and out to the left; pops reverse both
            // directions.
            animBuilder.setEnter(photo.collage.cn.R.anim.slide_right_in);
            animBuilder.setExit(photo.collage.cn.R.anim.slide_left_out);
            animBuilder.setPopEnter(photo.collage.cn.R.anim.slide_left_in);
            animBuilder.setPopExit(photo.collage.cn.R.anim.slide_right_out);
            return Unit.INSTANCE;
        }
        // A null builder ends here with a NullPointerException instead of configuring anything.
        Intrinsics.checkNotNullParameter(null, "$receiver");
        throw null;
    }
}
