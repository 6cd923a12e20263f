/*
 * Scroll listener that asks for the next page of a RecyclerView list as the user nears its end.
 * Each scroll reads the item count and the last visible position from the layout manager, then
 * updates currentPage, previousTotal and loading together: a shrinking count resets paging, growth
 * while loading ends a load, and coming within visibleThreshold of the end while idle calls
 * onLoadMore and sets loading again.
 */
package app.paging;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public int currentPage;
    public int previousTotal;
    public boolean loading;
    public int visibleThreshold;

    @NotNull
    public final RecyclerView.LayoutManager layoutManager;

    @Override
    public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView == null) {
            Intrinsics.checkNotNullParameter(null, "recyclerView");
        }

        super.onScrolled(recyclerView, dx, dy);
        int totalItemCount = this.layoutManager.getItemCount();
        RecyclerView.LayoutManager layoutManagerSaved = this.layoutManager;
        int lastVisibleItem = 0;
        if (layoutManagerSaved instanceof LinearLayoutManager) {
            lastVisibleItem = ((LinearLayoutManager) layoutManagerSaved).findLastVisibleItemPosition();

        } else if (layoutManagerSaved instanceof GridLayoutManager) {
            lastVisibleItem = ((GridLayoutManager) layoutManagerSaved).findLastVisibleItemPosition();
        } else if (layoutManagerSaved instanceof StaggeredGridLayoutManager) {
            // Passing null lets the layout manager allocate one slot per span; the loop keeps the
            // largest position, so spans at [10, 12, 11] give 12.
            int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManagerSaved).findLastVisibleItemPositions((int[]) null);
            if (lastVisibleItemPositions != null) {
                int i = 0;
                int count = lastVisibleItemPositions.length;

                // largest last visible position over all spans
                while (true) {
                    if (i >= count) {
                        break;
                    }

                    if (i == 0) {
                        lastVisibleItem = lastVisibleItemPositions[i];
                    } else if (lastVisibleItemPositions[i] > lastVisibleItem) {
                        lastVisibleItem = lastVisibleItemPositions[i];
                    }

                    ++i;
                }
            }
        }

        // A smaller count means the data was replaced: paging restarts at page 0, and an empty
        // list stays loading until items arrive.
        if (totalItemCount < this.previousTotal) {
            this.currentPage = 0;
            this.previousTotal = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }

        if (this.loading && totalItemCount > this.previousTotal) {
            this.loading = false;
            this.previousTotal = totalItemCount;
        }

        // E.g. threshold 5 and 20 items: last visible position 16 gives 21 > 20 and requests the
        // next page; position 15 gives 20 and does not.
        if (!this.loading && lastVisibleItem + this.visibleThreshold > totalItemCount) {
            ++this.currentPage;
            this.onLoadMore(this.currentPage, totalItemCount);
            this.loading = true;
        }

    }

    /**
     * Receives the already incremented page, so the first call gets 1; loading stays true until a
     * later scroll sees more items than previousTotal, so no second call happens meanwhile.
     */
    public abstract void onLoadMore(int page, int totalItemsCount);

    public EndlessScrollListener(@NotNull RecyclerView.LayoutManager layoutManager) {
        super();
        if (layoutManager == null) {
            Intrinsics.checkNotNullParameter(null, "layoutManager");
        }

        this.layoutManager = layoutManager;
        // Starting as loading with previousTotal 0 means the first nonempty count clears loading
        // just before the end-of-list check in the same scroll.
        this.loading = true;
        // The threshold counts items, so grids scale it by span count: a 3-span grid gives 15.
        this.visibleThreshold = 5;
        if (this.layoutManager instanceof GridLayoutManager) {
            this.visibleThreshold *= ((GridLayoutManager) this.layoutManager).getSpanCount();
        } else if (this.layoutManager instanceof StaggeredGridLayoutManager) {
            this.visibleThreshold *= ((StaggeredGridLayoutManager) this.layoutManager).getSpanCount();
        }

    }
}
