/*
 * Binds one Boolean flag to the selected state of a view in an image item whose root and
 * RoundImageView are mapped once. setFlag or setVariable(26, ...) stores the flag and sets bit 1,
 * invalidateAll sets bit 2, and executeBindings applies the flag when either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;

import app.billing.binding.BillingItem.BindingHelpers;
import photo.collage.cn.R;

public class ItemImageBinding extends RoundImageBinding2 {

    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    public long dirtyFlags = -1;
    public final ConstraintLayout rootLayout;

    static {
        // img and img_black fill slots 2 and 3; slots 0 and 1 are not in this map and come from
        // the layout's own tags.
        viewIndexMap.put(R.id.img, 2);
        viewIndexMap.put(R.id.img_black, 3);
    }

    public ItemImageBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, viewIndexMap));
    }

    private ItemImageBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (RoundImageView) bindings[2], (View) bindings[3], (View) bindings[1]);
        this.viewSecond.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        boolean checked;
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean flag = this.mFlag;
        // Mask 3 covers the flag bit and the full-rebind bit. Example: setFlag(true) sets bit 1, j
        // & 3 is 1, and setSelectedState receives true; a null flag unboxes to false.
        if ((j & 3) != 0) {
            checked = ViewDataBinding.safeUnbox(flag);
        } else {
            checked = false;
        }
        if ((j & 3) != 0) {
            BindingHelpers.setSelectedState(this.viewSecond, checked);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full-rebind bit, included in mask 3.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setFlag(@Nullable Boolean flag) {
        this.mFlag = flag;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // 26 is the same id that setVariable accepts.
        notifyPropertyChanged(26);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than 26 returns false; a non-Boolean value throws ClassCastException in the
        // cast.
        if (26 != variableId) {
            return false;
        }
        setFlag((Boolean) variable);
        return true;
    }
}
