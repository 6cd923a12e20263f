/*
 * Binds the camera home screen to a CameraViewModel and a CameraHomeFragment. The constructor
 * fills a 37-slot view array, hands it to the CameraHomeBinding superclass, and builds ten
 * IndexedClickListener instances that all route back to onItemClick with indexes 1 to 10. LiveData
 * changes come in through onFieldChange, which sets one bit per observed field in mDirtyFlags.
 * setViewModel, setFragment and invalidateAll set higher bits and request a rebind.
 * executeBindings then takes and clears the flags under the object lock, re-reads only the
 * LiveData whose bits are set, and pushes icons, alpha, enabled state and visibility to the views,
 * while clicks act on whatever fragment setFragment last stored.
 */
package app.databinding;

import android.os.Build;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.bratanix.CameraViewModel;
import app.bratanix.PreviewCropViewModel;
import app.billing.binding.BillingItem;
import app.loading.CombinedLiveData;
import app.lucky.ui.click.IndexedClickListener;

import com.camera.photoeditor.camera.CameraHomeFragment;
import com.tencent.mmkv.MMKV;

import java.util.Collections;
import java.util.Objects;

import photo.collage.cn.R;

/**
 * Implements OnItemClickListener so that one onItemClick switch serves every clickable view. The
 * index given to each IndexedClickListener in the constructor picks the case that runs.
 */
public class CameraHomeBinding2 extends CameraHomeBinding implements IndexedClickListener.OnItemClickListener {

    /**
     * Maps view ids to slots 17 to 36 of the array that mapBindings fills. Any new entry needs a
     * slot below the size 37 passed to mapBindings, and the private constructor's casts must use
     * the same slot.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewFinder, 17);
        sViewsWithIds.put(R.id.grid_view, 18);
        sViewsWithIds.put(R.id.ll_filter_name, 19);
        sViewsWithIds.put(R.id.tv_filter_name, 20);
        sViewsWithIds.put(R.id.tv_filter_group_name, 21);
        sViewsWithIds.put(R.id.camera_message_view, 22);
        sViewsWithIds.put(R.id.camera_toast_view, 23);
        sViewsWithIds.put(R.id.camera_toast_textview, 24);
        sViewsWithIds.put(R.id.space_focus_left, 25);
        sViewsWithIds.put(R.id.space_focus_top, 26);
        sViewsWithIds.put(R.id.focus_image, 27);
        sViewsWithIds.put(R.id.top_mask, 28);
        sViewsWithIds.put(R.id.bottom_mask, 29);
        sViewsWithIds.put(R.id.left_mask, 30);
        sViewsWithIds.put(R.id.right_mask, 31);
        sViewsWithIds.put(R.id.top_panel, 32);
        sViewsWithIds.put(R.id.bottom_panel, 33);
        sViewsWithIds.put(R.id.bottom_container, 34);
        sViewsWithIds.put(R.id.camera_more_layout, 35);
        sViewsWithIds.put(R.id.camera_more_menu_arrow, 36);
    }
    // listeners
    @Nullable
    public final View.OnClickListener mCallback4;
    /**
     * Each mCallbackN holds the listener built with index N minus 3. For example, mCallback5
     * carries index 2, is set on button5, and runs case 2 of onItemClick.
     */
    @Nullable
    public final View.OnClickListener mCallback5;
    @Nullable
    public final View.OnClickListener mCallback6;
    @Nullable
    public final View.OnClickListener mCallback7;
    @Nullable
    public final View.OnClickListener mCallback8;
    @Nullable
    public final View.OnClickListener mCallback9;
    @Nullable
    public final View.OnClickListener mCallback10;
    @Nullable
    public final View.OnClickListener mCallback11;
    @Nullable
    public final View.OnClickListener mCallback12;
    @Nullable
    public final View.OnClickListener mCallback13;

