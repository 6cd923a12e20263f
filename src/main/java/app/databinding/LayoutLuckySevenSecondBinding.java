/*
 * Binds a layout of six id-only views (a rounded container, an image, a title, a content text and
 * two buttons) plus the root, with no variables or observed fields. mapBindings() fills seven
 * slots using sViewsWithIds. The constructor passes slots 1 to 6 to the superclass in its own
 * order and keeps slot 0 as rootLayout. invalidateAll() marks one bit dirty and executeBindings()
 * only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.camera.photoeditor.widget.round.RoundImageView;
import com.camera.photoeditor.widget.round.RoundedConstraintLayout;

import photo.collage.cn.R;

public class LayoutLuckySevenSecondBinding extends RoundTextBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout, 1);
        sViewsWithIds.put(R.id.iv_title, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_content, 4);
        sViewsWithIds.put(R.id.btn_confirm, 5);
        sViewsWithIds.put(R.id.btn_nope, 6);
    }
    public long dirtyFlags = -1;
    @NonNull
    public final ConstraintLayout rootLayout;
    public LayoutLuckySevenSecondBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots are filled: the root plus the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    // the bindings are mapped before the super constructor runs
    private LayoutLuckySevenSecondBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The superclass order differs from slot order: the two buttons (5, 6) come first, then
        // the image (2), the container (1), the content (4) and the title (3).
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (RoundImageView) bindings[2]
            , (RoundedConstraintLayout) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true for any id.
        return true;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass is given 0 local fields, so nothing is observed and this never marks
        // anything dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
