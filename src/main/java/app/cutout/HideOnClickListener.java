/*
 * Shared stateless click handler that takes the clicked view out of layout by setting it GONE. A
 * null view fails the Kotlin null check.
 */
package app.cutout;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class HideOnClickListener implements View.OnClickListener {
    public static final HideOnClickListener INSTANCE = new HideOnClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intrinsics.checkNotNullExpressionValue(view, "it");
        view.setVisibility(View.GONE);
    }
}
