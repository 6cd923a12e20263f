/*
 * Function applied to a navigation AnimBuilder that sets all four transition animations. Going
 * forward uses the right-in/left-out pair, and popping back uses the mirrored left-in/right-out
 * pair, so the back transition reverses the forward one.
 */
package app.bitmap;

import androidx.navigation.AnimBuilder;

import photo.collage.cn.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SlideAnimBuilder extends Lambda implements Function1 {

    public static final SlideAnimBuilder instance = new SlideAnimBuilder();

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        AnimBuilder animBuilder = (AnimBuilder) obj;
        if (animBuilder != null) {
            animBuilder.setEnter(R.anim.translate_right_in);
            animBuilder.setExit(R.anim.translate_left_out);
            animBuilder.setPopEnter(R.anim.translate_left_in);
            animBuilder.setPopExit(R.anim.translate_right_out);
            return Unit.INSTANCE;
        }
        // A null builder makes the intrinsic throw.
        Intrinsics.checkNotNullParameter(null, "$receiver");
        throw null;
    }

    public SlideAnimBuilder() {
        super(1);
    }
}
