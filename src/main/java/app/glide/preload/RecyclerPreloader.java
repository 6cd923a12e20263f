package app.glide.preload;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestManager;

/**
 * A {@link RecyclerView.OnScrollListener} implementation that can uses a {@link
 * ListPreloader.PreloadModelProvider}, a {@link ListPreloader.PreloadSizeProvider} and a max preload
 * value to make preload requests as a user scrolls through their {@link androidx.recyclerview.widget.RecyclerView}.
 */
public final class RecyclerPreloader<T> extends RecyclerView.OnScrollListener {
    public final PreloadScrollListener scrollListener;

    public RecyclerPreloader(
            @NonNull RequestManager requestManager,
            @NonNull ListPreloader.PreloadModelProvider<T> modelProvider,
            @NonNull ListPreloader.PreloadSizeProvider<T> sizeProvider,
            final int maxPreload
    ) {
        ListPreloader<T> listPreloader =
                new ListPreloader<>(requestManager, modelProvider, sizeProvider, maxPreload);
        // ListPreloader is itself an AbsListView.OnScrollListener, so it can be the delegate of
        // the adapter.
        scrollListener = new PreloadScrollListener(listPreloader);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only onScrolled is forwarded. Scroll state changes never reach the preloader.
        scrollListener.onScrolled(recyclerView, dx, dy);
    }
}
