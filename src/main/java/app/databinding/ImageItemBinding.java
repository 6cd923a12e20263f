/*
 * Binds a photo item layout that only maps views: the root container, a round image and two delete
 * views. No value reaches the views, so executeBindings just clears the dirty flags and the base
 * class holds the mapped views for its callers.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.photo.model.PhotoEntry;

import com.camera.photoeditor.widget.round.RoundImageView;
import com.kwad.sdk.R;

public class ImageItemBinding extends RoundImageItemBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1;

    static {
        // Four slots: index 0 is the root, and 1 to 3 come from these ids.
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(photo.collage.cn.R.id.bg_delete, 2);
        sViewsWithIds.put(photo.collage.cn.R.id.iv_delete, 3);
    }

    public ImageItemBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, sViewsWithIds));
    }

    // The mapped views have to be resolved before the superclass constructor runs.
    private ImageItemBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Local field count 0: nothing is observed, which is why onFieldChange always returns
        // false.
        super(component, view, 0, (View) bindings[2], (ConstraintLayout) bindings[0], (RoundImageView) bindings[1], (ImageView) bindings[3]);

        this.imageRealContainer.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);

        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0x0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value makes hasPendingBindings report true until the next
            // executeBindings clears it.
            this.mDirtyFlags = 0x2;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
        }
    }

    @Override
    public void setEffectItem(@Nullable PhotoEntry item) {
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        // Only variable id 24 is reported as handled; the value is cast, so a non-null value of
        // another type fails with ClassCastException.
        if (24 != variableId) {
            variableSet = false;
        } else {
            PhotoEntry entry = (PhotoEntry) variable;
        }

        return variableSet;
    }
}
