/*
 * Binds the picture-pick guide layout to a GuideViewModel and turns its guideStep and showBanner
 * LiveData into view visibilities. setSettings and LiveData changes set bits in mDirtyFlags.
 * executeBindings snapshots and clears those bits, re-registers observers on the current model's
 * LiveData, and updates only the views whose inputs changed. Observer slot 0 tracks guideStep and
 * slot 1 tracks showBanner, matching the two cases in onFieldChange.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.widget.ViewPager2;

import app.guide.GuideViewModel;
import com.camera.photoeditor.picpick.PicPickActivity;

import photo.collage.cn.R;

public class PhotoCreateBinding extends PicPickBinding {

    /**
     * Bit 0x1 marks a guideStep change, 0x2 a showBanner change, 0x10 a new settings object and
     * 0x20 a full invalidation. The constructor's invalidateAll replaces the starting value of all
     * bits set with 0x20.
     */
    public long mDirtyFlags = -1L;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slots 0 through 4 (root, container, viewFirst, viewSecond, secondButton) have no id
        // entry here and are located by tag. This is why the constructor clears their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg_title, 5);
        sViewsWithIds.put(R.id.iv_back, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
        sViewsWithIds.put(R.id.guide_text, 8);
        sViewsWithIds.put(R.id.view_pager, 9);
        sViewsWithIds.put(R.id.btn_create, 10);
    }

    public PhotoCreateBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private PhotoCreateBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // A local field count of 2 reserves the two LiveData observer slots used in
        // executeBindings.
        super(bindingComponent, root, 2, (FrameLayout) bindings[1], (View) bindings[5],
                (AppCompatButton) bindings[10], (AppCompatButton) bindings[4],
                (AppCompatTextView) bindings[8], (AppCompatImageView) bindings[6],
                (AppCompatTextView) bindings[7], (ViewPager2) bindings[9]);
        this.container.setTag(null);
        this.secondButton.setTag(null);
        // rootLayout, viewFirst and viewSecond are declared in this class rather than the parent,
        // so they are assigned from their slots after the super call.
        this.rootLayout = ((ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.viewFirst = ((View) bindings[2]);
        this.viewFirst.setTag(null);
        this.viewSecond = ((View) bindings[3]);
        this.viewSecond.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 lies in both the 0x31 and 0x32 masks, so a full invalidation recomputes the
            // guide views and the banner container.
            mDirtyFlags = 0x20L;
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
        // Id 3 routes to setActivity and id 33 to setSettings. Ids outside those checked below
        // return false.
        boolean variableSet = true;
        if (34 == variableId) {
            ((Integer) variable).intValue();
        } else if (3 == variableId) {
            setActivity((PicPickActivity) variable);
        } else if (33 == variableId) {
            setSettings((GuideViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable PicPickActivity activity) {
    }

    @Override
    public void setSettings(@Nullable GuideViewModel settings) {
        this.mSettings = settings;
        synchronized (this) {
            // Bit 0x10 lies in both masks, so a new settings object re-registers both observers
            // and recomputes every visibility.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // These slot numbers must match the updateLiveDataRegistration calls: 0 for
                // guideStep and 1 for showBanner.
                return onChangeSettingsGuideStep((LiveData<Integer>) object, fieldId);
            case 1:
                return onChangeSettingsShowBanner((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSettingsGuideStep(LiveData<Integer> settingsGuideStep, int fieldId) {
        // field id 0 means "all properties changed"
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSettingsShowBanner(MutableLiveData<Boolean> settingsShowBanner,
            int fieldId) {
        // Same rule as for guideStep: only fieldId 0 marks the banner dirty and requests a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GuideViewModel settings = this.mSettings;
        int stepVisibility;
        int createVisibility;
        int bannerVisibility;

        // 0x33 covers all four input bits. When none of them is set, the visibilities stay 0, but
        // no view is touched because the same masks guard the setters below.
        if ((dirtyFlags & 0x33L) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData<Integer> settingsGuideStep = null;
                if (settings != null) {
                    settingsGuideStep = settings.guideStep;
                }
                updateLiveDataRegistration(0, settingsGuideStep);

                // safeUnbox turns a missing model, a missing LiveData or a null value into 0,
                // which leaves every guide view GONE. With step 1, viewFirst and viewSecond show
                // but secondButton stays GONE. With step 2, all three show.
                int step = ViewDataBinding
                        .safeUnbox(settingsGuideStep != null ? settingsGuideStep.getValue() : null);
                boolean stepStarted = step != 0;
                boolean secondStep = step == 2;
                if ((dirtyFlags & 0x31L) != 0) {
                    dirtyFlags |= stepStarted ? 0x200L : 0x100L;
                }
                if ((dirtyFlags & 0x31L) != 0) {
                    dirtyFlags |= secondStep ? 0x800L : 0x400L;
                }
                stepVisibility = stepStarted ? View.VISIBLE : View.GONE;
                createVisibility = secondStep ? View.VISIBLE : View.GONE;
            } else {
                // These zeros are never applied: without a 0x31 bit, the setters for these views
                // are skipped.
                createVisibility = 0;
                stepVisibility = 0;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                LiveData<Boolean> settingsShowBanner = null;
                if (settings != null) {
                    settingsShowBanner = settings.showBanner;
                }
                updateLiveDataRegistration(1, settingsShowBanner);

                // A null banner value unboxes to false, which hides the container.
                boolean showBanner = ViewDataBinding
                        .safeUnbox(settingsShowBanner != null ? settingsShowBanner.getValue() : null);
                if ((dirtyFlags & 0x32L) != 0) {
                    dirtyFlags |= showBanner ? 0x80L : 0x40L;
                }
                bannerVisibility = showBanner ? View.VISIBLE : View.GONE;
            } else {
                bannerVisibility = 0;
            }
        } else {
            createVisibility = 0;
            stepVisibility = 0;
            bannerVisibility = 0;
        }
        // A showBanner change alone (0x2) updates only the container and leaves the guide views as
        // they were.
        if ((dirtyFlags & 0x32L) != 0) {
            this.container.setVisibility(bannerVisibility);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.secondButton.setVisibility(createVisibility);
            this.viewFirst.setVisibility(stepVisibility);
            this.viewSecond.setVisibility(stepVisibility);
        }
    }

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final View viewFirst;
    @NonNull
    public final View viewSecond;
}
