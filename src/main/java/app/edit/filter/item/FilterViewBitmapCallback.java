/*
 * Puts an asynchronously rendered bitmap into an EditorFilterView's fourth filter icon. The
 * request counts as canceled once the view's imageIndex no longer equals the hash code of the
 * bitmap captured at construction.
 */
package app.edit.filter.item;

import android.graphics.Bitmap;

import com.camera.photoeditor.edit.ui.filter.widget.EditorFilterView;

import app.camera.frame.TextureCoordinateMapper;

import org.jetbrains.annotations.Nullable;

public final class FilterViewBitmapCallback implements TextureCoordinateMapper.CancelableBitmapCallback {

    public final EditorFilterView view;
    public final Bitmap bitmap;

    public FilterViewBitmapCallback(
            EditorFilterView view, Bitmap bitmap) {
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public void onBitmap(@Nullable Bitmap bitmap) {
        view.binding.filterIconFourth.setImageBitmap(bitmap);
    }

    @Override
    public Boolean isCanceled() {
        return view.imageIndex != this.bitmap.hashCode();
    }
}
