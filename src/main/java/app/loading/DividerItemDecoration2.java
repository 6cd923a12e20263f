/*
 * Reserves gaps between RecyclerView items and paints them in one fill color, for a vertical list,
 * a horizontal list or a grid. getItemOffsets decides for each item which sides get dividerSize
 * pixels, using the item count and, for grids, the span count and orientation of a grid layout
 * manager. onDraw then paints strips below and/or to the right of each attached child, from child
 * bounds and margins only.
 */
package app.loading;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * orientation: 0 纵向列表, 1 横向列表, 2 网格
 */
public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {
    /**
     * Checked by the constructor to be 0, 1 or 2; it selects both the offset rule and which strips
     * onDraw paints.
     */
    public int orientation;
    /**
     * Pixel thickness for both the reserved gaps and the painted strips; the constructor replaces
     * the default 2.
     */
    public int dividerSize = 2;
    /**
     * Antialiased fill paint that holds the divider color; the draw methods skip painting while it
     * is null.
     */
    public Paint dividerPaint;

    public DividerItemDecoration2(int orientation, int dividerHeight, int dividerColor) {
        // Invalid values throw before any field is set, so no instance holds an orientation
        // outside 0..2.
        if (orientation < 0 || orientation > 2) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
        this.dividerSize = dividerHeight;
        Log.e("mDividerHeight", dividerSize+"===================");
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base implementation zeroes outRect; each case below then sets all four sides.
        super.getItemOffsets(outRect, view, parent, state);
        int childLayoutPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Needs an attached adapter, since getAdapter() is dereferenced without a check.
        @SuppressWarnings("ConstantConditions") int itemCount = parent.getAdapter().getItemCount();
        switch (orientation) {
            case 2:
                // grid
                int spanCount = -1;
                RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
                }
                boolean isLastRow = isLastRow(parent, childLayoutPosition, spanCount, itemCount);
                boolean isLastColum = isLastColumn(parent, childLayoutPosition, spanCount, itemCount);
                // Last row gets only a right offset, and last column only a bottom one. An item in
                // both counts as last row. Vertical grid, 3 spans, 7 items: last row is position
                // 6, last column is 2 and 5. With 6 items, the last row is positions 3 to 5.
                if (isLastRow) {
                    outRect.set(0, 0, dividerSize, 0);
                } else if (isLastColum) {
                    outRect.set(0, 0, 0, dividerSize);
                } else {
                    outRect.set(0, 0, dividerSize, dividerSize);
                }
                break;
            case 0:
                // vertical list
                if (childLayoutPosition == (itemCount - 1)) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    outRect.set(0, 0, 0, dividerSize);
                }
                break;
            case 1:
                // horizontal list
                if (childLayoutPosition == (itemCount - 1)) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    outRect.set(0, 0, dividerSize, 0);
                }
                break;
        }
    }


    /**
     * 是否是最后一列
     */
    private boolean isLastColumn(RecyclerView parent,
                                 int childPosition,
                                 int spanCount,
                                 int childCount) {
        // Reads the orientation from whichever grid manager is attached. For a horizontal grid
        // with 3 spans and 8 items, the trailing group holds (8 - 1) % 3 + 1 = 2 items, so
        // positions 6 and 7 form the last column.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int orientation = ((GridLayoutManager) layoutManager).getOrientation();
            // Vertical: a column ends every span items. Horizontal: the last column is the
            // trailing group, full or not. StaggeredGridLayoutManager.VERTICAL has the same value as
            // GridLayoutManager's.
            return orientation == StaggeredGridLayoutManager.VERTICAL
                    ? (childPosition + 1) % spanCount == 0
                    : childPosition >= childCount - ((childCount - 1) % spanCount + 1);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            return orientation == StaggeredGridLayoutManager.VERTICAL
                    ? (childPosition + 1) % spanCount == 0
                    : childPosition >= childCount - ((childCount - 1) % spanCount + 1);
        }
        return false;
    }


    /**
     * 是否是最后一行
     */
    private boolean isLastRow(RecyclerView parent,
                              int childPosition,
                              int spanCount,
                              int childCount) {
        // For a vertical grid with 3 spans and 8 items, (8 - 1) % 3 + 1 = 2, so positions 6 and 7
        // are the last row. For a horizontal grid with 3 spans, every third item (positions 2, 5,
        // 8) counts as last row.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int orientation = ((GridLayoutManager) layoutManager).getOrientation();
            // The mirror of isLastColumn, with the two tests swapped by orientation; a full final
            // row still counts as the last row.
            return orientation == StaggeredGridLayoutManager.VERTICAL
                    ? childPosition >= childCount - ((childCount - 1) % spanCount + 1) : (childPosition + 1) % spanCount == 0;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            return orientation == StaggeredGridLayoutManager.VERTICAL
                    ? childPosition >= childCount - ((childCount - 1) % spanCount + 1) : (childPosition + 1) % spanCount == 0;
        }
        return false;
    }

    /**
     * 按方向绘制分割线
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // ItemDecoration.onDraw runs before the item views are drawn, so the strips sit beneath
        // the children.
        super.onDraw(canvas, parent, state);
        switch (orientation) {
            case 1:
                drawHorizontalDividers(canvas, parent);
                break;
            case 0:
                drawVerticalDividers(canvas, parent);
                break;
            // Grid mode paints both strip sets; constructed instances never reach the default
            // label, since orientation is limited to 0..2.
            case 2:
            default:
                drawVerticalDividers(canvas, parent);
                drawHorizontalDividers(canvas, parent);
                break;
        }
    }

    /**
     * Paints a horizontal strip, dividerSize tall, under each attached child, spanning the
     * RecyclerView's width between its left and right padding; used for vertical lists and grids.
     */
    public final void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        // Only attached children are visited, so items scrolled off screen get no strip.
        final int childCount = parent.getChildCount();
        int dividerLeft = parent.getPaddingLeft();
        int dividerRight = parent.getMeasuredWidth() - parent.getPaddingRight();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts just past the child's bottom margin, where the bottom gap is
            // reserved: child bottom 100, margin 4 and dividerSize 2 give a strip from 104 to 106.
            int dividerTop = child.getBottom() + params.bottomMargin;
            int dividerBottom = dividerTop + dividerSize;
            Log.e("height", dividerBottom+"===================");
            if (null != dividerPaint) {
                canvas.drawRect(dividerLeft, dividerTop, dividerRight, dividerBottom, dividerPaint);
            }
        }
    }

    /**
     * Paints a vertical strip, dividerSize wide, right of each attached child, spanning the
     * RecyclerView's height between top and bottom padding; used for horizontal lists and grids.
     */
    public final void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        int dividerTop = parent.getPaddingTop();
        int dividerBottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts past the right margin, where a right gap is reserved: child right 200, margin
            // 0 and dividerSize 2 give 200 to 202.
            int dividerLeft = child.getRight() + params.rightMargin;
            int dividerRight = dividerLeft + dividerSize;
            if (null != dividerPaint) {
                canvas.drawRect(dividerLeft, dividerTop, dividerRight, dividerBottom, dividerPaint);
            }
        }
    }
}
