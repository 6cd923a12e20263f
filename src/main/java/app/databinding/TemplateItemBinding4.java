/*
 * Binds a template item layout: mapBindings returns six slots, the root ConstraintLayout plus five
 * views found by id. The private constructor passes the five views to the base class in its own
 * parameter order and keeps the root as rootLayout. No variables are bound, so invalidateAll and
 * executeBindings only set and clear the pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;

import photo.collage.cn.R;

public class TemplateItemBinding4 extends BaseTemplateItemBinding {
    /**
     * Maps ids to slots 1 to 5, leaving slot 0 for the root.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * -1 keeps the binding pending until the first executeBindings.
     */
    public long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.iv_template, 1);
        sViewsWithIds.put(R.id.iv_pro, 2);
        sViewsWithIds.put(R.id.iv_portrait, 3);
        sViewsWithIds.put(R.id.iv_reward_video, 4);
        sViewsWithIds.put(R.id.tv_template, 5);
    }

    public TemplateItemBinding4(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 must match the root plus the five mapped ids, or a cast below reads past the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private TemplateItemBinding4(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Arguments follow the base constructor's order, 3, 2, 4, 1, 5, not slot order. A change
        // to the map needs the matching cast changed here.
        super(bindingComponent, root, 0, (ImageView) bindings[3],
                (AppCompatTextView) bindings[2], (ImageView) bindings[4],
                (RoundImageView) bindings[1], (TextView) bindings[5]);

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        // The binding is stored on the root under the dataBinding key before invalidateAll asks
        // for the first pass.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id though nothing is kept.
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets 1 and requests a rebind; executeBindings then only resets the flags to 0.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
