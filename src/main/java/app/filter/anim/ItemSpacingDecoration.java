/*
 * Sets the horizontal gaps around each RecyclerView item. Inner sides get spacing, the item at
 * position 0 gets edgeSpacing on its left, and the item at lastIndex gets edgeSpacing on its
 * right.
 */
package app.filter.anim;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration
{
    public final int spacing;
    public final int edgeSpacing;
    public final int lastIndex;

    public ItemSpacingDecoration(int spacing, int edgeSpacing, int lastIndex)
    {
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
        this.lastIndex = lastIndex;
    }

    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state)
    {
        int position = parent.getChildAdapterPosition(view);
        // Example: spacing 4, edgeSpacing 16 and lastIndex 9 give position 0 left 16 and right 4,
        // position 9 left 4 and right 16, and position 5 left 4 and right 4. lastIndex is fixed at
        // construction, so it does not follow later changes to the item count.
        if (position == 0) {
            outRect.left = edgeSpacing;
            outRect.right = spacing;
        } else if (position == lastIndex) {
            outRect.left = spacing;
            outRect.right = edgeSpacing;
        } else {
            outRect.left = spacing;
            outRect.right = spacing;
        }
    }
}
