/*
 * Binds the edit-discard dialog layout to a StateViewModel that holds seven Boolean LiveData
 * flags, and to an EditDiscardDialogFragment that receives clicks. When a flag changes,
 * onFieldChange sets one bit in mDirtyFlags, and requestRebind later runs executeBindings. That
 * pass takes and clears the bits, then rereads only the marked flags and updates each flag's
 * checkbox state, alpha and visibility. Twelve IndexedClickListener instances send clicks to
 * onItemClick, each with a fixed id. The id pairs a checkbox and its label with one flag and calls
 * toggleDescription. mDirtyFlags is shared between setters, observers and the binding pass, and is
 * always accessed while synchronized on this.
 */
package app.databinding;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.lucky.ui.click.IndexedClickListener;
import app.ui.state.StateViewModel;

import com.camera.photoeditor.ui.dialog.edit.EditDiscardDialogFragment;
import com.camera.photoeditor.widget.round.RoundedConstraintLayout;

import photo.collage.cn.R;

public class FragmentDialogEditDiscardBinding extends EditDiscardBinding implements IndexedClickListener.OnItemClickListener {

    /**
     * Maps the view ids that have no binding tag to their slots 18 to 23 in the 24-entry bindings
     * array; mapBindings fills the other slots from the layout itself.
     */
    @Nullable
    public static final SparseIntArray VIEW_INDEX_MAP;

    static {

        VIEW_INDEX_MAP = new SparseIntArray();
        VIEW_INDEX_MAP.put(R.id.layout, 18);
        VIEW_INDEX_MAP.put(R.id.tv_title, 19);
        VIEW_INDEX_MAP.put(com.kwad.sdk.R.id.scrollView, 20);
        VIEW_INDEX_MAP.put(R.id.bottomlayout, 21);
        VIEW_INDEX_MAP.put(R.id.btn_confirm, 22);
        VIEW_INDEX_MAP.put(R.id.btn_nope, 23);
    }

    /**
     * Each listener carries a fixed id from 1 to 12, and onItemClick switches on that id. The
     * field number and the id differ (callback2 carries 9, callback12 carries 8), so trace clicks
     * by id, not by field name.
     */
    @Nullable
    public final View.OnClickListener callback1;
    @Nullable
    public final View.OnClickListener callback2;
    @Nullable
    public final View.OnClickListener callback3;
    @Nullable
    public final View.OnClickListener callback4;
    @Nullable
    public final View.OnClickListener callback5;
    @Nullable
    public final View.OnClickListener callback6;
    @Nullable
    public final View.OnClickListener callback7;
    @Nullable
    public final View.OnClickListener callback8;
    @Nullable
    public final View.OnClickListener callback9;
    @Nullable
    public final View.OnClickListener callback10;
    @Nullable
    public final View.OnClickListener callback11;
    @Nullable
    public final View.OnClickListener callback12;

    /**
     * Taken from slot 17; the seventh flag shows or hides it together with divider.
     */
    @NonNull
    public final View overlayView;
    /**
     * Holds -1, all bits set, only until the constructor's invalidateAll() replaces it with 0x200.
     * Bits 0x1 to 0x40 mark one LiveData flag each, 0x80 a new dialog fragment, 0x100 a new state
     * object and 0x200 a full rebind.
     */
    public long mDirtyFlags = -1L;

