/*
 * Binds the post-delete dialog: mapBindings fills four slots, the constructor hands the two text
 * buttons and the title to PostDeleteDialogBinding, keeps the root layout itself and creates two
 * IndexedClickListeners that call onItemClick. invalidateAll sets bit 1, which makes
 * executeBindings attach the listeners; setDialog stores the dialog and sets bit 0. onItemClick
 * reads the stored dialog at click time, so a click before setDialog does nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.DialogFragment;

import k.a.a.f.b.post.listener.EvaluationDoneListener;
import app.lucky.ui.click.IndexedClickListener;

import com.camera.photoeditor.community.widget.TextStokeView;
import com.camera.photoeditor.edit.ui.post.dialog.PostDeleteDialog;

import photo.collage.cn.R;

public class PostDeleteBinding extends PostDeleteDialogBinding implements IndexedClickListener.OnItemClickListener {

    /**
     * Only the title needs an id entry, in slot 3; slots 0 to 2 are the root and the two text
     * buttons, found by their binding tags.
     */
    @Nullable
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    static {
        VIEW_ID_MAP.put(R.id.tv_title, 3);
    }
    @NonNull
    public final ConstraintLayout root;
    @Nullable
    public final View.OnClickListener cancelClickListener;
    @Nullable
    public final View.OnClickListener deleteClickListener;

    public long pendingFlags = -1L;

    public PostDeleteBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, VIEW_ID_MAP));
    }

    // Takes the views found by a single mapBindings pass over the layout.
    private PostDeleteBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Slot 2 comes before slot 1 because the arguments follow PostDeleteDialogBinding's
        // parameter order.
        super(bindingComponent, root, 0,
                (TextStokeView) bindings[2],
                (TextStokeView) bindings[1],
                (TextView) bindings[3]
        );

        this.positiveText.setTag(null);
        this.negativeText.setTag(null);
        // Inside this constructor a bare root is the View parameter, not this field; the field
        // holds the ConstraintLayout from slot 0.
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // These listeners are created once and read this.mDialog at click time, so a later
        // setDialog needs no rebind.
        cancelClickListener = new IndexedClickListener(this, 2);
        deleteClickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 1L << 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long bindFlags = 0;
        synchronized (this) {
            bindFlags = pendingFlags;
            pendingFlags = 0;
        }
        // positiveText is wired to index 2, which only dismisses, and negativeText to index 1,
        // which notifies the listener and then dismisses.
        if ((bindFlags & (0x1L << 1)) != 0) {
            this.positiveText.setOnClickListener(cancelClickListener);
            this.negativeText.setOnClickListener(deleteClickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 14 selects the dialog variable; other ids return false.
        if (14 == variableId) {
            setDialog((PostDeleteDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@Nullable PostDeleteDialog dialog) {

        this.mDialog = dialog;
        synchronized(this) {
            // Bit 0 is recorded, but executeBindings acts only on bit 1, so the rebind pass just
            // clears it.
            pendingFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    // Index 1 notifies the dialog's listener and dismisses it, index 2 only dismisses it.
    @Override
    public final void onItemClick(int index, View view) {
        switch (index) {
            case 1:
                PostDeleteDialog dialog = this.mDialog;
                if (dialog != null) {
                    // The listener is told before dismiss, so it runs while the dialog is still
                    // showing.
                    EvaluationDoneListener doneListener = dialog.getPresenter();
                    if (doneListener != null) {
                        doneListener.onDone();
                    }
                    dialog.dismiss();
                }
                break;
            case 2:
                DialogFragment dialog1 = this.mDialog;
                if (dialog1 != null) {
                    // Unlike dismiss, this does not throw if the fragment's state has already been
                    // saved.
                    dialog1.dismissAllowingStateLoss();
                }
                break;
        }
    }
}
