/*
 * Binds a settings row by setting two TextViews from the rightText and content fields of a
 * SettingDataItem. setItemModel sets bit 0x1 and requests a rebind, and invalidateAll sets 0x2.
 * executeBindings runs when either bit is set and copies both strings into the views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.library.R;

import app.settings.item.SettingDataItem;

public class TextItemBinding3 extends ItemInfoBinding {

    public TextItemBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No id map is passed, so all three views are found only through the layout's binding
        // tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private TextItemBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        // Clears the binding tags on the three bound views now that they have been located.
        this.container.setTag(null);
        this.valueText.setTag(null);
        this.titleText.setTag(null);
        // Here R is the data binding library's R, so this is the library's own dataBinding tag
        // key.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the flags and clears them under the lock, so a model set during the pass
            // triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SettingDataItem itemModel = mItemModel;
        java.lang.String itemModelRightText = null;
        java.lang.String itemModelContent = null;

        // 0x3 is the itemModel bit (0x1) or invalidate-all (0x2). Both texts are re-read together,
        // since they come from the same object.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves both strings null, so both TextViews receive null text.
                if (itemModel != null) {
                    // read itemModel.rightText
                    itemModelRightText = itemModel.rightText;
                    // read itemModel.content
                    itemModelContent = itemModel.content;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // valueText shows rightText and titleText shows content.
            TextViewBindingAdapter.setText(this.valueText, itemModelRightText);
            TextViewBindingAdapter.setText(this.titleText, itemModelContent);
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11: itemModel
        if (11 == variableId) {
            setItemModel((SettingDataItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemModel(@Nullable SettingDataItem itemModel) {
        // The item's fields are plain reads, not observed. A later change to rightText or content
        // shows only after setItemModel is called again or the binding is invalidated.
        this.mItemModel = itemModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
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
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x2. This is safe to do, because the single 0x3 mask
                // also covers the itemModel bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemModel
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
