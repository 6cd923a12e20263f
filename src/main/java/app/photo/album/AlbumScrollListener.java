/*
 * Loads the next page of photos when the list scrolls near its end. It asks the fragment's view
 * model for that page number, wraps each returned PhotoEntry in a PhotoItem and inserts them into
 * the adapter at the given offset, while errors go to the shared AlbumLoadFailureHandler.
 */
package app.photo.album;

import androidx.recyclerview.widget.RecyclerView;

import app.photo.model.PhotoEntry;
import app.paging.EndlessScrollListener;
import app.paging.PhotoItem;

import com.camera.photoeditor.ui.main.PhotoPickFragment;

import java.util.ArrayList;

import kotlin.Unit;

public final class AlbumScrollListener extends EndlessScrollListener {
    public final PhotoPickFragment fragment;

    public AlbumScrollListener(PhotoPickFragment fragment, RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int pageNumber, int offset) {
        fragment.getViewModel().loadPhotos(pageNumber, (list, loaded) -> {
            // An empty page leaves the adapter unchanged.
            if (!list.isEmpty()) {
                ArrayList items = new ArrayList<>(list.size());
                for (PhotoEntry entry : list) {
                    items.add(new PhotoItem(entry));
                }
                fragment.getPhotoAdapter().addItems(offset, items);
            }
            return Unit.INSTANCE;
        }, AlbumLoadFailureHandler.INSTANCE);
    }
}
