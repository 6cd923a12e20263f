/*
 * Sets the span of each grid position: a SpaceFootItem spans 3 and every other item spans 1, so in
 * a three-column grid the footer fills a whole row.
 */
package app.photo.album;

import androidx.recyclerview.widget.GridLayoutManager;

import app.editor.group.SpaceFootItem;

import com.camera.photoeditor.ui.main.PhotoPickFragment;

public final class PickSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final PhotoPickFragment fragment;

    public PickSpanSizeLookup(PhotoPickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // The item is looked up in the adapter on every call, so span sizes follow changes to the
        // adapter.
        Object item = fragment.getPhotoAdapter().getItem(position);
        return item instanceof SpaceFootItem ? 3 : 1;
    }
}
