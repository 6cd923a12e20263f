/*
 * Concrete binding for a fit-editor layout that wires one click handler to its image view.
 * mapBindings finds three views: a LinearLayout in slot 0, an image view in slot 1 and a group
 * RecyclerView in slot 2. The constructor creates an IndexedClickListener that calls back
 * onItemClick, and executeBindings attaches it when the full-invalidate bit is set. Setting
 * variable 14 stores a FitEditorFragment, which the click handler reads only when a click happens.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.lucky.ui.click.IndexedClickListener;

import com.camera.photoeditor.edit.ui.background.FitEditorFragment;

import photo.collage.cn.R;

public class FitEditorItemBinding extends FitEditorBinding implements IndexedClickListener.OnItemClickListener {

    @Nullable
    public static final SparseIntArray VIEW_IDS;
    @Nullable
    public final View.OnClickListener mClickListener;
    public long mDirtyFlags = -1L;

    static {
        // Only the RecyclerView is looked up by id; mapBindings fills the other two slots from the
        // layout's binding tags.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.group_item_recycler_view, 2);
    }

    public FitEditorItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, (ViewDataBinding.IncludedLayouts) null, VIEW_IDS));
    }

    private FitEditorItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[2]
                , (AppCompatImageView) bindings[1]
                , (LinearLayout) bindings[0]
        );
        this.mDirtyFlags = -1;
        this.imageView.setTag(null);
        this.listLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The listener passes index 1 back to onItemClick; one instance exists per binding and is
        // attached in executeBindings.
        this.mClickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onItemClick(int index, @Nullable View view) {
        // The fragment is read at click time, so a fragment set after binding still receives
        // clicks; while none is set, the click is ignored.
        FitEditorFragment item = this.mFitEditorFragment;
        if ((item != null ? 1 : 0) != 0) {
            item.hideItemGroup();
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Bit 2 is set only by invalidateAll, so the listener is attached on a full bind. Bit 1
        // from setVariable does not reattach it, because the listener fetches the fragment itself.
        if ((dirtyFlags & 2) != 0) {
            this.imageView.setOnClickListener(this.mClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled;
        // Id 14 is the fragment variable: it sets bit 1, notifies observers of property 14 and
        // schedules a rebind. Any other id returns false to signal that it was not handled.
        if (14 == variableId) {
            this.mFitEditorFragment = (FitEditorFragment) variable;
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            notifyPropertyChanged(14);
            requestRebind();
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
