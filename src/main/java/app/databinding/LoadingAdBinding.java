/*
 * Binds a loading screen with a progress image, two text views and a native ad container. It
 * declares no variables, so it only maps five slots, hands four views to the superclass and clears
 * its pending flag whenever a pass runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.kwad.sdk.R;

public class LoadingAdBinding extends ImageTextViewsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    // views
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        // progress_circular comes from the R class imported at the top, while the other three ids
        // use the fully qualified R. Together they fill slots 1 to 4, with the root in slot 0.
        sViewsWithIds.put(R.id.progress_circular, 1);
        sViewsWithIds.put(photo.collage.cn.R.id.tv_loading, 2);
        sViewsWithIds.put(photo.collage.cn.R.id.tv_content, 3);
        sViewsWithIds.put(photo.collage.cn.R.id.native_ad_container, 4);
    }

    public LoadingAdBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LoadingAdBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the container, progress image, content text and loading text in
        // that order, which is not slot order. A view of another type would fail its cast here.
        super(bindingComponent, root, 0, (FrameLayout) bindings[4], (AppCompatImageView) bindings[1],
                (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[2]);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 replaces the all-ones initial value, so hasPendingBindings stays true until
            // executeBindings zeroes it.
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns true for any id and stores nothing, since no view reads a variable.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
