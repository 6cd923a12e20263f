/*
 * Binds a layout of four views found by mapBindings: the ConstraintLayout root plus three views
 * mapped by id, a RoundedConstraintLayout, a RoundImageView and a TextView. All four go to the
 * superclass, with the root becoming textContainer. The root is then tagged with this binding and
 * a first bind is scheduled; no variables exist, so executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import photo.collage.cn.R;

public class PicItemBinding extends PicTabBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bg_container, 1);
        sViewsWithIds.put(R.id.iv_pic, 2);
        // Worked mapping: iv_pic maps to 2, so bindings[2] is the RoundImageView that the
        // superclass stores as image; tv_pic at 3 becomes title.
        sViewsWithIds.put(R.id.tv_pic, 3);
    }

    public PicItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private PicItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass: container from slot 1, textContainer from the
        // root at slot 0, image from 2, title from 3.
        super(bindingComponent, root, 0
            , (com.camera.photoeditor.widget.round.RoundedConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.camera.photoeditor.widget.round.RoundImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.textContainer.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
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
