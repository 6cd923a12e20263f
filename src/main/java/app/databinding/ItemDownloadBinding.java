/*
 * Holds the views of a download item layout, a container, an image, a download icon, an ad-watch
 * icon and a CircleProgress, found by id, and binds no variables or observed data, so its binding
 * pass has nothing to set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.kwad.sdk.R;

public class ItemDownloadBinding extends CircleProgressBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Maps view ids to indexes 1 to 4 of the lookup array; index 0 is the container.
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(photo.collage.cn.R.id.download, 2);
        sViewsWithIds.put(photo.collage.cn.R.id.ad_watch, 3);
        sViewsWithIds.put(com.draralio.sdk.R.id.loading, 4);
    }

    public ItemDownloadBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 5 covers indexes 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private ItemDownloadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed-field slots are reserved, since nothing is observed.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (com.camera.photoeditor.edit.ui.filter.widget.CircleProgress) bindings[4]
            );
        this.container.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets bit 0x1 so hasPendingBindings reports true until the first pass clears it.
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
        // Every id is accepted and ignored, and true is returned.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The pass only clears the flags, which ends the true result of hasPendingBindings.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidateAll
    flag mapping end*/
}
