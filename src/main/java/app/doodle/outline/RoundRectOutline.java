/*
 * Supplies a view's outline as a rounded rectangle covering the view's full current width and
 * height, with every corner using the radius given at construction; the rectangle is rebuilt from
 * the view size each time it is requested.
 */
package app.doodle.outline;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * round rect outline class
 */
public final class RoundRectOutline extends ViewOutlineProvider {
    @Override
    public void getOutline(@NotNull View view, @NotNull Outline outline) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        if (outline == null) {
            Intrinsics.checkNotNullParameter(null, "outline");
            throw null;
        }
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), this.radius);
    }

    public final float radius;
    public RoundRectOutline(float radius) {
        this.radius = radius;
    }
}
