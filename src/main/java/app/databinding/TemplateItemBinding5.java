/*
 * Holds a template card's views under a ConstraintLayout root: a rounded template image, a pro
 * label, a portrait icon and a reward-video icon. mapBindings fills a 5-slot array. Slots 1 to 4
 * go to the base class in its parameter order and slot 0 becomes rootLayout. No variable is
 * declared, so the dirty flag only tracks whether executeBindings has run since the last
 * invalidateAll.
 */
package app.databinding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;

import photo.collage.cn.R;

public class TemplateItemBinding5 extends ItemCardBindingBase {

    @Nullable
    public static final SparseIntArray sViewIds;
    static {
        // Slot numbers place each id-found view in the array; slot 0 is reserved for the root,
        // which makes the size 5.
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.iv_template, 1);
        sViewIds.put(R.id.iv_pro, 2);
        sViewIds.put(R.id.iv_portrait, 3);
        sViewIds.put(R.id.iv_reward_video, 4);
    }
    /**
     * -1 sets every bit so the card reports pending bindings until executeBindings first runs.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public TemplateItemBinding5(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewIds));
    }
    @SuppressLint("RestrictedApi")
    private TemplateItemBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base-class parameters: portrait (slot 3), pro label (slot 2),
        // reward icon (slot 4), then the template image (slot 1).
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (AppCompatTextView) bindings[2]
            , (ImageView) bindings[4]
            , (RoundImageView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
        // Returns true for every id without storing the value.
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
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is the whole effect of a pass; no view property is set here.
            mDirtyFlags = 0;
        }
    }
}
