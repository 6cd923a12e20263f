/*
 * Puts an asynchronously produced thumbnail into a filter list cell only while that cell still
 * shows the glitch element it was requested for. Both methods compare the captured element name
 * with the owner's current glitchInfo, so a cell rebound to another element ignores a late bitmap
 * and reports the request as canceled.
 */
package app.edit.filter.item;

import android.graphics.Bitmap;

import app.camera.frame.TextureCoordinateMapper;
import app.databinding.FilterItemBindingBase;
import app.edit.adapter.CachedEffectItem;

import org.jetbrains.annotations.Nullable;

public final class ElementBitmapCallback implements TextureCoordinateMapper.CancelableBitmapCallback {

    /**
     * The key both methods check against, captured when the request was made.
     */
    public final String elementName;
    public final FilterItemBindingBase binding;
    public final FilterListItem owner;

    public ElementBitmapCallback(String elementName, FilterItemBindingBase binding, FilterListItem owner) {
        this.elementName = elementName;
        this.binding = binding;
        this.owner = owner;
    }

    @Override
    public void onBitmap(@Nullable Bitmap bitmap) {
        if (kotlin.jvm.internal.Intrinsics.areEqual(elementName, ((CachedEffectItem) owner.data).glitchInfo.getElementName()))
        binding.imgFilter.setImageBitmap(bitmap);
    }

    @Override
    public Boolean isCanceled() {
        return !kotlin.jvm.internal.Intrinsics.areEqual(elementName, ((CachedEffectItem) owner.data).glitchInfo.getElementName());
    }

}
