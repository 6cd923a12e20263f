package app.glide.preload;

import android.util.Log;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.helpers.AppHelpers;

/**
 *
 * A pass through RecyclerView scroll listener to detect when a user has stopped scrolling or
 * whether a user is fling, dragging or settling into place and pass that info along to the
 * delegate {@link AbsListView.OnScrollListener}.
 */
public final class PreloadScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Receives RecyclerView scroll events and forwards them as AbsListView callbacks. The view
     * argument is always passed as null, so the delegate must not read it.
     */
    public final AbsListView.OnScrollListener delegate;
    // Initialize these values to values that they should never otherwise be so that we always forward
    // our first preload request.
    public int lastFirstItem = -1;
    public int lastVisibleCount = -1;
    public int lastItemCount = -1;

    /**
     * @param delegate The scroll listener to proxy to if changes in the scroll update happen.
     */
    public PreloadScrollListener(@NonNull AbsListView.OnScrollListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        int state;
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                state = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                state = AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                state = AbsListView.OnScrollListener.SCROLL_STATE_FLING;
                break;
            default:
                // Unknown RecyclerView states are forwarded as Integer.MIN_VALUE, which matches
                // none of the AbsListView scroll states.
                state = Integer.MIN_VALUE;
                break;
        }

        delegate.onScrollStateChanged(null, state);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The RecyclerView must use a StaggeredGridLayoutManager; any other layout manager makes
        // this cast throw.
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null || recyclerView.getAdapter() == null) {
            return;
        }
        // Each call fills one entry per span. The arrays hold two, so a layout with more than two
        // spans makes the lookups throw.
        int[] firstVisiblePosition = new int[2];
        layoutManager.findFirstVisibleItemPositions(firstVisiblePosition);
        int[] lastVisiblePosition = new int[2];
        layoutManager.findLastVisibleItemPositions(lastVisiblePosition);

        int firstVisible = firstVisiblePosition[0];
        // The count comes from span 0 only. For example, first 4 and last 10 gives 6.
        int visibleItemCount = Math.abs(firstVisible - lastVisiblePosition[0]);
        int totalItemCount = recyclerView.getAdapter().getItemCount();

        Log.d("GlidePreloadModel", AppHelpers.newBuilderString("onScrolled: first").append(firstVisiblePosition[0]).append(" last: ").append(lastVisiblePosition[1]).toString());

        // The delegate is called only when a value changes. The initial -1 values guarantee the
        // first call is forwarded.
        if (firstVisible != lastFirstItem
                || visibleItemCount != lastVisibleCount
                || totalItemCount != lastItemCount) {
            delegate.onScroll(null, firstVisible, visibleItemCount, totalItemCount);
            lastFirstItem = firstVisible;
            lastVisibleCount = visibleItemCount;
            lastItemCount = totalItemCount;
        }
    }
}
