/*
 * Provides one shared outline provider that clips a view to a rounded rectangle covering its full
 * width and height. The corner radius is 4 dp, converted to pixels by ScreenMetrics.
 */
package app.collage.select;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import app.bitmap.ScreenMetrics;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class RoundOutline {

    @NotNull
    public static final ViewOutlineProvider ROUND_OUTLINE = new ViewOutlineProvider() {
        @Override
        public void getOutline(@NotNull View view, @NotNull Outline outline) {
            if (view == null) {
                Intrinsics.checkNotNullParameter(null, "view");
                throw null;
            } else if (outline != null) {
                // Reads width and height when the outline is requested, so the rounded box follows
                // the view's size at that moment.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ScreenMetrics.dpToPx(4.0f));
            } else {
                Intrinsics.checkNotNullParameter(null, "outline");
                throw null;
            }
        }
    };
}