    /**
     * Slot 0, the root of the layout; it is not handed to the superclass and is kept only here.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    public FragmentDialogEditDiscardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree once and returns the 24-slot array that the
        // private constructor unpacks by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, null, VIEW_INDEX_MAP));
    }

    private FragmentDialogEditDiscardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 7 is the number of observable local fields, matching registration slots 0 to 6 used
        // by executeBindings and onFieldChange. Each bindings index must agree with VIEW_INDEX_MAP
        // and the layout, or a cast fails or the wrong view gets bound.
        super(bindingComponent, root, 7, (ConstraintLayout) bindings[21], (TextView) bindings[22], (TextView) bindings[23], (CheckBox) bindings[12], (CheckBox) bindings[2], (CheckBox) bindings[9], (CheckBox) bindings[4], (CheckBox) bindings[14], (CheckBox) bindings[6], (View) bindings[1], (EditText) bindings[16], (EditText) bindings[11], (RoundedConstraintLayout) bindings[18], (RecyclerView) bindings[8], (ScrollView) bindings[20], (TextView) bindings[13], (TextView) bindings[3], (TextView) bindings[10], (TextView) bindings[5], (TextView) bindings[15], (TextView) bindings[7], (TextView) bindings[19]);
        // Clears the tags that mapBindings used to locate these views, so the tags do not stay on
        // the views after binding.
        this.optionOneBox.setTag(null);
        this.optionTwoBox.setTag(null);
        this.optionThreeBox.setTag(null);
        this.optionFourBox.setTag(null);
        this.optionFiveBox.setTag(null);
        this.optionSixBox.setTag(null);
        this.divider.setTag(null);
        this.editText.setTag(null);
        this.editTextForth.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.overlayView = (View) bindings[17];
        this.overlayView.setTag(null);
        this.recyclerView.setTag(null);
        this.tvDescribeFifth.setTag(null);
        this.tvDescribeFirst.setTag(null);
        this.tvDescribeForth.setTag(null);
        this.tvDescribeSecond.setTag(null);
        this.tvDescribeSixth.setTag(null);
        this.countText.setTag(null);
        // Stores this binding on the root view under the library's dataBinding tag, so the binding
        // can be found again from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Listener ids pair up per flag: 1 and 2 call the first flag, 3 and 4 the second, 5 and 6
        // the third, 7 and 8 the fourth, 9 and 10 the fifth, and 11 and 12 the sixth.
        this.callback1 = new IndexedClickListener(this, 1);
        this.callback2 = new IndexedClickListener(this, 9);
        this.callback3 = new IndexedClickListener(this, 5);
        this.callback4 = new IndexedClickListener(this, 2);
        this.callback5 = new IndexedClickListener(this, 10);
        this.callback6 = new IndexedClickListener(this, 6);
        this.callback7 = new IndexedClickListener(this, 3);
        this.callback8 = new IndexedClickListener(this, 11);
        this.callback9 = new IndexedClickListener(this, 7);
        this.callback10 = new IndexedClickListener(this, 4);
        this.callback11 = new IndexedClickListener(this, 12);
        this.callback12 = new IndexedClickListener(this, 8);
        // Marks a full rebind, so the first pass of executeBindings() attaches the click listeners and reads
        // every flag.
        invalidateAll();
    }

    /**
     * Called when the LiveData registered in slot localFieldId changes. Slot numbers are the ones
     * passed to updateLiveDataRegistration; for example, slot 0 is the fourth flag and slot 1 is
     * the first. An unknown slot returns false, which requests no rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 -> {
                return onChangeStateFourthFlag((MutableLiveData<Boolean>) object, fieldId);
            }
            case 1 -> {
                return onChangeStateFirstFlag((MutableLiveData<Boolean>) object, fieldId);
            }
            case 2 -> {
                return onChangeStateSeventhFlag((MutableLiveData<Boolean>) object, fieldId);
            }
            case 3 -> {
                return onChangeStateFifthFlag((MutableLiveData<Boolean>) object, fieldId);
            }
            case 4 -> {
                return onChangeStateThirdFlag((MutableLiveData<Boolean>) object, fieldId);
            }
            case 5 -> {
                return onChangeStateSixthFlag((MutableLiveData<Boolean>) object, fieldId);
            }
            case 6 -> {
                return onChangeStateSecondFlag((MutableLiveData<Boolean>) object, fieldId);
            }
        }
        return false;
    }

    /**
     * fieldId 0 stands for a change of the whole object; any other id is ignored and returns
     * false. The handlers below repeat this with one bit per flag: fourth 0x1, first 0x2, seventh
     * 0x4, fifth 0x8, third 0x10, sixth 0x20, second 0x40.
     */
    private boolean onChangeStateFirstFlag(MutableLiveData<Boolean> stateFirstFlag, int fieldId) {
        if (fieldId == 0) {
            // The lock keeps this update from racing with executeBindings, which reads and clears
            // the bits under the same monitor.
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }

        return false;
    }

    private boolean onChangeStateSecondFlag(MutableLiveData<Boolean> stateSecondFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }

