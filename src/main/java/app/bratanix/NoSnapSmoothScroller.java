/*
 * A RecyclerView smooth scroller that lines the target view up with the start of the list on both
 * axes.
 */
package app.bratanix;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

import org.jetbrains.annotations.NotNull;

public final class NoSnapSmoothScroller extends LinearSmoothScroller {
    @Override
    public int getHorizontalSnapPreference() {
        // -1 is LinearSmoothScroller.SNAP_TO_START: the target's left edge lines up with the
        // parent's left edge.
        return -1;
    }

    @Override
    public int getVerticalSnapPreference() {
        // Same as horizontal: the target's top edge lines up with the parent's top edge.
        return -1;
    }

    public NoSnapSmoothScroller(@NotNull Context context) {
        super(context);
    }
}
