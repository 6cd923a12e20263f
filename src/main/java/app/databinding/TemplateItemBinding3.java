/*
 * Binds a template item layout with no variables. Five views found by id fill slots 1 to 5, the
 * root ConstraintLayout fills slot 0, and the five views go to the superclass. The dirty flag
 * lives only from the constructor's invalidateAll() to the next executeBindings().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;

import photo.collage.cn.R;

public class TemplateItemBinding3 extends TextItemBinding2 {

    /**
     * Each id entry fixes which slot mapBindings fills, and the slots read in the constructor
     * depend on it.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_template, 1);
        sViewsWithIds.put(R.id.iv_pro, 2);
        // This slot is keyed by the app R.id.bottom, and
        // it must match the id the layout uses.
        sViewsWithIds.put(photo.collage.cn.R.id.bottom, 3);
        sViewsWithIds.put(R.id.tv_template, 4);
        sViewsWithIds.put(R.id.btn_try, 5);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public TemplateItemBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five id entries.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private TemplateItemBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Views are passed in slot order 3, 5, 2, 1, 4. Each cast must match the view at that
        // slot, or construction throws ClassCastException.
        super(bindingComponent, root, 0,
                (View) bindings[3],
                (TextView) bindings[5],
                (AppCompatTextView) bindings[2],
                (RoundImageView) bindings[1],
                (TextView) bindings[4]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Swaps the starting all-ones flags for 1 and schedules the first pass.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 alone marks pending work until executeBindings() clears it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as set without storing anything.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Nothing is bound, so the pass only clears the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
