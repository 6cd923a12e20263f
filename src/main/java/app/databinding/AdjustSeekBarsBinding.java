/*
 * Builds the view binding for a layout of three label and seek bar pairs under a constraint layout
 * root. The public constructor has mapBindings fill a seven-slot array from the root view, using
 * sViewsWithIds to put each id-tagged view at its index. The private constructor then passes the
 * six pair views to the parent and keeps slot 0 as rootLayout. Binding state is one dirty flag,
 * read and written under the instance lock: invalidateAll sets it and asks for a rebind,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import photo.collage.cn.R;

public class AdjustSeekBarsBinding extends TripleSeekBarBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
    null;
    /**
     * Maps each view resource id to its slot in the bindings array; slot 0 is left for the root,
     * so the six ids take slots 1 to 6.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.first_text, 1);
        sViewsWithIds.put(R.id.first_seek_bar, 2);
        sViewsWithIds.put(R.id.second_text, 3);
        sViewsWithIds.put(R.id.second_seek_bar, 4);
        sViewsWithIds.put(R.id.third_text, 5);
        sViewsWithIds.put(R.id.third_seek_bar, 6);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public AdjustSeekBarsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 7 covers root slot 0 plus the six mapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AdjustSeekBarsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of zero means no observable is tracked. Each pair goes in seek bar
        // first, then text: slot 2 before 1, 4 before 3, 6 before 5.
        super(bindingComponent, root, 0
            , (com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Drops the root layout's tag once the view has been mapped.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view under the library's dataBinding id, so the binding
        // can be found again from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Runs after the field initializer, so the all-ones start value becomes 0x1 and a first
        // bind pass is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; the scheduled pass ends in executeBindings, which clears the
        // flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables to hold, so every id is reported as handled and the value is
        // dropped.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so no change ever asks for a rebind.
        return false;
    }

    // nothing is bound here, so running the bindings only clears the dirty flag
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
