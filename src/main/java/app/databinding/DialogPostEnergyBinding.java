/*
 * Binds a dialog layout to a PostEnergyDialog and turns a tap on its image view into dismissing
 * that dialog. The constructor maps eight view slots, passes them to the superclass, builds one
 * IndexedClickListener and schedules a full rebind. executeBindings attaches that listener on the
 * full rebind. The tap comes back through onItemClick, which reads the dialog field only at that
 * moment. mDirtyFlags is the only pending state; it is read and written inside synchronized(this)
 * by the setters, invalidateAll and executeBindings.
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
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.lucky.ui.click.IndexedClickListener;
import com.camera.photoeditor.edit.ui.post.dialog.PostEnergyDialog;
import com.camera.photoeditor.widget.round.RoundedConstraintLayout;
import com.draralio.sdk.R;

public class DialogPostEnergyBinding extends PostEnergyDialogBinding implements IndexedClickListener.OnItemClickListener {

    /**
     * Maps view ids to slots 2 to 7 of the bindings array; mapBindings fills slots 0 (root) and 1
     * (image view) from the views' binding tags instead.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final ConstraintLayout rootLayout;

    @Nullable
    public final View.OnClickListener mCallback0;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces it with 0x2.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(photo.collage.cn.R.id.bg_title, 3);
        sViewsWithIds.put(photo.collage.cn.R.id.tv_energy, 4);
        sViewsWithIds.put(photo.collage.cn.R.id.tv_energy_describe, 5);
        sViewsWithIds.put(photo.collage.cn.R.id.recycler_view, 6);
        sViewsWithIds.put(photo.collage.cn.R.id.tv_count, 7);
    }
    
    public DialogPostEnergyBinding(@Nullable DataBindingComponent component,
            @NonNull View root) {
        // 8 is the slot count, indexes 0 to 7, matching the highest index 7 read in the private
        // constructor.
        this(component, root, ViewDataBinding.mapBindings(component, root, 8, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
    }

    private DialogPostEnergyBinding(@Nullable DataBindingComponent component,
            @NonNull View root, Object[] bindings) {
        super(component, root, 0,
                (ImageView) bindings[3],
                (RoundedConstraintLayout) bindings[2],
                (ImageView) bindings[1],
                (RecyclerView) bindings[6],
                (TextView) bindings[7],
                (TextView) bindings[4],
                (TextView) bindings[5]);
        // Clears the binding tag on each tagged view once the view is held in a field.
        this.imageView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root under the library's dataBinding tag id, so the binding
        // can later be looked up from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        mCallback0 = new IndexedClickListener(this, 1);
        // Runs last, so every final field is assigned before the first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit. Assigning instead of OR-ing drops a pending 0x1,
                // which executeBindings() never reads.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the 0x1 left by setDialog, even though executeBindings
            // does no view work for it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 14 is the id this binding accepts for the dialog; any other id returns false and stores
        // nothing.
        if (14 == variableId) {
            setDialog((PostEnergyDialog) variable);
            variableSet = true;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDialog(@Nullable PostEnergyDialog dialog) {
        this.mDialog = dialog;
        synchronized(this) {
            // executeBindings() has no branch for 0x1, because the dialog is only read when a click happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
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
            // The flags are copied and zeroed under the lock, so a setter running after this block
            // raises bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener is attached only on a full rebind; it reads mDialog at tap time, so
        // replacing the dialog later needs no rebinding.
        if ((dirtyFlags & 0x2L) != 0) {
            this.imageView.setOnClickListener(mCallback0);
        }
    }

    // callback impls
    @Override
    public final void onItemClick(int sourceIndex, View callbackArg_0) {
        // dialog
        DialogFragment dialog = this.mDialog;


        boolean hasDialog = false;

        // A tap before setDialog, or after setDialog(null), finds null and does nothing.
        hasDialog = (dialog) != (null);
        if (hasDialog) {
            // dismissAllowingStateLoss still dismisses after the host's state has been saved,
            // where a plain dismiss would throw.
            dialog.dismissAllowingStateLoss();
        }
    }
}
