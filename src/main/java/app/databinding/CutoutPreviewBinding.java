/*
 * Binds a cutout preview layout that has no bound variables, so its only state is one dirty flag.
 * The public constructor maps the root's view tree into a four-slot array, and the private one
 * hands those views to CutoutImageBinding, tags the root and invalidates. executeBindings then
 * only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.camera.photoeditor.edit.ui.widget.CutoutAutoSizeImageViewLayout;
import com.camera.photoeditor.widget.RoundedImageView;

import photo.collage.cn.R;

public class CutoutPreviewBinding extends CutoutImageBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps layout ids to slots 1 to 3 of the bindings array; slot 0 is passed to the
        // superclass as the cutout layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.preview_content_iv, 1);
        sViewsWithIds.put(R.id.preview_border_view, 2);
        sViewsWithIds.put(R.id.btn_close_iv, 3);
    }

    public long mDirtyFlags = -1L;

    public CutoutPreviewBinding(@Nullable DataBindingComponent bindingComponent,
                                @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null,
                sViewsWithIds));
    }

    private CutoutPreviewBinding(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (ImageView) bindings[2]
                , (RoundedImageView) bindings[1]
                , (CutoutAutoSizeImageViewLayout) bindings[0]
        );
        this.cutoutLayout.setTag(null);
        // Tagging the root with this binding lets the binding be looked up again from its root
        // view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With no variables to apply, a pass only resets the flag, so hasPendingBindings
            // reports false until invalidateAll runs again.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
