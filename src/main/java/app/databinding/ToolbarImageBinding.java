/*
 * Binds a layout whose root is an array of views holding two image icons, which forward clicks to
 * an EditorCallback. setConfig stores the callback and sets bit 0x1, and invalidateAll sets bit
 * 0x2. executeBindings attaches both listeners only when 0x2 is set, and onItemClick reads the
 * callback at click time and calls onHide or onShow by listener index.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ToolbarImageBinding extends ImagePairBinding2 implements app.lucky.ui.click.IndexedClickListener.OnItemClickListener {

    public long mDirtyFlags = -1L;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;

    public ToolbarImageBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] root) {
        // Both icons are tagged views in slots 0 and 1, so no id map is passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private ToolbarImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // The parent takes the first root view as its root, and the 0 means no observed fields.
        super(bindingComponent, root[0], 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[0], (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        this.iconFirst.setTag(null);
        this.iconSecond.setTag(null);
        // Tags every root view with this binding, not only the first.
        setRootTag(root);
        // listeners
        mCallback2 = new app.lucky.ui.click.IndexedClickListener(this, 2);
        mCallback1 = new app.lucky.ui.click.IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 14 routes to setConfig; any other id returns false.
        if (14 == variableId) {
            setConfig((app.edit.menu.EditorCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConfig(@Nullable app.edit.menu.EditorCallback callback) {
        // Kept in the parent's mConfig, which onItemClick reads on each click.
        this.mConfig = callback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit executeBindings tests, so this call is what gets the listeners
                // attached.
                mDirtyFlags = 0x2L;
        }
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A callback change alone (0x1) rebinds nothing. The listeners read this.mConfig at click
        // time, so they only need attaching once.
        if ((dirtyFlags & 0x2L) != 0) {

            this.iconFirst.setOnClickListener(mCallback1);
            this.iconSecond.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // Index 1 calls onHide and 2 calls onShow; a null callback or any other index does
        // nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                app.edit.menu.EditorCallback callback = this.mConfig;
                // Reads the field into a local once, so a concurrent setConfig(null) cannot slip
                // in between the check and the call.
                if ((callback) != (null)) {

                    callback.onHide();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                app.edit.menu.EditorCallback callback = this.mConfig;
                if ((callback) != (null)) {

                    callback.onShow();
                }
                break;
            }
        }
    }
    // flag mapping
    // flag 0 (0x1L): callback
    // flag 1 (0x2L): null
    // flag mapping end
}
