/*
 * Binds a glitch editing screen to a GlitchViewModel and an EditorCallback. setViewModel,
 * setFragment and changes to the view model's combinedLiveData each set a bit in dirtyFlags and
 * request a rebind. executeBindings takes and clears those bits under the lock and updates only
 * the views they touch: the preview image's visibility follows the live data's Boolean, and the
 * back and menu buttons get their listeners on a full invalidate. Clicks come back through
 * IndexedClickListener to onItemClick, which calls onHide or onShow on the callback if one is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.edit.menu.EditorCallback;
import app.lucky.ui.click.IndexedClickListener;
import app.loading.CombinedLiveData;
import app.photoeditor.glitch.GlitchViewModel;

import com.camera.photoeditor.edit.opengl.GLZoomImageView;
import com.camera.photoeditor.edit.ui.glitch.widget.CustomSeekBarGroupView;

import photo.collage.cn.R;

public class GlitchEditBinding2 extends BaseGlitchBinding implements IndexedClickListener.OnItemClickListener {
    /**
     * Locates slots 4 to 9 by id. Slots 1 to 3 are absent here, and they are the views whose tags
     * the constructor clears.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Reports source id 2, which onItemClick turns into onShow; it is attached to menuButton.
     */
    @Nullable
    public final View.OnClickListener clickCallbackTwo;
    /**
     * Reports source id 1, which onItemClick turns into onHide; it is attached to backButton.
     */
    @Nullable
    public final View.OnClickListener clickCallbackOne;
    /**
     * Bits in use: 1 live data value changed, 2 fragment set, 4 view model set, 8 full invalidate.
     * Bits 16 and 32 are added only to the local copy in executeBindings.
     */
    public long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.background_view, 4);
        sViewsWithIds.put(com.kwad.sdk.R.id.image, 5);
        sViewsWithIds.put(R.id.img_out, 6);
        sViewsWithIds.put(R.id.seek_bar_group, 7);
        sViewsWithIds.put(R.id.guideline, 8);
        sViewsWithIds.put(R.id.guideline2, 9);
    }

    public GlitchEditBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private GlitchEditBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The third argument, 1, is the number of observable fields this binding tracks. It
        // matches the single localFieldId 0 handled in onFieldChange.
        super(bindingComponent, root, 1, (View) bindings[4],
                (AppCompatImageView) bindings[2], (Guideline) bindings[8],
                (Guideline) bindings[9], (GLZoomImageView) bindings[5],
                (ImageView) bindings[6], (AppCompatImageView) bindings[3],
                (CustomSeekBarGroupView) bindings[7], (ImageView) bindings[1]);

        backButton.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        menuButton.setTag(null);
        previewImage.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The listeners are built once here and reused on every full rebind. They must exist
        // before invalidateAll, because executeBindings attaches them.
        clickCallbackTwo = new IndexedClickListener(this, 2);
        clickCallbackOne = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean isVariableImplemented = true;
        // Ids 14 and 35 are the same ids the setters pass to notifyPropertyChanged. Any other id
        // returns false, and a value of the wrong type throws ClassCastException.
        if (14 == variableId) {
            setFragment((EditorCallback) variable);
        } else if (35 == variableId) {
            setViewModel((GlitchViewModel) variable);
        } else {
            isVariableImplemented = false;
        }
        return isVariableImplemented;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns bit 8 rather than OR-ing it in. It still drives every update, because 8 & 13
            // = 8 recomputes the preview visibility and 8 & 8 attaches the listeners.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing under the same lock means a setter running during this pass sets
            // fresh bits for the next pass instead of losing them.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        GlitchViewModel viewModel = this.mViewModel;
        int previewVisibility = 0;
        // bits 1 and 4: the live data or the view model changed
        long varHolder0 = dirtyFlags & 13;
        if (varHolder0 != 0) {

            LiveData<Boolean> viewModelCombinedLiveData = null;
            Boolean previewShownValue = null;
            if (viewModel != null) {
                viewModelCombinedLiveData = viewModel.combinedLiveData;
            }
            // Registers slot 0 on the current live data, replacing any earlier registration. With
            // a null view model this passes null, so nothing stays observed.
            updateLiveDataRegistration(0, viewModelCombinedLiveData);


            if (viewModelCombinedLiveData != null) {
                previewShownValue = viewModelCombinedLiveData.getValue();
            }


            // safeUnbox turns null into false. Example: with no view model the live data is null,
            // its value is null, previewShown is false, and the preview becomes GONE.
            boolean previewShown = ViewDataBinding.safeUnbox(previewShownValue);
            if (varHolder0 != 0) {
                if (previewShown) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }

            // VISIBLE when the live data holds true, GONE otherwise.
            previewVisibility = ((previewShown) ? View.VISIBLE : View.GONE);
        }
        // bit 8 is only set by invalidateAll, so the listeners are attached once per full rebind
        if ((dirtyFlags & 8) != 0) {

            this.backButton.setOnClickListener(this.clickCallbackOne);
            this.menuButton.setOnClickListener(this.clickCallbackTwo);
        }
        // Uses the same mask as the computation above, so previewVisibility is applied only after
        // it has been computed and not at its initial 0.
        if ((dirtyFlags & 13) != 0) {

            this.previewImage.setVisibility(previewVisibility);
        }
    }

    @Override
    public void setViewModel(@Nullable GlitchViewModel viewModel) {
        // Stores the model before setting the flag, so the pass that follows reads the new value.
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 4 lies inside mask 13, so a new model re-registers its live data and recomputes
            // the visibility.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(35);
        requestRebind();
    }

    @Override
    public void setFragment(@Nullable EditorCallback fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            // Bit 2 is outside both masks 13 and 8, so a new fragment changes no view. The click
            // handlers read mFragment when the click happens.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the slot registered by updateLiveDataRegistration in
                // executeBindings.
                return onChangeViewModelCombinedLiveData((CombinedLiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelCombinedLiveData(CombinedLiveData viewModelCombinedLiveData, int fieldId) {
        // field id 0 stands for "all properties changed"
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, View body) {
        // Source 1 comes from backButton and source 2 from menuButton. With no fragment set, both
        // clicks do nothing.
        switch (sourceId) {
            case 1: {
                EditorCallback fragment = this.mFragment;
                boolean hasFragment = (fragment) != (null);
                if (hasFragment) {

                    fragment.onHide();
                }
                break;
            }
            case 2: {
                EditorCallback fragment = this.mFragment;
                boolean hasFragment = (fragment) != (null);
                if (hasFragment) {

                    fragment.onShow();
                }
                break;
            }
        }
    }
}
