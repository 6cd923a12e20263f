/*
 * Binds a panel layout of a seek bar, a background view, a RecyclerView and two controls, with no
 * variables or observed fields. mapBindings() fills six slots: the root plus the five ids from
 * sViewsWithIds. The constructor passes slots 1 to 5 to the superclass in its own order and keeps
 * slot 0 as rootLayout. A rebind only clears the single dirty bit that invalidateAll() sets.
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
import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar;

import photo.collage.cn.R;

public class ViewBeautyListBinding extends AdjustSeekBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.seek_bar, 1);
        sViewsWithIds.put(R.id.white_background, 2);
        sViewsWithIds.put(R.id.beauty_recycler_view, 3);
        sViewsWithIds.put(R.id.img_back, 4);
        sViewsWithIds.put(R.id.img_reset, 5);
    }
    public long dirtyFlags = -1;
    @NonNull
    public final ConstraintLayout rootLayout;
    public ViewBeautyListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    // the bindings are mapped before the super constructor runs
    private ViewBeautyListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The superclass order is the recycler (3), the back image (4), the reset view (5), the
        // seek bar (1) and the background (2); a change to either order must be made in both
        // places.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[3]
            , (ImageView) bindings[4]
            , (TextView) bindings[5]
            , (CustomSeekBar) bindings[1]
            , (View) bindings[2]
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
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag is the whole rebind; hasPendingBindings() then returns false.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
