/*
 * Concrete binding for a sticker list item whose root ConstraintLayout holds a sticker image and
 * an underline view. The public constructor maps three views in one pass using viewIdMap. The
 * private constructor hands slots 1 and 2 to the ImageDividerBinding parent, keeps slot 0 as
 * rootLayout, then tags the root and marks itself dirty. There are no variables, so
 * executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import photo.collage.cn.R;

public class StickerItemBinding extends ImageDividerBinding {

    @Nullable
    public static final SparseIntArray viewIdMap;

    static {
        // Slot 0 is left for the root. The two ids fill slots 1 and 2, which matches the count of
        // 3 passed to mapBindings.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.img_sticker, 1);
        viewIdMap.put(R.id.view_under_line, 2);
    }

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public StickerItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array is built here so that both parent arguments and rootLayout come from the same
        // traversal.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    // takes the views mapped once by the public constructor
    private StickerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1]
                , (android.view.View) bindings[2]);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used on the root layout, which leaves the tag free for other
        // use.
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Field initializers run before the constructor body, so the constructor's call turns the
        // all-ones start value into 1. executeBindings() later clears it to 0.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until the first executeBindings resets the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every id without storing anything, since this layout has no variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
