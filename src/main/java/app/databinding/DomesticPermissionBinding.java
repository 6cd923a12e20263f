/*
 * Binds a permission-dialog layout to a `DomesticPermissionDialog` variable. The constructor maps
 * nine view slots, passes them to `PermissionDialogBinding`, creates two indexed click listeners
 * and schedules a first bind. Dirty bit 0x2 means attach the listeners, and bit 0x1 records a
 * newly set dialog. `executeBindings` tests only 0x2, so the dialog never reaches a view and is
 * read from `mPermissionDialog` only when a click arrives. Position 1 comes from `iconView` and
 * ends the process; position 2 comes from `avatarView` and dismisses through the dialog's
 * callback.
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

import java.util.Objects;

import app.lucky.ui.click.IndexedClickListener;
import photo.collage.cn.R;
import photo.collage.cn.dialog.DomesticPermissionDialog;
import app.ui.dialog.Dismissable;

public class DomesticPermissionBinding extends PermissionDialogBinding implements IndexedClickListener.OnItemClickListener {

    /**
     * Gives each layout view id its slot in the `mapBindings` array: slots 3 to 8 here, while
     * slots 0 to 2 hold the root and the two image views.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_describe, 4);
        sViewsWithIds.put(R.id.tv_storage, 5);
        sViewsWithIds.put(R.id.tv_storage_describe, 6);
        sViewsWithIds.put(R.id.tv_device, 7);
        sViewsWithIds.put(R.id.tv_device_describe, 8);
    }

    @NonNull
    public final ConstraintLayout mboundView0;
    @Nullable
    public final View.OnClickListener mCallback11;
    @Nullable
    public final View.OnClickListener mCallback12;
    /**
     * The -1 start value is overwritten with 0x2 by the constructor's `invalidateAll` call before
     * any bind runs.
     */
    public long mDirtyFlags = -1L;

    public DomesticPermissionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout's views are collected before the superclass constructor receives them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private DomesticPermissionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order differs from slot order: after slots 1 and 2 the text views come from 4,
        // 7, 8, 5, 6, 3, so these casts must match the indices in `sViewsWithIds`.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (RoundImageView) bindings[2], (TextView) bindings[4], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[3]);
        this.iconView.setTag(null);
        this.avatarView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Storing the binding under the library's `dataBinding` tag lets the library look it up
        // again from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Both listeners call back into `onItemClick` with a fixed position, 1 or 2, so one method
        // handles every click on this layout.
        mCallback11 = new IndexedClickListener(this, 1);
        mCallback12 = new IndexedClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment replaces any pending 0x1 bit, and `executeBindings` never tests
            // that bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 14 is also the id `setPermissionDialog` announces through `notifyPropertyChanged`.
        // Any other id returns false, meaning the variable was not taken.
        if (14 == variableId) {
            setPermissionDialog((DomesticPermissionDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPermissionDialog(@Nullable DomesticPermissionDialog permissionDialog) {
        this.mPermissionDialog = permissionDialog;
        synchronized (this) {
            // Example: after a bind the flags are 0, so this makes them 0x1 and
            // `hasPendingBindings` true. The next bind then finds 0x1 & 0x2 == 0 and changes no
            // view.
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
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a setter that runs during the
            // bind sets bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.iconView.setOnClickListener(mCallback11);
            this.avatarView.setOnClickListener(mCallback12);
        }
    }

    @Override
    public final void onItemClick(int position, View v) {
        // The field is read once, so the null test and the use below see the same dialog.
        DomesticPermissionDialog permissionDialog = mPermissionDialog;
        boolean hasPermissionDialog = false;

        switch (position) {
            case 1: {
                hasPermissionDialog = (permissionDialog) != (null);
                if (hasPermissionDialog) {
                    Objects.requireNonNull(permissionDialog);
                    // Cancelling the permission request quits the app.
                    System.exit(0);
                    throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
                }
                break;
            }
            case 2: {
                hasPermissionDialog = (permissionDialog) != (null);
                if (hasPermissionDialog) {
                    // A null callback makes the click do nothing.
                    Dismissable dialog = permissionDialog.getCallback();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                break;
            }
        }
    }
}
