/*
 * Binds a rate-alert dialog layout: ten views are found by id and passed to the superclass, and
 * the root ConstraintLayout is kept. Variable id 14 names the dialog, but executeBindings has no
 * variable to apply and only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.ui.dialog.ratealert.RateAlertDialogFragment;
import com.camera.photoeditor.widget.RotateFrameLayout;
import com.camera.photoeditor.widget.round.RoundedConstraintLayout;

import photo.collage.cn.R;

public class RateAlertBinding2 extends RateAlertBinding {
    @Nullable
    public static final SparseIntArray rateAlertViewIds;
    /**
     * Same value as -1L: every bit is set until the constructor's invalidateAll leaves only bit 2.
     */
    public long rateAlertDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public final ConstraintLayout rateAlertRootView;

    
    static {
        rateAlertViewIds = new SparseIntArray();
        rateAlertViewIds.put(R.id.layout, 1);
        rateAlertViewIds.put(R.id.iv_title, 2);
        rateAlertViewIds.put(R.id.tv_title, 3);
        rateAlertViewIds.put(R.id.tv_content, 4);
        rateAlertViewIds.put(R.id.btn_confirm, 5);
        rateAlertViewIds.put(R.id.btn_nope, 6);
        rateAlertViewIds.put(R.id.guideline2, 7);
        rateAlertViewIds.put(R.id.guideline, 8);
        rateAlertViewIds.put(R.id.frame, 9);
        rateAlertViewIds.put(R.id.imageView, 10);
    } 

    public RateAlertBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root at 0 and the ten ids that rateAlertViewIds maps to 1 to 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, rateAlertViewIds));
    }

    private RateAlertBinding2(DataBindingComponent bindingComponent, View root, Object[] viewBindings) {
        // The superclass takes the slots in the order 5, 6, 9, 8, 7, 10, 2, 1, 4, 3. A cast throws
        // if a view of another type sits at that id.
        super(bindingComponent, root, 0, (TextView) viewBindings[5], (TextView) viewBindings[6], (RotateFrameLayout) viewBindings[9], (ImageView) viewBindings[8], (Guideline) viewBindings[7], (ImageView) viewBindings[10], (ImageView) viewBindings[2], (RoundedConstraintLayout) viewBindings[1], (TextView) viewBindings[4], (TextView) viewBindings[3]);
        this.rateAlertRootView = ((ConstraintLayout) viewBindings[0]);
        this.rateAlertRootView.setTag(null);
        // Registers the binding on the root view so data binding can look it up.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only bit this class sets, and hasPendingBindings stays true until
            // executeBindings runs.
            this.rateAlertDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.rateAlertDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            default:
                // Id 14 returns true after the cast, so a value of the wrong type throws
                // ClassCastException. Every other id returns false.
                if (14 == variableId) {
                    // the dialog is only type-checked, not stored
                    RateAlertDialogFragment dialog = (RateAlertDialogFragment) variable;
                    return true;
                }
        }
        return false;
    }

    @Override
    public void setDialog(@Nullable RateAlertDialogFragment dialog) {}

    @Override
    public void executeBindings() {
        // Clears the pending state; no view is updated.
        synchronized (this) {
            this.rateAlertDirtyFlags = 0;
        }
    }
}
