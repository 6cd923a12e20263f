/*
 * Binds a camera toolbar of three icon-and-label controls to six LiveData values of a
 * CameraViewModel, and sends clicks on its three layouts to a CameraHomeFragment. Variable setters
 * and LiveData observers only OR bits into mDirtyFlags and request a rebind. executeBindings takes
 * those bits and clears them, then re-reads and re-registers just the LiveData whose bits are set.
 * It turns them into icon resources and 1.0f/0.5f alphas and pushes these to the views. Clicks
 * pass through three IndexedClickListener instances, each holding an index, into onItemClick,
 * which picks the fragment action by that index.
 */
package app.databinding;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.billing.binding.BillingItem;
import app.bratanix.CameraViewModel;
import app.lucky.ui.click.IndexedClickListener;
import app.lucky.ui.click.IndexedClickListener.OnItemClickListener;

import com.camera.photoeditor.camera.CameraHomeFragment;

import photo.collage.cn.R;

public class CameraHomeBinding4 extends CameraHomeBinding3 implements OnItemClickListener {

    /**
     * Gives R.id.camera_more_menu_arrow slot 10 of the 11-element array that mapBindings fills;
     * the other slots are found through the layout's binding tags.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.camera_more_menu_arrow, 10);
    }
    /**
     * Listener for index 2, which onItemClick turns into toggleTouch; executeBindings attaches it
     * to layoutThree.
     */
    @Nullable
    public final View.OnClickListener mboundView2onItemClick;
    /**
     * Listener for index 3 (toggleGrid), attached to layoutOne.
     */
    @Nullable
    public final View.OnClickListener mboundView3onItemClick;
    /**
     * Listener for index 1 (cycleTimer), attached to layoutTwo.
     */
    @Nullable
    public final View.OnClickListener mboundView1onItemClick;

    public CameraHomeBinding4(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 11 slots because the highest index used, by the arrow view and the constructor
        // casts, is 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private CameraHomeBinding4(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 6 is the count of local observable ids, matching ids 0 to 5 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 6
            , (LinearLayout) bindings[0]
            , (ImageView) bindings[10]
            , (ImageView) bindings[8]
            , (ImageView) bindings[2]
            , (ImageView) bindings[5]
            , (TextView) bindings[9]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (ConstraintLayout) bindings[7]
            , (ConstraintLayout) bindings[1]
            , (ConstraintLayout) bindings[4]
            );
        // Clears the binding tags that mapBindings used to find these views.
        this.root.setTag(null);
        this.imageOne.setTag(null);
        this.imageTwo.setTag(null);
        this.imageThree.setTag(null);
        this.textOne.setTag(null);
        this.textTwo.setTag(null);
        this.textThree.setTag(null);
        this.layoutOne.setTag(null);
        this.layoutTwo.setTag(null);
        this.layoutThree.setTag(null);
        // Stores this binding on the root view under the library's dataBinding tag key, so it can
        // be looked up from the view later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The listeners must exist before invalidateAll, so that the first pass (bit 0x100)
        // attaches non-null listeners.
        mboundView2onItemClick = new IndexedClickListener(this, 2);
        mboundView3onItemClick = new IndexedClickListener(this, 3);
        mboundView1onItemClick = new IndexedClickListener(this, 1);
        // Replaces the all-ones initial flags with 0x100 alone. Every mask below contains 0x100,
        // so the first pass still computes and pushes everything.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and zeroes them under the lock, so a change that arrives
        // mid-pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CameraViewModel cameraModel = mCameraModel;
        int timerIconRes = 0;
        java.lang.Boolean cameraModelGridEnabledGetValue = null;
        java.lang.Integer cameraModelGridIconGetValue = null;
        int touchIconRes = 0;
        CameraViewModel.TimerMode cameraModelTimerStateGetValue = null;
        java.lang.Boolean cameraModelTouchEnabledGetValue = null;
        boolean touchEnabled = false;
        LiveData<java.lang.Integer> cameraModelTimerIcon = null;
        boolean gridEnabled = false;
        java.lang.Integer cameraModelTimerIconGetValue = null;
        float touchAlpha = 0f;
        float timerAlpha = 0f;
        int cameraModelTimerStateSeconds = 0;
        boolean hasTimer = false;
        java.lang.Integer cameraModelTouchIconGetValue = null;
        int gridIconRes = 0;
        float gridAlpha = 0f;
        LiveData<java.lang.Boolean> cameraModelTouchEnabled = null;
        LiveData<java.lang.Integer> cameraModelGridIcon = null;
        LiveData<CameraViewModel.TimerMode> cameraModelTimerState = null;
        LiveData<java.lang.Boolean> cameraModelGridEnabled = null;
        LiveData<java.lang.Integer> cameraModelTouchIcon = null;

