/*
 * Delivers an asynchronously rendered preview into a filter list cell only while the cell's
 * FilterItemModel still has the LUT URI the preview was requested for. The same comparison backs
 * isCanceled, so once the cell is rebound to another filter the producer can drop the work and a
 * late bitmap is ignored.
 */
package app.edit.filter.item;

import android.graphics.Bitmap;

import app.camera.frame.TextureCoordinateMapper;
import app.databinding.FilterItemBindingBase;
import app.edit.adapter.FilterItemModel;

import org.jetbrains.annotations.Nullable;

public final class LutBitmapCallback implements TextureCoordinateMapper.CancelableBitmapCallback {

    public final String lutUri;
    public final FilterItemBindingBase binding;
    public final FilterListItem owner;

    public LutBitmapCallback(String lutUri, FilterItemBindingBase binding, FilterListItem owner) {
        this.lutUri = lutUri;
        this.binding = binding;
        this.owner = owner;
    }

    @Override
    public void onBitmap(@Nullable Bitmap bitmap) {
        if(kotlin.jvm.internal.Intrinsics.areEqual(lutUri, ((FilterItemModel) owner.data).filterInfo.getLutUri()))
        binding.imgFilter.setImageBitmap(bitmap);
    }

    @Override
    public Boolean isCanceled() {
        return !kotlin.jvm.internal.Intrinsics.areEqual(lutUri, ((FilterItemModel) owner.data).filterInfo.getLutUri());
    }
}
