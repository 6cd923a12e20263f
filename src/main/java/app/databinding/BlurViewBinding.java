/*
 * Binds a blur editor layout that has several root views instead of one. It passes a zoomable GL
 * image view and the circle and line guide overlays to the BlurEditBinding parent. No variables
 * are declared, so the dirty flag only records that a first rebind is pending.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BlurViewBinding extends BlurEditBinding {

    public BlurViewBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The views are gathered across all roots into three slots: the zoom image at 0, the
        // circle guides at 1 and the line guides at 2.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, null, null));
    }
    private BlurViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] becomes the binding's root view. setRootTag below then tags every root with
        // this binding.
        super(bindingComponent, roots[0], 0
            , (com.camera.photoeditor.edit.ui.blur.widget.CircleGuidesView) bindings[1]
            , (com.camera.photoeditor.edit.opengl.GLZoomImageView) bindings[0]
            , (com.camera.photoeditor.edit.ui.blur.widget.LineGuidesView) bindings[2]
            );
        // circleGuides, zoomImage and lineGuides are parent fields filled by the super call, so
        // their tags can only be cleared after it returns.
        this.circleGuides.setTag(null);
        this.zoomImage.setTag(null);
        this.lineGuides.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
