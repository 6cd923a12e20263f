/*
 * Binds a template preview layout to its superclass, including the root itself, which becomes the
 * superclass's guideContainer. Unlike the other bindings, it keeps no separate root field.
 * mapBindings fills eight slots, using viewIds for slots 1–7, and the constructor passes them to
 * the superclass in the order that constructor takes. There are no variables or observed data. The
 * dirty flags only record a pending rebind, and executeBindings clears them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;

import photo.collage.cn.R;

public class TemplatePreviewBinding extends GuidelineBinding {

    /**
     * Maps seven child ids to slots 1–7. Slot 0, the root, is not listed here.
     */
    @Nullable
    public static final SparseIntArray viewIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.iv_template_preview_bg, 1);
        viewIds.put(R.id.iv_template_preview, 2);
        viewIds.put(R.id.iv_arrow, 3);
        viewIds.put(R.id.guide_line, 4);
        viewIds.put(R.id.tv_title, 5);
        viewIds.put(R.id.tv_content, 6);
        viewIds.put(R.id.tv_next, 7);
    }

    /**
     * -1 after construction means all dirty, then 1 after invalidateAll, and 0 once
     * executeBindings has run.
     */
    public long dirtyFlags;

    public TemplatePreviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 slots are the root plus the seven ids in viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIds));
    }

    private TemplatePreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are not in slot order. For example, slot 4 (the guideline) comes second,
        // and slot 5 (the title text) comes last, so the order here must follow the superclass
        // constructor.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (Guideline) bindings[4],
                (AppCompatImageView) bindings[3], (RoundImageView) bindings[2], (RoundImageView) bindings[1],
                (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[5]);
        this.dirtyFlags = -1L;

        // Only the root's tag is cleared here, through guideContainer, which is slot 0.
        this.guideContainer.setTag(null);


        // Stores this binding on the root so the library can look it up from the view.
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
        // Returns true for any id without storing the value.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }

    }
}
