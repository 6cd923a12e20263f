/*
 * Holds typed references to a template item's views and binds nothing from data. setVariable
 * stores no variable, onFieldChange observes nothing, and executeBindings only clears the dirty
 * flags, so a rebind never changes the views. Callers set images and text directly through the
 * fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.camera.photoeditor.widget.round.RoundImageView;

import photo.collage.cn.R;

public class TemplateItemBinding2 extends RoundImagePairBinding {

    public long mDirtyFlags = -1L;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Every child view has an id entry here. Only the root at slot 0 is located by tag and has
        // its tag cleared.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_template, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_describe, 3);
        sViewsWithIds.put(R.id.bg_pro, 4);
        sViewsWithIds.put(R.id.iv_pro, 5);
    }

    public TemplateItemBinding2(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private TemplateItemBinding2(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: bg_pro (4), iv_pro (5),
        // iv_template (1), tv_describe (3), tv_title (2). Keep both sides in step when the layout
        // changes.
        super(bindingComponent, root, 0, (RoundImageView) bindings[4],
                (AppCompatImageView) bindings[5], (RoundImageView) bindings[1],
                (TextView) bindings[3], (TextView) bindings[2]);
        this.rootLayout = ((ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit used. It just keeps hasPendingBindings true until
            // executeBindings clears it.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Nothing is read from the flags, so clearing them is the whole bind.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public final ConstraintLayout rootLayout;
}
