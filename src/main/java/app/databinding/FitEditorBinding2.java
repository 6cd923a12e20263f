/*
 * Wraps a layout whose only view is a RecyclerView, taken from slot 0 of a one-slot mapBindings
 * call and handed to the base class. setVariable claims variable id 14 and returns false for any
 * other id, but it keeps no reference. With nothing bound, invalidateAll and executeBindings only
 * set and clear the pending flag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.edit.ui.background.FitEditorFragment;

public class FitEditorBinding2 extends BaseFitEditorBinding {

    /**
     * -1 marks the binding pending until the first executeBindings.
     */
    public long dirtyFlags = -1;

    public FitEditorBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0,
                (RecyclerView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);

        recyclerView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean isVariableImplemented = true;
        // The cast runs only for id 14 and throws ClassCastException if the value is not a
        // FitEditorFragment. The reference is then dropped.
        if (14 == variableId) {
            // the fragment is accepted but nothing in this layout is bound to it
            FitEditorFragment fragment = (FitEditorFragment) variable;
        } else {
            isVariableImplemented = false;
        }
        return isVariableImplemented;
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
            // A full invalidate sets bit 2 here. executeBindings clears the flags without testing
            // any bit.
            this.dirtyFlags = 2;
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