        // 0x1bf is the six LiveData bits (0x3f) plus cameraModel (0x80) and invalidate-all
        // (0x100). The fragment bit 0x40 is left out because the fragment is read only at click
        // time.
        if ((dirtyFlags & 0x1bfL) != 0) {


            // 0x181 is timerIcon (0x1), cameraModel and invalidate-all. A new model or a new
            // timerIcon value both lead here.
            if ((dirtyFlags & 0x181L) != 0) {
                    if (cameraModel != null) {
                        // read cameraModel.timerIcon
                        cameraModelTimerIcon = cameraModel.getTimerIcon();
                    }
                // Moves observer id 0 to the current LiveData, or drops it when cameraModel is
                // null. Later timerIcon changes then arrive at onFieldChange case 0.
                updateLiveDataRegistration(0, cameraModelTimerIcon);


                if (cameraModelTimerIcon != null) {
                    // read cameraModel.timerIcon.getValue()
                    cameraModelTimerIconGetValue = cameraModelTimerIcon.getValue();
                }


                // read ViewDataBinding.safeUnbox(cameraModel.timerIcon.getValue())
                timerIconRes = androidx.databinding.ViewDataBinding.safeUnbox(cameraModelTimerIconGetValue);
            }
            // Runs for timerState changes (0x2), a new model or invalidate-all.
            if ((dirtyFlags & 0x182L) != 0) {
                    if (cameraModel != null) {
                        // read cameraModel.timerState
                        cameraModelTimerState = cameraModel.getTimerState();
                    }
                updateLiveDataRegistration(1, cameraModelTimerState);


                if (cameraModelTimerState != null) {
                    // read cameraModel.timerState.getValue()
                    cameraModelTimerStateGetValue = cameraModelTimerState.getValue();
                }
                // With no model, or a null TimerMode, seconds stays 0, so the timer label shows at
                // 0.5f alpha.
                if (cameraModelTimerStateGetValue != null) {
                    // read cameraModel.timerState.getValue().seconds
                    cameraModelTimerStateSeconds = cameraModelTimerStateGetValue.getSeconds();
                }


                    // read cameraModel.timerState.getValue().seconds > 0
                    hasTimer = (cameraModelTimerStateSeconds) > (0);
                // Records which branch was taken in bits 0x1000/0x800 of the local snapshot. For
                // example, seconds = 3 gives hasTimer true, sets 0x1000 and an alpha of 1.0f;
                // seconds = 0 sets 0x800 and an alpha of 0.5f.
                if((dirtyFlags & 0x182L) != 0) {
                    if(hasTimer) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                    // read cameraModel.timerState.getValue().seconds > 0 ? 1.0f : 0.5f
                    timerAlpha = ((hasTimer) ? (1.0f) : (0.5f));
            }
            // Runs for touchEnabled (0x4), a new model or invalidate-all. safeUnbox below turns a
            // null Boolean into false, so a missing value dims the touch control.
            if ((dirtyFlags & 0x184L) != 0) {
                    if (cameraModel != null) {
                        // read cameraModel.touchEnabled
                        cameraModelTouchEnabled = cameraModel.getTouchEnabled();
                    }
                updateLiveDataRegistration(2, cameraModelTouchEnabled);


                if (cameraModelTouchEnabled != null) {
                    // read cameraModel.touchEnabled.getValue()
                    cameraModelTouchEnabledGetValue = cameraModelTouchEnabled.getValue();
                }


                // read ViewDataBinding.safeUnbox(cameraModel.touchEnabled.getValue())
                touchEnabled = androidx.databinding.ViewDataBinding.safeUnbox(cameraModelTouchEnabledGetValue);
                // Puts the touch branch into 0x4000 (true) or 0x2000 (false) of the local
                // snapshot.
                if((dirtyFlags & 0x184L) != 0) {
                    if(touchEnabled) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                    // read cameraModel.touchEnabled.getValue() ? 1.0f : 0.5f
                    touchAlpha = ((touchEnabled) ? (1.0f) : (0.5f));
            }
            // Runs for gridEnabled (0x8), a new model or invalidate-all. A missing value unboxes
            // to false and gives 0.5f.
            if ((dirtyFlags & 0x188L) != 0) {
                    if (cameraModel != null) {
                        // read cameraModel.gridEnabled
                        cameraModelGridEnabled = cameraModel.getGridEnabled();
                    }
                updateLiveDataRegistration(3, cameraModelGridEnabled);


                if (cameraModelGridEnabled != null) {
                    // read cameraModel.gridEnabled.getValue()
                    cameraModelGridEnabledGetValue = cameraModelGridEnabled.getValue();
                }


                // read ViewDataBinding.safeUnbox(cameraModel.gridEnabled.getValue())
                gridEnabled = androidx.databinding.ViewDataBinding.safeUnbox(cameraModelGridEnabledGetValue);
                // Puts the grid branch into 0x400 (true) or 0x200 (false) of the local snapshot.
                if((dirtyFlags & 0x188L) != 0) {
                    if(gridEnabled) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                    // read cameraModel.gridEnabled.getValue() ? 1.0f : 0.5f
                    gridAlpha = ((gridEnabled) ? (1.0f) : (0.5f));
            }
            // Runs for gridIcon (0x10), a new model or invalidate-all. A null Integer unboxes to
            // resource id 0.
            if ((dirtyFlags & 0x190L) != 0) {
                    if (cameraModel != null) {
                        // read cameraModel.gridIcon
                        cameraModelGridIcon = cameraModel.getGridIcon();
                    }
                updateLiveDataRegistration(4, cameraModelGridIcon);


                if (cameraModelGridIcon != null) {
                    // read cameraModel.gridIcon.getValue()
                    cameraModelGridIconGetValue = cameraModelGridIcon.getValue();
                }


                // read ViewDataBinding.safeUnbox(cameraModel.gridIcon.getValue())
                gridIconRes = androidx.databinding.ViewDataBinding.safeUnbox(cameraModelGridIconGetValue);
            }
            // Runs for touchIcon (0x20), a new model or invalidate-all. It follows the same read,
            // register and unbox steps as the other icons.
            if ((dirtyFlags & 0x1a0L) != 0) {
                    if (cameraModel != null) {
                        // read cameraModel.touchIcon
                        cameraModelTouchIcon = cameraModel.getTouchIcon();
                    }
                updateLiveDataRegistration(5, cameraModelTouchIcon);


                if (cameraModelTouchIcon != null) {
                    // read cameraModel.touchIcon.getValue()
                    cameraModelTouchIconGetValue = cameraModelTouchIcon.getValue();
                }


                // read ViewDataBinding.safeUnbox(cameraModel.touchIcon.getValue())
                touchIconRes = androidx.databinding.ViewDataBinding.safeUnbox(cameraModelTouchIconGetValue);
            }
        }
        // Applies the grid alpha to imageOne and textOne. setAlpha is gated on API level
        // HONEYCOMB, where View.setAlpha first appears.
        if ((dirtyFlags & 0x188L) != 0) {

            if (getBuildSdkInt() >= Build.VERSION_CODES.HONEYCOMB) {

                this.imageOne.setAlpha(gridAlpha);
                this.textOne.setAlpha(gridAlpha);
            }
        }
        // imageOne gets the grid icon as its background resource, with 0 when there is no value.
        if ((dirtyFlags & 0x190L) != 0) {

            BillingItem.BindingHelpers.setBackgroundRes(this.imageOne, gridIconRes);
        }
        // imageTwo shows the timer icon.
        if ((dirtyFlags & 0x181L) != 0) {

            BillingItem.BindingHelpers.setBackgroundRes(this.imageTwo, timerIconRes);
        }
        // The touch alpha dims imageThree and textThree together.
        if ((dirtyFlags & 0x184L) != 0) {

            if (getBuildSdkInt() >= Build.VERSION_CODES.HONEYCOMB) {

                this.imageThree.setAlpha(touchAlpha);
                this.textThree.setAlpha(touchAlpha);
            }
        }
        // imageThree shows the touch icon.
        if ((dirtyFlags & 0x1a0L) != 0) {

            BillingItem.BindingHelpers.setBackgroundRes(this.imageThree, touchIconRes);
        }
        // For the timer, only textTwo is dimmed. imageTwo's alpha is never set here.
        if ((dirtyFlags & 0x182L) != 0) {

            if (getBuildSdkInt() >= Build.VERSION_CODES.HONEYCOMB) {

                this.textTwo.setAlpha(timerAlpha);
            }
        }
        // The listeners are attached only on invalidate-all, since they are final and never
        // change. Indices: layoutOne gets 3 (grid), layoutTwo gets 1 (timer), layoutThree gets 2
        // (touch).
        if ((dirtyFlags & 0x100L) != 0) {

            this.layoutOne.setOnClickListener(mboundView3onItemClick);
            this.layoutTwo.setOnClickListener(mboundView1onItemClick);
            this.layoutThree.setOnClickListener(mboundView2onItemClick);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 14: fragment
        if (14 == variableId) {
            // Sets bit 0x40, which no executeBindings mask tests. The new fragment takes effect at
            // the next click, when onItemClick reads mFragment.
            this.mFragment = (CameraHomeFragment) variable;
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            notifyPropertyChanged(14);
            requestRebind();
        }
        // 35: cameraModel
        else if (35 == variableId) {
            // Bit 0x80 is in all five LiveData masks, so a new model (or null) makes the next pass
            // re-read and re-register all six LiveData.
            this.mCameraModel = (CameraViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            notifyPropertyChanged(35);
            requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void onItemClick(int position, View view) {
        switch(position) {
            case 1: {


                // Index 1 comes from layoutTwo and cycles the timer.
                CameraHomeFragment fragment = mFragment;
                // fragment != null
                boolean hasFragment = false;


                hasFragment = (fragment) != (null);
                if (hasFragment) {



                    fragment.cycleTimer();
                }
                break;
            }
            case 2: {


                // Index 2 comes from layoutThree and toggles touch mode.
                CameraHomeFragment fragment = mFragment;
                // fragment != null
                boolean hasFragment = false;


                hasFragment = (fragment) != (null);
                if (hasFragment) {



                    fragment.toggleTouch();
                }
                break;
            }
            case 3: {


                // Index 3 comes from layoutOne and toggles the grid.
                CameraHomeFragment fragment = mFragment;
                // fragment != null
                boolean hasFragment = false;


                hasFragment = (fragment) != (null);
                if (hasFragment) {



                    fragment.toggleGrid();
                }
                break;
            }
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
                // Assigns rather than ORs, which discards any pending bits. Nothing is lost,
                // because 0x100 is in every mask executeBindings tests.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCameraModelTimerIcon((LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeCameraModelTimerState((MutableLiveData<CameraViewModel.TimerMode>) object, fieldId);
            case 2 :
                return onChangeCameraModelTouchEnabled((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeCameraModelGridEnabled((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeCameraModelGridIcon((LiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeCameraModelTouchIcon((LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData updates arrive with fieldId 0. Each handler below sets the bit 1 << localFieldId,
     * here 0x1 for id 0, and returns true; any other fieldId is ignored.
     */
    private boolean onChangeCameraModelTimerIcon(LiveData<java.lang.Integer> cameraModelTimerIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 1, timerState, sets bit 0x2, which selects the 0x182 branches of executeBindings.
     */
    private boolean onChangeCameraModelTimerState(MutableLiveData<CameraViewModel.TimerMode> cameraModelTimerState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 2, touchEnabled, sets bit 0x4, which re-runs the touch alpha branches.
     */
    private boolean onChangeCameraModelTouchEnabled(MutableLiveData<java.lang.Boolean> cameraModelTouchEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 3, gridEnabled, sets bit 0x8, which re-runs the grid alpha branches.
     */
    private boolean onChangeCameraModelGridEnabled(MutableLiveData<java.lang.Boolean> cameraModelGridEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 4, gridIcon, sets bit 0x10, which re-pushes imageOne's background.
     */
    private boolean onChangeCameraModelGridIcon(LiveData<java.lang.Integer> cameraModelGridIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 5, touchIcon, sets bit 0x20, which re-pushes imageThree's background.
     */
    private boolean onChangeCameraModelTouchIcon(LiveData<java.lang.Integer> cameraModelTouchIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cameraModel.timerIcon
        flag 1 (0x2L): cameraModel.timerState
        flag 2 (0x4L): cameraModel.touchEnabled
        flag 3 (0x8L): cameraModel.gridEnabled
        flag 4 (0x10L): cameraModel.gridIcon
        flag 5 (0x20L): cameraModel.touchIcon
        flag 6 (0x40L): fragment
        flag 7 (0x80L): cameraModel
        flag 8 (0x100L): invalidate all
        flag 9 (0x200L): cameraModel.gridEnabled is false
        flag 10 (0x400L): cameraModel.gridEnabled is true
        flag 11 (0x800L): cameraModel.timerState seconds <= 0
        flag 12 (0x1000L): cameraModel.timerState seconds > 0
        flag 13 (0x2000L): cameraModel.touchEnabled is false
        flag 14 (0x4000L): cameraModel.touchEnabled is true
    flag mapping end*/
}
