/*
 * Holds the views of a dialog layout rooted at a ScrollView: a rounded container, a title, a
 * RecyclerView, an EditText and two text buttons, all located by id. The public constructor builds
 * a 7-slot view array with mapBindings. The private one hands slots 1 to 6 to the base class in
 * the order it expects, then keeps slot 0 as scrollRoot. Nothing is bound from variables, so
 * invalidateAll, hasPendingBindings and executeBindings only set, test and clear one dirty bit.
 */
package app.databinding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.widget.round.RoundedConstraintLayout;

import photo.collage.cn.R;

public class ConfirmDialogBinding3 extends SearchBindingBase {

    @Nullable
    public static final SparseIntArray sViewIds;
    static {
        // The title id comes from com.kwad.sdk.R while the other ids come from photo.collage.cn.R;
        // only the slot number decides where each view lands in the array.
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.layout, 1);
        sViewIds.put(com.kwad.sdk.R.id.title, 2);
        sViewIds.put(R.id.recycler_view, 3);
        sViewIds.put(R.id.edit_text, 4);
        sViewIds.put(R.id.btn_confirm, 5);
        sViewIds.put(R.id.btn_nope, 6);
    }
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ScrollView scrollRoot;

    public ConfirmDialogBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewIds));
    }
    @SuppressLint("RestrictedApi")
    private ConfirmDialogBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base-class parameter order, not slot order: the buttons in slots 5
        // and 6 come first and the container in slot 1 comes fourth.
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (EditText) bindings[4]
            , (RoundedConstraintLayout) bindings[1]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[2]
            );
        this.scrollRoot = (ScrollView) bindings[0];
        // Clears the tag on the root that mapBindings used to find it.
        this.scrollRoot.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variable id without storing anything.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are cleared under the lock so a concurrent invalidateAll is either seen
            // here or left pending for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
