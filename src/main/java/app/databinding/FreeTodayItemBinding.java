/*
 * Binds a free-today effect item layout by handing nine id-mapped views to the
 * EffectFreeTodayBinding fields. The layout has no variables or observed values. Flags only track
 * whether an initial pass is still pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.edit.ui.filter.widget.CircleProgress;
import com.camera.photoeditor.edit.ui.filter.widget.RoundLayout;
import com.camera.photoeditor.edit.ui.widget.EffectFreeTodayView;

import photo.collage.cn.R;

public class FreeTodayItemBinding extends EffectFreeTodayBinding {

    /**
     * Gives nine view ids slots 1 to 9 in the array that mapBindings fills. Slot 0 is the root
     * ConstraintLayout.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container_view, 1);
        sViewsWithIds.put(R.id.circle_progress, 2);
        sViewsWithIds.put(R.id.img_tag, 3);
        sViewsWithIds.put(R.id.img_pro_round, 4);
        sViewsWithIds.put(R.id.img_pro, 5);
        sViewsWithIds.put(R.id.img_free_today_corner, 6);
        sViewsWithIds.put(R.id.border_view, 7);
        sViewsWithIds.put(R.id.img_free_today, 8);
        sViewsWithIds.put(R.id.free_today_group, 9);
    }
    @NonNull
    public final ConstraintLayout rootView;

    public FreeTodayItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots are the root plus nine id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private FreeTodayItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The casts follow the slot numbers above. For example, slot 7 (border_view) is an
        // EffectFreeTodayView and slot 2 is the CircleProgress.
        super(bindingComponent, root, 0
            , (EffectFreeTodayView) bindings[7]
            , (CircleProgress) bindings[2]
            , (FrameLayout) bindings[1]
            , (Group) bindings[9]
            , (ImageView) bindings[8]
            , (ImageView) bindings[6]
            , (ImageView) bindings[5]
            , (RoundLayout) bindings[4]
            , (ImageView) bindings[3]
            );
        this.rootView = (ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        // Registers this binding on the root under the library's dataBinding tag key.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Flag 0x1 stays set until the first binding pass clears it.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