        return false;
    }

    private boolean onChangeStateSeventhFlag(MutableLiveData<Boolean> stateSeventhFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }

        return false;
    }

    private boolean onChangeStateFifthFlag(MutableLiveData<Boolean> stateFifthFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }

        return false;
    }

    private boolean onChangeStateThirdFlag(MutableLiveData<Boolean> stateThirdFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }

        return false;
    }

    private boolean onChangeStateSixthFlag(MutableLiveData<Boolean> stateSixthFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }

        return false;
    }

    private boolean onChangeStateFourthFlag(MutableLiveData<Boolean> stateFourthFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }

        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are swapped out under the lock. A change that arrives during this pass
        // therefore sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StateViewModel stateValue = mState;
        // Each default below is written to a view only under the same mask as the block that
        // assigns it, so a placeholder value never reaches a view.
        boolean booleanStateFourthFlag = false;
        int stateFourthFlagVisibility = 0;
        float stateFourthFlagAlpha = 0;
        boolean booleanStateFirstFlag = false;
        float stateFirstFlagAlpha = 0;
        int stateSeventhFlagVisibility = 0;
        boolean booleanStateFifthFlag = false;
        float stateFifthFlagAlpha = 0;
        boolean booleanStateThirdFlag = false;
        int stateThirdFlagVisibility = 0;
        float stateThirdFlagAlpha = 0;
        boolean booleanStateSixthFlag = false;
        int stateSixthFlagVisibility = 0;
        float stateSixthFlagAlpha = 0;
        boolean booleanStateSecondFlag = false;
        float stateSecondFlagAlpha = 0;

        // 0x37f is the union of the seven flag bits, 0x100 and 0x200. A pass with only bit 0x80
        // set skips every read.
        if ((dirtyFlags & 0x37fL) != 0) {

            // Each block's mask is its own flag bit plus 0x300. A new state or a full rebind
            // therefore rereads all seven flags, while one LiveData change rereads only its own
            // flag; with 0x1 set alone, only this block runs.
            if ((dirtyFlags & 0x301L) != 0) {
                LiveData<Boolean> stateFourthFlag = null;
                if (stateValue != null) {
                    // read state.getFourthFlag()
                    stateFourthFlag = stateValue.getFourthFlag();
                }
                // Observes this LiveData in slot 0, which onFieldChange maps back to bit 0x1. With
                // no state, the LiveData is null and slot 0 is left with nothing to observe.
                updateLiveDataRegistration(0, stateFourthFlag);

                // read state.getFourthFlag().getValue()
                booleanStateFourthFlag = ViewDataBinding.safeUnbox(stateFourthFlag != null ? stateFourthFlag.getValue() : null);
                if ((dirtyFlags & 0x301L) != 0) {
                    if (booleanStateFourthFlag) {
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x10000000L;
                    }
                }

                // true gives VISIBLE and alpha 1.0; false, including null, gives GONE and alpha
                // 0.6.
                stateFourthFlagVisibility = booleanStateFourthFlag ? View.VISIBLE : View.GONE;
                stateFourthFlagAlpha = booleanStateFourthFlag ? 1.0f : 0.6f;
            }

            if ((dirtyFlags & 0x302L) != 0) {
                LiveData<Boolean> stateFirstFlag = null;
                if (stateValue != null) {
                    // read state.getFirstFlag()
                    stateFirstFlag = stateValue.getFirstFlag();
                }
                updateLiveDataRegistration(1, stateFirstFlag);

                // read state.getFirstFlag().getValue()
                booleanStateFirstFlag = ViewDataBinding.safeUnbox(stateFirstFlag != null ? stateFirstFlag.getValue() : null);
                if ((dirtyFlags & 0x302L) != 0) {
                    if (booleanStateFirstFlag) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }

                // The first flag drives only the check state and alpha; it has no visibility
                // output.
                stateFirstFlagAlpha = booleanStateFirstFlag ? 1.0f : 0.6f;
            }

            // The seventh flag has no checkbox; it only decides whether divider and overlayView
            // are shown.
            if ((dirtyFlags & 0x304L) != 0) {
                LiveData<Boolean> stateSeventhFlag = null;
                if (stateValue != null) {
                    // read state.getSeventhFlag()
                    stateSeventhFlag = stateValue.getSeventhFlag();
                }
                updateLiveDataRegistration(2, stateSeventhFlag);

                // read state.getSeventhFlag().getValue()
                boolean booleanStateSeventhFlag = ViewDataBinding.safeUnbox(stateSeventhFlag != null ? stateSeventhFlag.getValue() : null);
                if ((dirtyFlags & 0x304L) != 0) {
                    if (booleanStateSeventhFlag) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }

                stateSeventhFlagVisibility = booleanStateSeventhFlag ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x308L) != 0) {
                LiveData<Boolean> stateFifthFlag = null;
                if (stateValue != null) {
                    // read state.getFifthFlag()
                    stateFifthFlag = stateValue.getFifthFlag();
                }
                updateLiveDataRegistration(3, stateFifthFlag);

                // read state.getFifthFlag().getValue()
                booleanStateFifthFlag = ViewDataBinding.safeUnbox(stateFifthFlag != null ? stateFifthFlag.getValue() : null);
                if ((dirtyFlags & 0x308L) != 0) {
                    if (booleanStateFifthFlag) {
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x4000000L;
                    }
                }

                stateFifthFlagAlpha = booleanStateFifthFlag ? 1.0f : 0.6f;
            }

            // The third flag drives optionSixBox, the alpha of countText and the visibility of
            // recyclerView.
            if ((dirtyFlags & 0x310L) != 0) {
                LiveData<Boolean> stateThirdFlag = null;
                if (stateValue != null) {
                    // read state.getThirdFlag()
                    stateThirdFlag = stateValue.getThirdFlag();
                }
                updateLiveDataRegistration(4, stateThirdFlag);

                // read state.getThirdFlag().getValue()
                booleanStateThirdFlag = ViewDataBinding.safeUnbox(stateThirdFlag != null ? stateThirdFlag.getValue() : null);
                if ((dirtyFlags & 0x310L) != 0) {
                    if (booleanStateThirdFlag) {
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x100000L;
                    }
                }

                stateThirdFlagAlpha = booleanStateThirdFlag ? 1.0f : 0.6f;
                stateThirdFlagVisibility = booleanStateThirdFlag ? View.VISIBLE : View.GONE;
            }

            // The sixth flag drives optionFiveBox, the alpha of tvDescribeSixth and the visibility
            // of editText.
            if ((dirtyFlags & 0x320L) != 0) {
                LiveData<Boolean> stateSixthFlag = null;
                if (stateValue != null) {
                    // read state.getSixthFlag()
                    stateSixthFlag = stateValue.getSixthFlag();
                }
                updateLiveDataRegistration(5, stateSixthFlag);

                // read state.getSixthFlag().getValue()
                booleanStateSixthFlag = ViewDataBinding.safeUnbox(stateSixthFlag != null ? stateSixthFlag.getValue() : null);
                if ((dirtyFlags & 0x320L) != 0) {
                    if (booleanStateSixthFlag) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x10000L;
                    }
                }

                stateSixthFlagVisibility = booleanStateSixthFlag ? View.VISIBLE : View.GONE;
                stateSixthFlagAlpha = booleanStateSixthFlag ? 1.0f : 0.6f;
            }

            if ((dirtyFlags & 0x340L) != 0) {
                LiveData<Boolean> stateSecondFlag = null;
                if (stateValue != null) {
                    // read state.getSecondFlag()
                    stateSecondFlag = stateValue.getSecondFlag();
                }
                updateLiveDataRegistration(6, stateSecondFlag);

                // read state.getSecondFlag().getValue()
                booleanStateSecondFlag = ViewDataBinding.safeUnbox(stateSecondFlag != null ? stateSecondFlag.getValue() : null);
                if ((dirtyFlags & 0x340L) != 0) {
                    if (booleanStateSecondFlag) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }

                stateSecondFlagAlpha = booleanStateSecondFlag ? 1.0f : 0.6f;
            }
        }

        // click listeners are attached only on a full rebind
        if ((dirtyFlags & 0x200L) != 0) {
            // Each checkbox and its label share one target. optionOneBox carries id 9 and tvDescribeFifth
            // id 10, and both cases call toggleDescription(5) with the fifth flag.
            this.optionOneBox.setOnClickListener(callback2);
            this.optionTwoBox.setOnClickListener(callback1);
            this.optionThreeBox.setOnClickListener(callback9);
            this.optionFourBox.setOnClickListener(callback7);
            this.optionFiveBox.setOnClickListener(callback8);
            this.optionSixBox.setOnClickListener(callback3);
            this.tvDescribeFifth.setOnClickListener(callback5);
            this.tvDescribeFirst.setOnClickListener(callback4);
            this.tvDescribeForth.setOnClickListener(callback12);
            this.tvDescribeSecond.setOnClickListener(callback10);
            this.tvDescribeSixth.setOnClickListener(callback11);
            this.countText.setOnClickListener(callback6);
        }
        // Boxes do not follow their flags by name. optionOneBox shows the fifth flag, optionTwoBox
        // the first, optionThreeBox the fourth, optionFourBox the second, optionFiveBox the sixth
        // and optionSixBox the third.
        if ((dirtyFlags & 0x308L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.optionOneBox, booleanStateFifthFlag);
            // Alpha is applied only when the build SDK is API 11 or later. On older versions the
            // check state still updates but no dimming happens.
            if (ViewDataBinding.getBuildSdkInt() >= Build.VERSION_CODES.HONEYCOMB) {
                this.optionOneBox.setAlpha(stateFifthFlagAlpha);
                this.tvDescribeFifth.setAlpha(stateFifthFlagAlpha);
            }
        }

        if ((dirtyFlags & 0x302L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.optionTwoBox, booleanStateFirstFlag);
            if (ViewDataBinding.getBuildSdkInt() >= Build.VERSION_CODES.HONEYCOMB) {
                this.optionTwoBox.setAlpha(stateFirstFlagAlpha);
                this.tvDescribeFirst.setAlpha(stateFirstFlagAlpha);
            }
        }

        if ((dirtyFlags & 0x301L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.optionThreeBox, booleanStateFourthFlag);

            // editTextForth is shown only while the fourth flag is true.
            this.editTextForth.setVisibility(stateFourthFlagVisibility);
            if (ViewDataBinding.getBuildSdkInt() >= Build.VERSION_CODES.HONEYCOMB) {
                this.optionThreeBox.setAlpha(stateFourthFlagAlpha);
                this.tvDescribeForth.setAlpha(stateFourthFlagAlpha);
            }
        }

        if ((dirtyFlags & 0x340L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.optionFourBox, booleanStateSecondFlag);
            if (ViewDataBinding.getBuildSdkInt() >= Build.VERSION_CODES.HONEYCOMB) {
                this.optionFourBox.setAlpha(stateSecondFlagAlpha);
                this.tvDescribeSecond.setAlpha(stateSecondFlagAlpha);
            }
        }

        if ((dirtyFlags & 0x320L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.optionFiveBox, booleanStateSixthFlag);

            this.editText.setVisibility(stateSixthFlagVisibility);
            if (ViewDataBinding.getBuildSdkInt() >= Build.VERSION_CODES.HONEYCOMB) {
                this.optionFiveBox.setAlpha(stateSixthFlagAlpha);
                this.tvDescribeSixth.setAlpha(stateSixthFlagAlpha);
            }
        }

        if ((dirtyFlags & 0x310L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.optionSixBox, booleanStateThirdFlag);

            // recyclerView is shown only while the third flag is true; with a null state it stays
            // GONE.
            this.recyclerView.setVisibility(stateThirdFlagVisibility);
            if (ViewDataBinding.getBuildSdkInt() >= Build.VERSION_CODES.HONEYCOMB) {
                this.optionSixBox.setAlpha(stateThirdFlagAlpha);
                this.countText.setAlpha(stateThirdFlagAlpha);
            }
        }

        if ((dirtyFlags & 0x304L) != 0) {
            // Both views use the same value, so they always appear or disappear together: true
            // gives VISIBLE, while false or null gives GONE.
            this.divider.setVisibility(stateSeventhFlagVisibility);

            this.overlayView.setVisibility(stateSeventhFlagVisibility);
        }
    }

    /**
     * Replaces the bits with 0x200 rather than adding to them. Every flag block's mask includes
     * 0x200, and 0x200 alone gates the listener block, so the pass still redoes everything.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, including 0x80 from setDialogFragment, even though that bit
     * updates no view.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Returns false for any variable id other than 14 and 35, and changes nothing in that case.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (14 == variableId) {
            setDialogFragment((EditDiscardDialogFragment) value);
        } else if (35 == variableId) {
            setState((StateViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDialogFragment(@Nullable EditDiscardDialogFragment dialogFragment) {
        this.mDialogFragment = dialogFragment;
        synchronized (this) {
            // Only bit 0x80 is set, and executeBindings() never tests it, so a new fragment changes no view.
            // onItemClick reads the field at click time.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(14);
        // Schedules a pass that finds only bit 0x80 set and so returns without touching any view.
        requestRebind();
    }

    /**
     * Bit 0x100 is in every flag block's mask, so the next pass rereads all seven flags from the
     * new state and moves each observer slot to the new LiveData. With a null state, every box is
     * unchecked and dimmed, and every optional view is GONE.
     */
    @Override
    public void setState(@Nullable StateViewModel state) {
        this.mState = state;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(35);
        requestRebind();
    }

    /**
     * Reads the fragment and state at click time, so setting either later takes effect without a
     * rebind. A click does nothing if either is null or if the flag's LiveData is null. Otherwise
     * it calls toggleDescription with the flag number and the current value; for example, id 7 or
     * 8 passes 4 and the fourth flag's value.
     */
    @Override
    public final void onItemClick(int flag, View view) {
        EditDiscardDialogFragment dialogFragment = this.mDialogFragment;
        StateViewModel state = this.mState;

        switch (flag) {
            case 9 -> {
                if (dialogFragment != null && state != null) {
                    LiveData<Boolean> stateFifthFlag = state.getFifthFlag();
                    if (stateFifthFlag != null) {
                        // The raw Boolean is passed, so it is null when the LiveData holds no
                        // value. executeBindings() instead unboxes null to false.
                        dialogFragment.toggleDescription(5, stateFifthFlag.getValue());
                    }
                }
            }
            case 10 -> {
                if (dialogFragment != null && state != null) {
                    LiveData<Boolean> stateFifthFlag = state.getFifthFlag();
                    if (stateFifthFlag != null) {
                        dialogFragment.toggleDescription(5, stateFifthFlag.getValue());
                    }
                }
            }
            case 11 -> {
                if (dialogFragment != null && state != null) {
                    LiveData<Boolean> stateSixthFlag = state.getSixthFlag();
                    if (stateSixthFlag != null) {
                        dialogFragment.toggleDescription(6, stateSixthFlag.getValue());
                    }
                }
            }
            case 12 -> {
                if (dialogFragment != null && state != null) {
                    LiveData<Boolean> stateSixthFlag = state.getSixthFlag();
                    if (stateSixthFlag != null) {
                        dialogFragment.toggleDescription(6, stateSixthFlag.getValue());
                    }
                }
            }
            // The first flag is reached from optionTwoBox (id 1) and from tvDescribeFirst (id 2).
            case 1 -> {
                if (dialogFragment != null && state != null) {
                    LiveData<Boolean> stateFirstFlag = state.getFirstFlag();
                    if (stateFirstFlag != null) {
                        dialogFragment.toggleDescription(1, stateFirstFlag.getValue());
                    }
                }
            }
            case 7 -> {
                if (dialogFragment != null && state != null) {
                    LiveData<Boolean> stateFourthFlag = state.getFourthFlag();
                    if (stateFourthFlag != null) {
                        dialogFragment.toggleDescription(4, stateFourthFlag.getValue());
                    }
                }
            }
            case 2 -> {
                if (dialogFragment != null && state != null) {
                    LiveData<Boolean> stateFirstFlag = state.getFirstFlag();
                    if (stateFirstFlag != null) {
                        dialogFragment.toggleDescription(1, stateFirstFlag.getValue());
                    }
                }
            }
            // The third flag is reached from optionSixBox (id 5) and from countText (id 6).
            case 5 -> {
                if (dialogFragment != null && state != null) {
                    LiveData<Boolean> stateThirdFlag = state.getThirdFlag();
                    if (stateThirdFlag != null) {
                        dialogFragment.toggleDescription(3, stateThirdFlag.getValue());
                    }
                }
            }

            case 4 -> {
                if (dialogFragment != null && state != null) {
                    LiveData<Boolean> stateSecondFlag = state.getSecondFlag();
                    if (stateSecondFlag != null) {
                        dialogFragment.toggleDescription(2, stateSecondFlag.getValue());
                    }
                }
            }
            case 3 -> {
                if (dialogFragment != null && state != null) {
                    LiveData<Boolean> stateSecondFlag = state.getSecondFlag();
                    if (stateSecondFlag != null) {
                        dialogFragment.toggleDescription(2, stateSecondFlag.getValue());
                    }
                }
            }
            case 8 -> {
                if (dialogFragment != null && state != null) {
                    LiveData<Boolean> stateFourthFlag = state.getFourthFlag();
                    if (stateFourthFlag != null) {
                        dialogFragment.toggleDescription(4, stateFourthFlag.getValue());
                    }
                }
            }
            case 6 -> {
                if (dialogFragment != null && state != null) {
                    LiveData<Boolean> stateThirdFlag = state.getThirdFlag();
                    if (stateThirdFlag != null) {
                        dialogFragment.toggleDescription(3, stateThirdFlag.getValue());
                    }
                }
            }
        }
    }
}
