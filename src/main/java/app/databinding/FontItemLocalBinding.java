/*
 * Binds an item layout that has no variables. The constructor collects the root and two views by
 * id, passes the two views to `FontItemBinding` and schedules one bind. The only dirty bit, 0x1,
 * is set by `invalidateAll` and cleared by `executeBindings` without touching any view, so it only
 * drives `hasPendingBindings`.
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

import com.camera.photoeditor.widget.round.RoundImageView;

import photo.collage.cn.R;

public class FontItemLocalBinding extends FontItemBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so the id-mapped views take slots 1 and 2, and `mapBindings` is
        // asked for 3 slots.
        sViewsWithIds.put(R.id.iv_font, 1);
        sViewsWithIds.put(R.id.border_bg, 2);
    }

    @NonNull
    public final ConstraintLayout mboundView0;
    public long mDirtyFlags = -1L;

    public FontItemLocalBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout's views are collected before the superclass constructor receives them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FontItemLocalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 (`border_bg`) goes in as the `ImageView` and slot 1 (`iv_font`) as the
        // `RoundImageView`, following the superclass parameter order rather than slot order.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (RoundImageView) bindings[1]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id and stores nothing.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // With no expressions to evaluate, a bind only resets the flags, so `hasPendingBindings`
        // turns false afterwards.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
