/*
 * Scroll listener for the filter list that tells a callback which position the horizontal scroll
 * has reached. At either end, it reports 0 or the item count at once. Between the ends, it reads
 * the first and last visible positions from a LinearLayoutManager. It acts only when those differ
 * from the pair stored on the fragment, then works out the rows that newly came into view, stores
 * the new pair and reports the first visible position.
 */
package app.filter.anim;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.edit.ui.filter.FilterEditorListFragment;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class RowScrollListener extends RecyclerView.OnScrollListener
{
    /**
     * Provides itemAdapter and visiblePositions, and holds firstVisiblePosition and
     * lastVisiblePosition, which this listener both reads and overwrites.
     */
    public final FilterEditorListFragment fragment;
    /**
     * Gets 0 at the left end, the item count (one past the last position) at the right end, and
     * otherwise the new first visible position.
     */
    public final Function1<Integer, Unit> callback;

    @Override
    public void onScrolled(@NotNull RecyclerView recyclerView, final int dx, final int dy)
    {
        // Only horizontal movement counts; a purely vertical scroll, or RecyclerView's (0, 0) call
        // after layout, stops here.
        if (dx == 0) {
            return;
        }

        int index;
        if (!recyclerView.canScrollHorizontally(-1)) {
            index = 0;
        } else if (!recyclerView.canScrollHorizontally(1)) {
            index = fragment.itemAdapter.getItemCount();
        } else {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager manager = (LinearLayoutManager)layoutManager;
                int startPos = manager.findFirstVisibleItemPosition();
                int endPos = manager.findLastVisibleItemPosition();
                // firstVisiblePosition and lastVisiblePosition hold the last first and last visible
                // positions; the work below runs only when either has changed.
                if (startPos != fragment.firstVisiblePosition || endPos != fragment.lastVisiblePosition) {
                    int preEndPos = fragment.lastVisiblePosition;
                    // Two items per row; positions in pendingPositions shift the row boundary by one
                    int startRow = fragment.visiblePositions.contains(startPos) ? (startPos + 1) / 2 : startPos / 2;
                    // Example: with endPos 8 in visiblePositions, endRow is 3; if 8 is not in the
                    // set, endRow is 4.
                    int endRow = fragment.visiblePositions.contains(endPos) ? (endPos - 1) / 2 : endPos / 2;
                    final int lastStartRow = fragment.visiblePositions.contains(fragment.firstVisiblePosition) ? (fragment.firstVisiblePosition + 1) / 2 : fragment.firstVisiblePosition / 2;
                    final int lastEndRow = fragment.visiblePositions.contains(preEndPos) ? (preEndPos - 1) / 2 : preEndPos / 2;
                    int updateRow;
                    // Holds when the stored first and last positions were equal, for example
                    // before any real range was stored. Every row from startRow to endRow
                    // inclusive is then visited.
                    if (preEndPos == fragment.firstVisiblePosition && startPos != fragment.firstVisiblePosition) {
                        updateRow = startRow;
                        if (startRow <= endRow) {
                            do
                            {
                                Collections.singletonMap("row_number", String.valueOf(updateRow));
                            } while (updateRow++ != endRow);
                        }
                    } else {
                        int stableEnd;
                        int row;
                        // Scrolling back reveals earlier rows, from startRow up to but not
                        // including min(lastStartRow, endRow).
                        if (startRow < lastStartRow) {
                            stableEnd = Math.min(lastStartRow, endRow);
                            updateRow = startRow;
                            if (startRow < stableEnd) {
                                do
                                {
                                    Collections.singletonMap("row_number", String.valueOf(updateRow));
                                    row = updateRow + 1;
                                    updateRow = row;
                                } while (row != stableEnd);
                            }
                        }

                        // New rows at the end run from one past max(lastEndRow, startRow) through
                        // endRow. Example: lastEndRow 5, startRow 3 and endRow 7 give rows 6 and
                        // 7.
                        if (endRow > lastEndRow) {
                            stableEnd = Math.max(lastEndRow, startRow);
                            if (stableEnd + 1 <= endRow) {
                                row = stableEnd + 1;
                                do
                                {
                                    Collections.singletonMap("row_number", String.valueOf(row));
                                } while (row++ != endRow);
                            }
                        }
                    }

                    // Stored only after the row work, because the comparisons above need the
                    // previous pair.
                    fragment.firstVisiblePosition = startPos;
                    fragment.lastVisiblePosition = endPos;
                    callback.invoke(startPos);
                }
            }
            // Returning here keeps the final callback for the two edge cases only. A layout
            // manager other than LinearLayoutManager gets no callback between the ends.
            return;
        }

        callback.invoke(index);
    }

    public RowScrollListener(FilterEditorListFragment fragment, Function1 callback)
    {
        super();
        this.fragment = fragment;
        this.callback = callback;
    }
}
