/*
 * Binds the reward dialog layout: mapBindings collects a root ConstraintLayout plus eight views
 * found by id into a nine-slot array. The private constructor passes the eight views to the base
 * class and keeps the root as rootLayout. No variables are bound, so the flags only say whether a
 * pass is pending and executeBindings just clears them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;
import com.camera.photoeditor.widget.round.RoundedConstraintLayout;

import photo.collage.cn.R;

public class RewardDialogBinding extends BaseRewardDialogBinding {
    /**
     * Every non-root view, slots 1 to 8, is found by id. Slot 0 is reserved for the root.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * -1 marks the binding pending from construction until the first executeBindings.
     */
    public long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.layout, 2);
        sViewsWithIds.put(R.id.iv_title, 3);
        sViewsWithIds.put(R.id.iv_star, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.tv_content, 6);
        sViewsWithIds.put(R.id.btn_confirm, 7);
        sViewsWithIds.put(R.id.btn_nope, 8);
    }

    public RewardDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the root plus the eight mapped ids. The count must grow with the map, or the casts
        // below index past the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private RewardDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order: 7, 8, 1, 4, 3, 2, 6, 5.
        // Changing the map means updating each cast to match.
        super(bindingComponent, root, 0, (TextView) bindings[7],
                (TextView) bindings[8], (ImageView) bindings[1],
                (ImageView) bindings[4], (RoundImageView) bindings[3],
                (RoundedConstraintLayout) bindings[2], (TextView) bindings[6],
                (TextView) bindings[5]);

        rootLayout = (ConstraintLayout) bindings[0];
        // Clears the plain tag; the keyed dataBinding tag set next is kept separately.
        rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id while storing nothing.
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
            // Sets 1 and requests a rebind. The pass that follows only resets the flags.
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
        // No observable fields are registered, so there is nothing to react to and no rebind is
        // asked for.
        return false;
    }
}
