/*
 * Binds a crop screen layout that embeds an included bottom bar binding and passes a fragment
 * variable down to it. The static tables tell mapBindings() where the include and the two id-only
 * views sit among four slots. The constructor hands slots 2 and 3 to the superclass and keeps the
 * root and the included binding. setPersonalFragment() sets bit 0 and schedules a rebind, while
 * invalidateAll() sets bit 1 and also invalidates the include; executeBindings() forwards the
 * fragment to the include's setItem() and then runs the include's own bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.camera.photoeditor.community.inspiration.personal.PersonalImageCropFragment;
import com.camera.photoeditor.edit.ui.crop.view.UCropView;

import photo.collage.cn.R;

public class FragmentPersonalImageCropBinding extends PersonalCropBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The include sits inside slot 0, the root. Its binding goes into slot 1 and is inflated
        // from editor_bottom_layout_white.
        sIncludes.setIncludes(0
            , new String[] {"editor_bottom_layout_white"}
            , new int[] {1}
            , new int[] {R.layout.editor_bottom_layout_white});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ucrop, 2);
        sViewsWithIds.put(R.id.bg_bottom, 3);
    }
    public long dirtyFlags = -1;
    @NonNull
    public final ConstraintLayout rootLayout;
    @Nullable
    public final FilterItemBinding4 editorBottomLayout;
    public FragmentPersonalImageCropBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    // the bindings are mapped before the super constructor runs
    private FragmentPersonalImageCropBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[3]
            , (UCropView) bindings[2]);
        this.editorBottomLayout = (FilterItemBinding4) bindings[1];
        if (this.editorBottomLayout != null) {
            // Links the included binding to this one as its container.
            setContainedBinding(this.editorBottomLayout);
        }
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 marks a full rebind; bit 0 belongs to the fragment variable set by
                // setPersonalFragment().
                dirtyFlags = 0x2L;
        }
        editorBottomLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too.
        if (editorBottomLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 14 is the only variable accepted; any other id returns false and changes nothing.
        if (14 == variableId) {
            setPersonalFragment((PersonalImageCropFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPersonalFragment(@Nullable PersonalImageCropFragment personalFragment) {
        this.mPersonalFragment = personalFragment;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        editorBottomLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PersonalImageCropFragment personalFragment = this.mPersonalFragment;

        // Mask 0x3 covers the fragment bit and the full-rebind bit, so either a new fragment or
        // invalidateAll() pushes the fragment to the include. For example, flags of 0x2 after
        // construction give 0x2 & 0x3 = 2, which is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {
            editorBottomLayout.setItem(personalFragment);
        }
        // Runs the include's pending bindings now, whether or not the mask above matched.
        executeBindingsOn(editorBottomLayout);
    }
}
