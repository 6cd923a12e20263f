/*
 * Binds a layout that holds a web view and has no variables. The constructor maps the root to slot
 * 0 and the `web_view` to slot 1, passes the web view to `WebViewBinding`, keeps the root as
 * `mboundView0` and schedules a first bind. Bit 1 set by `invalidateAll` is the only dirty state,
 * and `executeBindings` clears it without touching a view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.LollipopFixedWebView;

import photo.collage.cn.R;

public class WebViewBinding2 extends WebViewBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The web view is the only id-mapped view, so `mapBindings` needs 2 slots: the root plus
        // this one.
        sViewsWithIds.put(R.id.web_view, 1);
    }

    @NonNull
    public final ConstraintLayout mboundView0;
    public long mDirtyFlags = -1L;

    public WebViewBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout's views are collected before the superclass constructor receives them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private WebViewBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only slot 1 goes to the superclass; the root in slot 0 is kept here instead.
        super(bindingComponent, root, 0, (LollipopFixedWebView) bindings[1]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root's layout tag is cleared once the binding holds it.
        this.mboundView0.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
        // Accepts any variable id without storing it.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Resetting the flags ends the pending state, so `hasPendingBindings` returns false
            // until `invalidateAll` runs again.
            mDirtyFlags = 0L;
        }
    }
}