    /**
     * mapBindings walks root and fills a 37-entry array with its views, using sViewsWithIds for
     * the id-matched ones. The private constructor then casts each slot, so the casts and the
     * array size must stay in step with the layout.
     */
    public CameraHomeBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, null, sViewsWithIds));
    }
    /**
     * The 14 passed to the superclass matches the local field ids 0 to 13 that executeBindings
     * registers through updateLiveDataRegistration and that onFieldChange switches on. Slot order
     * in the argument list must follow the superclass parameter order, or a cast throws
     * ClassCastException.
     */
    private CameraHomeBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 14
            , (android.widget.FrameLayout) bindings[34]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[33]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[16]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.ImageView) bindings[36]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[27]
            , (com.camera.photoeditor.widget.GridPreview) bindings[18]
            , (android.view.View) bindings[30]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.view.View) bindings[31]
            , (android.widget.Space) bindings[25]
            , (android.widget.Space) bindings[26]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[32]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (com.camera.photoeditor.edit.opengl.GLImageView) bindings[17]
            );
        // Clears the tags of the views this class binds. This leaves the root tag, set below, as
        // the only tag this constructor assigns.
        this.button1.setTag(null);
        this.button2.setTag(null);
        this.imageView1.setTag(null);
        this.button3.setTag(null);
        this.button4.setTag(null);
        this.button5.setTag(null);
        this.divider.setTag(null);
        this.layout2.setTag(null);
        this.imageView3.setTag(null);
        this.imageView4.setTag(null);
        this.imageView5.setTag(null);
        this.textView3.setTag(null);
        this.textView4.setTag(null);
        this.textView5.setTag(null);
        this.layout3.setTag(null);
        this.layout4.setTag(null);
        this.layout5.setTag(null);
        // Storing this binding on the root under the library's dataBinding id lets the binding be
        // looked up again from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        mCallback12 = new IndexedClickListener(this, 9);
        // Creation order does not matter, only the index does. That index is the sourceId that
        // onItemClick switches on, so two listeners must not share one.
        mCallback8 = new IndexedClickListener(this, 5);
        mCallback11 = new IndexedClickListener(this, 8);
        mCallback9 = new IndexedClickListener(this, 6);
        mCallback7 = new IndexedClickListener(this, 4);
        mCallback13 = new IndexedClickListener(this, 10);
        mCallback6 = new IndexedClickListener(this, 3);
        mCallback5 = new IndexedClickListener(this, 2);
        mCallback10 = new IndexedClickListener(this, 7);
        mCallback4 = new IndexedClickListener(this, 1);
        // invalidateAll sets only bit 0x20000. Every read and write mask in executeBindings
        // includes that bit, so the first pass wires the listeners and fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so any pending bits are dropped. Nothing is lost, because
        // 0x20000 is part of every mask executeBindings tests, so all fields are re-read anyway.
        synchronized(this) {
                mDirtyFlags = 0x20000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Answers from the flags alone. After executeBindings clears them, this returns false
        // until a setter, invalidateAll or a LiveData change sets a bit again.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 35 and 14 match the ids the setters pass to notifyPropertyChanged. Each taken branch
        // casts the value, so a value of the wrong type throws ClassCastException, and any id
        // other than 4, 35 or 14 returns false.
        boolean variableSet = true;
        if (4 == variableId) {
            PreviewCropViewModel effect = (PreviewCropViewModel) variable;
        }
        else if (35 == variableId) {
            setViewModel((CameraViewModel) variable);
        }
        else if (14 == variableId) {
            setFragment((CameraHomeFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEffect(@Nullable PreviewCropViewModel effect) {
    }
    @Override
    public void setViewModel(@Nullable CameraViewModel viewModel) {
        // Bit 0x8000 is part of every LiveData mask in executeBindings, so a new model re-reads
        // and re-registers all fourteen fields. With a null model every field reads as its
        // default: icon 0, false flags, and alpha 0.5f or 0.4f.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setFragment(@Nullable CameraHomeFragment fragment) {
        // The fragment is read only when a click arrives, so bit 0x10000 matches none of the masks
        // in executeBindings. It only makes hasPendingBindings report true until the next pass
        // clears it.
        this.mFragment = fragment;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings, and
        // each case sets bit 1 shifted left by that id. A true return is what lets the superclass
        // schedule a rebind, while an unknown id returns false and is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTimerState((MutableLiveData<CameraViewModel.TimerMode>) object, fieldId);
            case 1 :
                return onChangeViewModelGridEnabled((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsPanelExpanded((CombinedLiveData) object, fieldId);
            case 3 :
                return onChangeViewModelTopBackIcon((LiveData<Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelGridIcon((LiveData<Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelIsBackLens((LiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelTopLensIcon((LiveData<Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelTimerIcon((LiveData<Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelTouchEnabled((MutableLiveData<Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelLensSwitchEnabled((MutableLiveData<Boolean>) object, fieldId);
            case 10 :
                return onChangeViewModelTopMoreIcon((LiveData<Integer>) object, fieldId);
            case 11 :
                return onChangeViewModelCountdownVisible((MutableLiveData<Boolean>) object, fieldId);
            case 12 :
                return onChangeViewModelFlashIconResolver((CombinedLiveData) object, fieldId);
            case 13 :
                return onChangeViewModelTouchIcon((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * All fourteen handlers follow one pattern. Only fieldId 0 is accepted; under the lock the
     * handler ORs in its own bit, from 0x1 for timer state up to 0x2000 for touch icon, and
     * returns true. Reading the new value is left to executeBindings.
     */
    private boolean onChangeViewModelTimerState(MutableLiveData<CameraViewModel.TimerMode> viewModelTimerState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGridEnabled(MutableLiveData<Boolean> viewModelGridEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 reaches only the divider visibility in executeBindings.
     */
    private boolean onChangeViewModelIsPanelExpanded(CombinedLiveData viewModelIsPanelExpanded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTopBackIcon(LiveData<Integer> viewModelTopBackIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGridIcon(LiveData<Integer> viewModelGridIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 controls both alpha and enabled state of button3. Its background follows bit 0x1000
     * on its own.
     */
    private boolean onChangeViewModelIsBackLens(LiveData<Boolean> viewModelIsBackLens, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTopLensIcon(LiveData<Integer> viewModelTopLensIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTimerIcon(LiveData<Integer> viewModelTimerIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTouchEnabled(MutableLiveData<Boolean> viewModelTouchEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLensSwitchEnabled(MutableLiveData<Boolean> viewModelLensSwitchEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTopMoreIcon(LiveData<Integer> viewModelTopMoreIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 reaches only button2 visibility, since executeBindings reads the model's
     * isCapturing() into this slot.
     */
    private boolean onChangeViewModelCountdownVisible(MutableLiveData<Boolean> viewModelCountdownVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlashIconResolver(CombinedLiveData viewModelFlashIconResolver, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTouchIcon(LiveData<Integer> viewModelTouchIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases: read every dirty LiveData into locals, then write to views. Each write
     * block tests the same mask as its read block, so a local left at its default is never
     * written.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives during this pass sets a
        // fresh bit for the next pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CameraViewModel viewModel = mViewModel;
        int viewModelTopBackIcon = 0;
        boolean viewModelIsBackLens = false;
        int viewModelTopLensIcon = 0;
        int viewModelFlashIconResolver = 0;
        int viewModelTouchIcon = 0;
        float viewModelTimerStateAlpha = 0;
        float viewModelGridEnabledAlpha = 0;
        float viewModelIsBackLensAlpha = 0;
        boolean viewModelLensSwitchEnabled = false;
        float viewModelLensSwitchEnabledAlpha = 0;
        int countdownVisibility = 0;
        int dividerVisibility = 0;
        int viewModelTopMoreIcon = 0;
        int viewModelTimerIcon = 0;
        int viewModelGridIcon = 0;
        float viewModelTouchEnabledAlpha = 0;

        // 0x2bfff combines bits 0 to 13, the model bit 0x8000 and the invalidate bit 0x20000. Only
        // the fragment bit 0x10000 is left out, so a setFragment call alone reads no LiveData.
        if ((dirtyFlags & 0x2bfffL) != 0) {
            // Each mask is the field's own bit plus 0x8000 and 0x20000. For example, 0x28001 is
            // 0x20000, 0x8000 and 0x1 together, so timer state is re-read on its own change, on a
            // new model, or after invalidateAll.
            if ((dirtyFlags & 0x28001L) != 0) {
                LiveData<CameraViewModel.TimerMode> timerState = viewModel != null ? viewModel.getTimerState() : null;
                // Registering on every read, even with null, points slot 0 at the current model's
                // LiveData. After a model swap, changes therefore come from the new source.
                updateLiveDataRegistration(0, timerState);
                CameraViewModel.TimerMode timerMode = timerState != null ? timerState.getValue() : null;
                // the timer item is highlighted while a countdown length is set
                boolean timerSet = (timerMode != null ? timerMode.getSeconds() : 0) > 0;
                dirtyFlags |= timerSet ? 0x800000L : 0x400000L;
                // A timer mode whose getSeconds() is 3 gives alpha 1.0f. A null mode or 0 seconds
                // gives 0.5f, which textView4 receives in the write phase.
                viewModelTimerStateAlpha = timerSet ? 1.0f : 0.5f;
            }
            if ((dirtyFlags & 0x28002L) != 0) {
                LiveData<Boolean> gridEnabled = viewModel != null ? viewModel.getGridEnabled() : null;
                updateLiveDataRegistration(1, gridEnabled);
                // safeUnbox turns a null value into false. So an unset grid flag dims imageView3
                // and textView3 to 0.5f.
                boolean enabled = safeUnbox(gridEnabled != null ? gridEnabled.getValue() : null);
                dirtyFlags |= enabled ? 0x20000000L : 0x10000000L;
                viewModelGridEnabledAlpha = enabled ? 1.0f : 0.5f;
            }
            if ((dirtyFlags & 0x28004L) != 0) {
                LiveData<Boolean> isPanelExpanded = viewModel != null ? viewModel.isPanelExpanded() : null;
                updateLiveDataRegistration(2, isPanelExpanded);
                boolean expanded = safeUnbox(isPanelExpanded != null ? isPanelExpanded.getValue() : null);
                dirtyFlags |= expanded ? 0x80000000L : 0x40000000L;
                // The divider is shown only when the combined panel value is true. Null or false
                // removes it with GONE, so it takes no layout space.
                dividerVisibility = expanded ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x28008L) != 0) {
                LiveData<Integer> topBackIcon = viewModel != null ? viewModel.getTopBackIcon() : null;
                updateLiveDataRegistration(3, topBackIcon);
                // A null icon value unboxes to 0, and that 0 is passed as the resource to
                // setBackgroundRes on button1.
                viewModelTopBackIcon = safeUnbox(topBackIcon != null ? topBackIcon.getValue() : null);
            }
            if ((dirtyFlags & 0x28010L) != 0) {
                LiveData<Integer> gridIcon = viewModel != null ? viewModel.getGridIcon() : null;
                updateLiveDataRegistration(4, gridIcon);
                viewModelGridIcon = safeUnbox(gridIcon != null ? gridIcon.getValue() : null);
            }
            if ((dirtyFlags & 0x28020L) != 0) {
                LiveData<Boolean> isBackLens = viewModel != null ? viewModel.isBackLens() : null;
                updateLiveDataRegistration(5, isBackLens);
                viewModelIsBackLens = safeUnbox(isBackLens != null ? isBackLens.getValue() : null);
                dirtyFlags |= viewModelIsBackLens ? 0x2000000L : 0x1000000L;
                // The dimmed level here is 0.4f rather than 0.5f. button3 is also disabled while
                // this value is false or null.
                viewModelIsBackLensAlpha = viewModelIsBackLens ? 1.0f : 0.4f;
            }
            if ((dirtyFlags & 0x28040L) != 0) {
                LiveData<Integer> topLensIcon = viewModel != null ? viewModel.getTopLensIcon() : null;
                updateLiveDataRegistration(6, topLensIcon);
                viewModelTopLensIcon = safeUnbox(topLensIcon != null ? topLensIcon.getValue() : null);
            }
            if ((dirtyFlags & 0x28080L) != 0) {
                LiveData<Integer> timerIcon = viewModel != null ? viewModel.getTimerIcon() : null;
                updateLiveDataRegistration(7, timerIcon);
                viewModelTimerIcon = safeUnbox(timerIcon != null ? timerIcon.getValue() : null);
            }
            if ((dirtyFlags & 0x28100L) != 0) {
                LiveData<Boolean> touchEnabled = viewModel != null ? viewModel.getTouchEnabled() : null;
                updateLiveDataRegistration(8, touchEnabled);
                boolean enabled = safeUnbox(touchEnabled != null ? touchEnabled.getValue() : null);
                dirtyFlags |= enabled ? 0x8000000L : 0x4000000L;
                viewModelTouchEnabledAlpha = enabled ? 1.0f : 0.5f;
            }
            if ((dirtyFlags & 0x28200L) != 0) {
                LiveData<Boolean> lensSwitchEnabled = viewModel != null ? viewModel.getCanSwitchCamera() : null;
                updateLiveDataRegistration(9, lensSwitchEnabled);
                // The same boolean sets both alpha and enabled state of button4, whose click runs
                // the camera switch in case 4.
                viewModelLensSwitchEnabled = safeUnbox(lensSwitchEnabled != null ? lensSwitchEnabled.getValue() : null);
                dirtyFlags |= viewModelLensSwitchEnabled ? 0x80000L : 0x40000L;
                viewModelLensSwitchEnabledAlpha = viewModelLensSwitchEnabled ? 1.0f : 0.4f;
            }
            if ((dirtyFlags & 0x28400L) != 0) {
                LiveData<Integer> topMoreIcon = viewModel != null ? viewModel.getTopMoreIcon() : null;
                updateLiveDataRegistration(10, topMoreIcon);
                viewModelTopMoreIcon = safeUnbox(topMoreIcon != null ? topMoreIcon.getValue() : null);
            }
            if ((dirtyFlags & 0x28800L) != 0) {
                LiveData<Boolean> countdownVisible = viewModel != null ? viewModel.isCapturing() : null;
                updateLiveDataRegistration(11, countdownVisible);
                // isCapturing true shows button2, whose click runs cancelCountdown in case 10.
                // False or null hides it with GONE.
                boolean visible = safeUnbox(countdownVisible != null ? countdownVisible.getValue() : null);
                dirtyFlags |= visible ? 0x200000L : 0x100000L;
                countdownVisibility = visible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x29000L) != 0) {
                LiveData<Integer> flashIconResolver = viewModel != null ? viewModel.getFlashIconResolver() : null;
                updateLiveDataRegistration(12, flashIconResolver);
                // Kept apart from the isBackLens read, so a flash icon change repaints only
                // button3's background and leaves its alpha and enabled state alone.
                viewModelFlashIconResolver = safeUnbox(flashIconResolver != null ? flashIconResolver.getValue() : null);
            }
            if ((dirtyFlags & 0x2a000L) != 0) {
                LiveData<Integer> touchIcon = viewModel != null ? viewModel.getTouchIcon() : null;
                updateLiveDataRegistration(13, touchIcon);
                // imageView5 takes this icon, while its alpha comes from the touch-enabled read on
                // bit 0x100.
                viewModelTouchIcon = safeUnbox(touchIcon != null ? touchIcon.getValue() : null);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x20000L) != 0) {
            // Listeners are attached only on a pass with bit 0x20000, which the constructor
            // triggers through invalidateAll. The mCallback fields are final, so later passes have
            // nothing to change here.
            this.button1.setOnClickListener(mCallback4);
            this.button2.setOnClickListener(mCallback13);
            this.imageView1.setOnClickListener(mCallback8);
            this.button3.setOnClickListener(mCallback6);
            this.button4.setOnClickListener(mCallback7);
            this.button5.setOnClickListener(mCallback5);
            this.divider.setOnClickListener(mCallback9);
            this.layout3.setOnClickListener(mCallback12);
            this.layout4.setOnClickListener(mCallback10);
            this.layout5.setOnClickListener(mCallback11);
        }
        if ((dirtyFlags & 0x28008L) != 0) {
            // button1, whose click runs case 1, takes the top back icon from slot 3 as its
            // background.
            BillingItem.BindingHelpers.setBackgroundRes(this.button1, viewModelTopBackIcon);
        }
        if ((dirtyFlags & 0x28800L) != 0) {
            this.button2.setVisibility(countdownVisibility);
        }
        if ((dirtyFlags & 0x28020L) != 0) {
            // View.setAlpha exists only from Honeycomb on, so alpha writes are guarded by the
            // build SDK check while setEnabled is not.
            if(getBuildSdkInt() >= Build.VERSION_CODES.HONEYCOMB) {
                this.button3.setAlpha(viewModelIsBackLensAlpha);
            }
            this.button3.setEnabled(viewModelIsBackLens);
        }
        if ((dirtyFlags & 0x29000L) != 0) {
            // Uses mask 0x29000, the flash resolver bit 0x1000 plus the model and invalidate bits.
            BillingItem.BindingHelpers.setBackgroundRes(this.button3, viewModelFlashIconResolver);
        }
        if ((dirtyFlags & 0x28200L) != 0) {
            if(getBuildSdkInt() >= Build.VERSION_CODES.HONEYCOMB) {
                this.button4.setAlpha(viewModelLensSwitchEnabledAlpha);
            }
            // With getCanSwitchCamera false, button4 is disabled and drawn at 0.4f.
            this.button4.setEnabled(viewModelLensSwitchEnabled);
        }
        if ((dirtyFlags & 0x28040L) != 0) {
            BillingItem.BindingHelpers.setBackgroundRes(this.button4, viewModelTopLensIcon);
        }
        if ((dirtyFlags & 0x28400L) != 0) {
            // button5 opens and closes the more menu through case 2. Its background comes from the
            // top-more icon slot.
            BillingItem.BindingHelpers.setBackgroundRes(this.button5, viewModelTopMoreIcon);
        }
        if ((dirtyFlags & 0x28004L) != 0) {
            this.divider.setVisibility(dividerVisibility);
        }
        if ((dirtyFlags & 0x28002L) != 0 && getBuildSdkInt() >= Build.VERSION_CODES.HONEYCOMB) {
            // layout3, whose click is index 9 (toggleGrid), holds the grid icon and label that dim
            // together here.
            this.imageView3.setAlpha(viewModelGridEnabledAlpha);
            this.textView3.setAlpha(viewModelGridEnabledAlpha);
        }
        if ((dirtyFlags & 0x28010L) != 0) {
            BillingItem.BindingHelpers.setImageRes(this.imageView3, viewModelGridIcon);
        }
        if ((dirtyFlags & 0x28080L) != 0) {
            // layout4, whose click is index 7 (cycleTimer), shows this timer icon, while only
            // textView4 follows the timer-state alpha.
            BillingItem.BindingHelpers.setImageRes(this.imageView4, viewModelTimerIcon);
        }
        if ((dirtyFlags & 0x28100L) != 0 && getBuildSdkInt() >= Build.VERSION_CODES.HONEYCOMB) {
            // layout5, whose click is index 8 (toggleTouch), has its icon and label dimmed
            // together by the touch-enabled value.
            this.imageView5.setAlpha(viewModelTouchEnabledAlpha);
            this.textView5.setAlpha(viewModelTouchEnabledAlpha);
        }
        if ((dirtyFlags & 0x2a000L) != 0) {
            BillingItem.BindingHelpers.setImageRes(this.imageView5, viewModelTouchIcon);
        }
        if ((dirtyFlags & 0x28001L) != 0 && getBuildSdkInt() >= Build.VERSION_CODES.HONEYCOMB) {
            // Timer-state alpha reaches only the label, not imageView4.
            this.textView4.setAlpha(viewModelTimerStateAlpha);
        }
    }

    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                CameraHomeFragment fragment = mFragment;
                if (fragment != null) {
                    Collections.singletonMap("feature", "back");
                    fragment.showBackDialogOrExit();
                }
                break;
            }
            case 2: {
                CameraHomeFragment fragment = mFragment;
                if (fragment != null) {
                    StringBuilder builder = new StringBuilder().append("onClickMore: ");
                    Log.d("CameraHomeFragment", builder.append(fragment.viewModel.isPanelExpanded()).toString());
                    // Objects.equals treats a null value as closed, so the first tap with no value
                    // set takes the opening path.
                    if (Objects.equals(fragment.viewModel.isMoreOpen().getValue(), Boolean.TRUE)) {
                        fragment.hideMoreMenu();
                        // This break leaves the switch, so the opening steps below run only when
                        // the menu was not already open.
                        break;
                    }
                    // The open flag is set before the layout is shown, so a second tap takes the
                    // hide branch above.
                    fragment.viewModel.isMoreOpen().setValue(Boolean.TRUE);
                    // The fragment's binding is cast to CameraHomeBinding to reach
                    // cameraMoreLayout. A binding of another type would throw ClassCastException
                    // here.
                    LinearLayout moreLayout = ((CameraHomeBinding) fragment.getBinding()).cameraMoreLayout;
                    moreLayout.setVisibility(View.VISIBLE);
                    ((CameraHomeBinding) fragment.getBinding()).cameraMoreLayout.startAnimation(fragment.getSlideInAnimation());
                }
                break;
            }
            case 3: {
                CameraHomeFragment fragment = mFragment;
                if (fragment != null) {
                    Collections.singletonMap("feature", "flash");
                    CameraViewModel cameraViewModel = fragment.viewModel;
                    // cycle the flash mode: off -> on -> auto -> off
                    CameraViewModel.FlashMode nextMode = CameraViewModel.FlashMode.Off;
                    MutableLiveData<CameraViewModel.FlashMode> flashMode = cameraViewModel.getFlashMode();
                    CameraViewModel.FlashMode currentMode = flashMode.getValue();
                    if (currentMode != null) {
                        // Ordinal 0 moves to On and ordinal 1 moves to Auto. Any other ordinal, or
                        // a null current value, keeps the Off default. For example, a current mode
                        // with ordinal 1 stores Auto.
                        int ordinal = currentMode.ordinal();
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                nextMode = CameraViewModel.FlashMode.Auto;
                            }
                        } else {
                            nextMode = CameraViewModel.FlashMode.On;
                        }
                    }
                    // MutableLiveData.setValue must run on the main thread. A click callback meets
                    // that, but a move of this code to another thread would not.
                    flashMode.setValue(nextMode);
                    MMKV kv = CameraViewModel.Companion.getConfigStore();
                    // Reading back right after setValue yields nextMode, which is never null, so
                    // the chained getValue() has a mode to work on. The result is written to the
                    // MMKV config store under the key flash_mode.
                    kv.encode("flash_mode", cameraViewModel.getFlashMode().getValue().getValue());
                    CameraViewModel.FlashMode newMode = fragment.viewModel.getFlashMode().getValue();
                    // The toast follows the mode read back. Ordinal 1 shows the on string, ordinal
                    // 2 the auto string, and ordinal 0, null or anything else the off string.
                    int toastRes = R.string.toast_flash_off;
                    if (newMode != null) {
                        int ordinal = newMode.ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal == 2) {
                                    toastRes = R.string.toast_flash_auto;
                                }
                            } else {
                                toastRes = R.string.toast_flash_on;
                            }
                        }
                    }
                    fragment.showToast(toastRes);
                }
                break;
            }
            case 4: {
                CameraHomeFragment fragment = mFragment;
                // Taps are ignored while isCapturing is true. This path sets it to true before
                // switching, so a second tap during the switch does not start the camera again.
                if (fragment != null && !fragment.isCapturing()) {
                    Collections.singletonMap("feature", "camera_switch");
                    fragment.setCapturing(true);
                    ((CameraHomeBinding) fragment.getBinding()).button4.clearAnimation();
                    ((CameraHomeBinding) fragment.getBinding()).button4.startAnimation(fragment.getRotateAnimation());
                    // toggleLensFacing runs before bindCameraUseCase, so the rebinding happens
                    // after the facing stored in the view model has already changed.
                    fragment.viewModel.toggleLensFacing();
                    fragment.bindCameraUseCase();
                }
                break;
            }
            case 5: {
                CameraHomeFragment fragment = mFragment;
                if (fragment != null) {
                    Collections.singletonMap("feature", "take_photo");
                    Collections.singletonMap("from", "take_button");
                    // The shutter tap on imageView1 is passed straight to onShutterPressed, with
                    // no open-menu or capturing check here.
                    fragment.onShutterPressed();
                }
                break;
            }
            case 6: {
                CameraHomeFragment fragment = mFragment;
                if (fragment != null) {
                    // A divider tap only closes the more menu and never opens it.
                    if (Objects.equals(fragment.viewModel.isMoreOpen().getValue(), Boolean.TRUE)) {
                        fragment.hideMoreMenu();
                    }
                }
                break;
            }
            case 7: {
                CameraHomeFragment fragment = mFragment;
                if (fragment != null) {
                    // The timer item only forwards to cycleTimer. The icon and dimming then follow
                    // from the view model's timer LiveData through executeBindings.
                    fragment.cycleTimer();
                }
                break;
            }
            case 8: {
                CameraHomeFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.toggleTouch();
                }
                break;
            }
            case 9: {
                CameraHomeFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.toggleGrid();
                }
                break;
            }
            case 10: {
                CameraHomeFragment fragment = mFragment;
                if (fragment != null) {
                    Collections.singletonMap("feature", "timer_end");
                    // button2 is visible only while the model's isCapturing value is true, so this
                    // cancel is normally reachable only during a countdown.
                    fragment.cancelCountdown();
                }
                break;
            }
            default:
                break;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getTimerState()
        flag 1 (0x2L): viewModel.getGridEnabled()
        flag 2 (0x4L): viewModel.isPanelExpanded()
        flag 3 (0x8L): viewModel.getTopBackIcon()
        flag 4 (0x10L): viewModel.getGridIcon()
        flag 5 (0x20L): viewModel.isBackLens()
        flag 6 (0x40L): viewModel.getTopLensIcon()
        flag 7 (0x80L): viewModel.getTimerIcon()
        flag 8 (0x100L): viewModel.getTouchEnabled()
        flag 9 (0x200L): viewModel.getCanSwitchCamera()
        flag 10 (0x400L): viewModel.getTopMoreIcon()
        flag 11 (0x800L): viewModel.isCapturing()
        flag 12 (0x1000L): viewModel.getFlashIconResolver()
        flag 13 (0x2000L): viewModel.getTouchIcon()
        flag 15 (0x8000L): viewModel
        flag 16 (0x10000L): fragment
        flag 17 (0x20000L): null
    flag mapping end*/
}
