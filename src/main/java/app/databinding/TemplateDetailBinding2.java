/*
 * Binds a template detail layout's five child views and its root to the fields of its superclass,
 * with no variables or observed data. The public constructor has mapBindings collect six slots,
 * placing children through viewIds and leaving the root in slot 0, then passes slots 1–5 to the
 * superclass in the order its constructor expects. The dirty flags only track whether a rebind is
 * pending, and executeBindings resets them without changing any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;

import photo.collage.cn.R;

public class TemplateDetailBinding2 extends TextRoundBinding {

    /**
     * Maps resource ids to slots 1–5. The id for slot 3 is written with its full package name but
     * refers to the same R class as the others.
     */
    @Nullable
    public static final SparseIntArray viewIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.iv_template, 1);
        viewIds.put(R.id.iv_pro, 2);
        viewIds.put(photo.collage.cn.R.id.bottom, 3);
        viewIds.put(R.id.tv_template, 4);
        viewIds.put(R.id.btn_try, 5);
    }

    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Starts at -1, meaning all dirty. invalidateAll sets it to 1 and executeBindings clears it to
     * 0.
     */
    public long dirtyFlags;

    public TemplateDetailBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots means the root plus the five ids in viewIds. Adding a mapped view needs both a
        // new entry and a larger count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIds));
    }

    private TemplateDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is passed as a plain View, so any view type with that id is accepted there, while
        // the other slots are cast to narrower widget types.
        super(bindingComponent, root, 0,
                (View) bindings[3],
                (TextView) bindings[5],
                (AppCompatTextView) bindings[2],
                (RoundImageView) bindings[1],
                (TextView) bindings[4]
        );

        this.dirtyFlags = -1L;

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Stores this binding on the root view so the library can retrieve it later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Every id is reported as set, and nothing is stored.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }

    }
}
