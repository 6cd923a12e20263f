/*
 * Concrete binding for the retouch list layout. Its constructor maps seven tagged views plus the
 * root from the inflated tree, casts them to their types and hands them to RetouchLayoutBinding.
 * It has no variables, so executeBindings only clears the dirty flag, and setVariable reports
 * every id as accepted without storing anything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import photo.collage.cn.R;

public class RetouchBinding extends RetouchLayoutBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Each id gets an index from 1 to 7 in the bindings array. Index 0 is the root view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.no_retouches, 2);
        sViewsWithIds.put(R.id.bg_empty, 3);
        sViewsWithIds.put(R.id.bg_text, 4);
        sViewsWithIds.put(R.id.guideline, 5);
        sViewsWithIds.put(R.id.have_retouches, 6);
        sViewsWithIds.put(R.id.photo_recycler_view, 7);
    }

    @NonNull
    public final ConstraintLayout mboundView0;
    public long mDirtyFlags = 0xffffffffffffffffL;

    public RetouchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 8 covers the root at index 0 plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private RetouchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the super constructor's order, not the index order. For example,
        // haveRetouches is index 6 and noRetouches is index 2, so swapping these casts would hand
        // the wrong layout to each field.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        // Returns true for any id, including ids this layout does not declare, and ignores the
        // value.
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
}
