/*
 * Binds an item layout whose border view shows a selected state driven by a nullable Boolean
 * variable. setSelected() stores the value, sets bit 0 and schedules a rebind, while
 * invalidateAll() sets bit 1. When either bit is set, executeBindings() passes the unboxed value
 * to BillingItem.BindingHelpers.setSelectedState() for the border view. Three view slots are
 * mapped: the root, the border and the image.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.billing.binding.BillingItem;

import com.camera.photoeditor.widget.round.RoundImageView;

import photo.collage.cn.R;

public class ItemBrataNixBinding extends RoundImageSelectBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 2 is the image view; slot 1, the border, is not in this table.
        sViewsWithIds.put(R.id.img_sticker, 2);
    }
    public long dirtyFlags = -1;
    @NonNull
    public final ConstraintLayout rootLayout;
    public ItemBrataNixBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    // the bindings are mapped before the super constructor runs
    private ItemBrataNixBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (RoundImageView) bindings[2]
            );
        this.borderBg.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 forces a full rebind; bit 0 belongs to setSelected().
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 26 is accepted; other ids return false.
        if (26 == variableId) {
            setSelected((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelected(@Nullable Boolean selected) {
        this.mSelected = selected;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Property-change listeners are told of the same id 26 that setVariable() accepts.
        notifyPropertyChanged(26);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean boolean_ = false;
        java.lang.Boolean selected = this.mSelected;

        // Both bits fall within 0x3, so either a new value or a full rebind reaches the border. A
        // null selected unboxes to false; for example, right after construction the flags are 0x2
        // and the border gets false.
        if ((dirtyFlags & 0x3L) != 0) {
                boolean_ = ViewDataBinding.safeUnbox(selected);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BillingItem.BindingHelpers.setSelectedState(this.borderBg, boolean_);
        }
    }
}
