/*
 * Binds one two-sided pick row to a GuideViewModel and an item index. The selection state LiveData
 * for that index chooses the text color, background and marker visibility for each side. The view
 * model's guide step LiveData shows or hides the two bars, and the item at the index supplies the
 * title, both percentage strings and the user name. setItem, setItemIndex and LiveData changes
 * reported through onFieldChange each set a bit in dirtyFlags and request a rebind;
 * executeBindings snapshots and clears those bits, recomputes only the values whose inputs changed
 * and updates just the matching view groups.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.guide.GuideViewModel;

import com.camera.photoeditor.picpick.PicPickItem;

import photo.collage.cn.R;

public class PicPickItemBinding extends OptionListBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 16 to 23; slots 0 to 15 are filled by mapBindings from the views'
        // layout binding tags, which the constructor then clears.
        sViewsWithIds.put(R.id.guide_line, 16);
        sViewsWithIds.put(R.id.iv_left, 17);
        sViewsWithIds.put(R.id.iv_right, 18);
        sViewsWithIds.put(R.id.left_histogram_container, 19);
        sViewsWithIds.put(R.id.right_histogram_container, 20);
        sViewsWithIds.put(R.id.info_container, 21);
        sViewsWithIds.put(R.id.iv_avatar, 22);
        sViewsWithIds.put(R.id.votes_text, 23);
    }

    @NonNull
    public final ConstraintLayout leftContainer;
    @NonNull
    public final ConstraintLayout rightContainer;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final View leftBar;
    @NonNull
    public final View rightBar;
    /**
     * Input bits are 0x1 selection state LiveData, 0x2 guide step LiveData, 0x4 item index, 0x8
     * view model and 0x10 full invalidation. The -1 start value is replaced by invalidateAll in
     * the constructor.
     */
    public long dirtyFlags = -1L;

    public PicPickItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Array length 24 covers every slot index from 0 to 23.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 24, null, sViewsWithIds));
    }

    private PicPickItemBinding(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // Local field count 2 reserves the two LiveData slots that updateLiveDataRegistration uses
        // with ids 0 and 1.
        super(bindingComponent, root, 2
                , (Guideline) bindings[16]
                , (View) bindings[3]
                , (ConstraintLayout) bindings[21]
                , (AppCompatTextView) bindings[1]
                , (AppCompatImageView) bindings[22]
                , (AppCompatImageView) bindings[17]
                , (AppCompatImageView) bindings[18]
                , (View) bindings[5]
                , (AppCompatImageView) bindings[6]
                , (View) bindings[7]
                , (ConstraintLayout) bindings[19]
                , (AppCompatTextView) bindings[8]
                , (View) bindings[10]
                , (AppCompatImageView) bindings[11]
                , (View) bindings[12]
                , (ConstraintLayout) bindings[20]
                , (AppCompatTextView) bindings[13]
                , (AppCompatTextView) bindings[14]
                , (AppCompatTextView) bindings[23]
        );
        // Clearing the layout binding tags leaves the views' tags free once their slots are
        // resolved.
        this.dividerTop.setTag(null);
        this.titleText.setTag(null);
        this.dividerOne.setTag(null);
        this.iconFour.setTag(null);
        this.dividerTwo.setTag(null);
        this.valueText.setTag(null);
        // These five views are fields of this class rather than the superclass, so they are
        // assigned and untagged here.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.leftBar = (View) bindings[15];
        this.leftBar.setTag(null);
        this.rightBar = (View) bindings[2];
        this.rightBar.setTag(null);
        this.leftContainer = (ConstraintLayout) bindings[4];
        this.leftContainer.setTag(null);
        this.rightContainer = (ConstraintLayout) bindings[9];
        this.rightContainer.setTag(null);
        this.dividerThree.setTag(null);
        this.iconFive.setTag(null);
        this.dividerFour.setTag(null);
        this.captionText.setTag(null);
        this.footerText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets dirtyFlags to 0x10, which lies in every apply mask, so the first pass fills all
        // views.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock; a change arriving during the pass sets its bit again
        // and is handled by the next rebind.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        int index = this.mItemIndex;
        GuideViewModel guideViewModel = this.mItem;
        // 0x1d combines the state LiveData, index, view model and invalidation bits, which are
        // every input the selection visuals depend on.
        long stateFlags = dirtyFlags & 0x1dL;
        // Starts as null because the branch for a missing item below leaves leftPercent untouched.
        String leftPercent = null;
        int rightTextColor;
        int leftTextColor;
        int leftSelectVisible;
        String rightPercent;
        String text;
        String footerStr;
        Drawable backgroundRightDrawable;
        int rightSelectVisible;
        Drawable backgroundLeftDrawable;
        int containerVisible;
        int guideVisible;
        if ((0x1fL & dirtyFlags) != 0L) {
            if (stateFlags != 0L) {
                LiveData mutableLiveData;
                if (guideViewModel != null) {
                    // ensureItemsLoaded runs before itemStates.get, so the lookup at this index
                    // follows the view model's load step.
                    guideViewModel.ensureItemsLoaded(index);
                    mutableLiveData = (MutableLiveData<GuideViewModel.SelectState>) guideViewModel.itemStates.get(index);
                } else {
                    mutableLiveData = null;
                }
                // Observes the row's state LiveData as local field 0, so its changes reach
                // onFieldChange case 0; a null argument drops any earlier registration.
                updateLiveDataRegistration(0, mutableLiveData);
                GuideViewModel.SelectState selectedState;
                if (mutableLiveData != null) {
                    selectedState = (GuideViewModel.SelectState) mutableLiveData.getValue();
                } else {
                    selectedState = null;
                }
                // A null state, as when no view model is set, matches none of the three, leaving
                // both sides unselected and the containers visible.
                boolean boolSelectRight = (selectedState == GuideViewModel.SelectState.SELECT_RIGHT);
                boolean boolSelectLeft = (selectedState == GuideViewModel.SelectState.SELECT_LEFT);
                boolean boolNotSelect = (selectedState == GuideViewModel.SelectState.NOT_SELECT);
                if (stateFlags != 0L) {
                    if (boolSelectRight) {
                        // Marks the branch taken in bits above 0x10; the updates at the end are
                        // gated only by the masks 0x1d, 0x1c and 0x1a.
                        dirtyFlags = dirtyFlags | 64L | 4096L | 1048576L;
                    } else {
                        dirtyFlags = dirtyFlags | 32L | 2048L | 524288L;
                    }
                }
                if ((dirtyFlags & 0x1dL) != 0L) {
                    if (boolSelectLeft) {
                        dirtyFlags = dirtyFlags | 256L | 1024L | 262144L;
                    } else {
                        dirtyFlags = dirtyFlags | 128L | 512L | 131072L;
                    }
                }
                if ((dirtyFlags & 0x1dL) != 0L) {
                    dirtyFlags |= boolNotSelect ? 65536L : 32768L;
                }
                // captionText shows the right percentage, so it takes the select color when the
                // right side is chosen and white otherwise.
                AppCompatTextView textView = this.captionText;
                if (boolSelectRight) {
                    rightTextColor = ViewDataBinding.getColorFromResource(
                            textView,
                            R.color.picpick_select
                    );
                } else {
                    rightTextColor = ViewDataBinding.getColorFromResource(
                            textView,
                            R.color.colorWhite
                    );
                }

                // The right background is resolved through dividerFour's context because
                // dividerFour is the view that receives it.
                Context modelValueTwoBg = this.dividerFour.getContext();
                if (boolSelectRight) {
                    backgroundRightDrawable = AppCompatResources.getDrawable(modelValueTwoBg, R.drawable.picpick_histogram_background_select);
                } else {
                    backgroundRightDrawable = AppCompatResources.getDrawable(modelValueTwoBg, R.drawable.picpick_histogram_background);
                }

                if (boolSelectRight) {
                    rightSelectVisible = View.VISIBLE;
                } else {
                    rightSelectVisible = View.INVISIBLE;
                }

                if (boolSelectLeft) {
                    leftTextColor = ViewDataBinding.getColorFromResource(
                            this.valueText,
                            R.color.picpick_select
                    );
                } else {
                    leftTextColor = ViewDataBinding.getColorFromResource(
                            this.valueText,
                            R.color.colorWhite
                    );
                }

                if (boolSelectLeft)
                    backgroundLeftDrawable = AppCompatResources.getDrawable(
                            this.dividerTwo.getContext(),
                            R.drawable.picpick_histogram_background_select
                    );
                else
                    backgroundLeftDrawable = AppCompatResources.getDrawable(
                            this.dividerTwo.getContext(),
                            R.drawable.picpick_histogram_background
                    );

                if (boolSelectLeft) {
                    leftSelectVisible = View.VISIBLE;
                } else {
                    leftSelectVisible = View.INVISIBLE;
                }
                // NOT_SELECT hides the side containers and dividerTop; any other state, including
                // null, shows them.
                if (boolNotSelect) {
                    containerVisible = View.INVISIBLE;
                } else {
                    containerVisible = View.VISIBLE;
                }
            } else {
                // These placeholders are not applied: with stateFlags zero no later step adds a
                // 0x1d bit, so the selection updates below are skipped.
                backgroundLeftDrawable = null;
                backgroundRightDrawable = null;
                leftTextColor = 0;
                rightTextColor = 0;
                leftSelectVisible = 0;
                rightSelectVisible = 0;
                containerVisible = 0;
            }
            // 0x1a is the guide step LiveData, view model and invalidation bits; the index does
            // not affect the bars.
            long guideFlags = dirtyFlags & 0x1aL;
            if (guideFlags != 0L) {
                LiveData guideStep;
                if (guideViewModel != null) {
                    guideStep = guideViewModel.guideStep;
                } else {
                    guideStep = null;
                }
                boolean hasGuideStep = true;
                // Observes guideStep as local field 1, routing its changes to onFieldChange case
                // 1.
                updateLiveDataRegistration(1, guideStep);
                // safeUnbox turns a missing or null step into 0. For example, step 2 keeps the
                // bars VISIBLE, while 0 or null makes them GONE.
                if (ViewDataBinding.safeUnbox(guideStep != null ? (Integer) guideStep.getValue() : null) == 0) {
                    hasGuideStep = false;
                }
                if (guideFlags != 0L) {
                    dirtyFlags |= hasGuideStep ? 16384L : 8192L;
                }
                if (!hasGuideStep) {
                    guideVisible = View.GONE;
                } else {
                    guideVisible = View.VISIBLE;
                }
            } else {
                guideVisible = 0;
            }
            // 0x1c is the index, view model and invalidation bits; the strings depend on the item
            // at the index, not on either LiveData.
            if ((dirtyFlags & 0x1cL) != 0L) {
                PicPickItem pickItem;
                if (guideViewModel != null) {
                    pickItem = guideViewModel.getItem(index);
                } else {
                    pickItem = null;
                }
                if (pickItem != null) {
                    leftPercent = pickItem.getLeftPercentString();
                    rightPercent = pickItem.getRightPercentString();
                    text = pickItem.getText();
                    footerStr = pickItem.getUser();
                } else {
                    // A null item clears the title, right percentage and user, and leftPercent
                    // keeps its null start value.
                    footerStr = null;
                    rightPercent = null;
                    text = null;
                }
            } else {
                footerStr = null;
                rightPercent = null;
                text = null;
            }
        } else {
            // None of the five input bits is set, so every apply block below is skipped and these
            // values are not used.
            backgroundLeftDrawable = null;
            backgroundRightDrawable = null;
            leftPercent = null;
            rightPercent = null;
            text = null;
            footerStr = null;
            rightSelectVisible = 0;
            guideVisible = 0;
            leftTextColor = 0;
            rightTextColor = 0;
            leftSelectVisible = 0;
            containerVisible = 0;
        }

        // Example: a state change to SELECT_LEFT sets only bit 0x1, so this block runs with the
        // left marker visible, the left background selected and valueText in the select color,
        // while the text and bar blocks are skipped.
        if ((dirtyFlags & 0x1dL) != 0L) {
            this.dividerTop.setVisibility(containerVisible);
            this.dividerOne.setVisibility(leftSelectVisible);
            this.iconFour.setVisibility(leftSelectVisible);
            ViewBindingAdapter.setBackground(this.dividerTwo,
                    backgroundLeftDrawable
            );
            this.valueText.setTextColor(leftTextColor);
            this.leftContainer.setVisibility(containerVisible);
            this.rightContainer.setVisibility(containerVisible);
            this.dividerThree.setVisibility(rightSelectVisible);
            this.iconFive.setVisibility(rightSelectVisible);
            ViewBindingAdapter.setBackground(this.dividerFour,
                    backgroundRightDrawable
            );
            this.captionText.setTextColor(rightTextColor);
        }
        if ((0x1cL & dirtyFlags) != 0L) {
            // valueText and captionText take the left and right percentage strings, the same views
            // whose colors were set above.
            TextViewBindingAdapter.setText(this.titleText, text);
            TextViewBindingAdapter.setText(this.valueText, leftPercent);
            TextViewBindingAdapter.setText(this.captionText, rightPercent);
            TextViewBindingAdapter.setText(this.footerText, footerStr);
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            // Both bars share one visibility, taken from the guide step.
            this.leftBar.setVisibility(guideVisible);
            this.rightBar.setVisibility(guideVisible);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only value changes (field id 0) from the two observed LiveData mark bits 0x1 and 0x2;
        // other ids return false and trigger no rebind.
        switch (localFieldId) {
            case 0:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }
                return true;
            case 1:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 2L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable GuideViewModel guideViewModel) {
        this.mItem = guideViewModel;
        synchronized (this) {
            // Bit 0x8 is in all three compute masks, so a new view model recomputes the selection,
            // the guide bars and the text.
            this.dirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(33);
        requestRebind();
    }

    @Override
    public void setItemIndex(int index) {
        this.mItemIndex = index;
        synchronized (this) {
            // Bit 0x4 is in masks 0x1d and 0x1c but not 0x1a, so a new index refreshes the
            // selection and text while the guide bars keep their state.
            this.dirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(17);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (17 == variableId) {
            // The value must be a non-null Integer; unboxing a null throws NullPointerException.
            setItemIndex((Integer) variable);
        } else if (33 == variableId) {
            setItem((GuideViewModel) variable);
        } else {
            // Unknown ids return false so the caller knows this layout has no such variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR replaces pending bits with 0x10, which alone already
            // triggers every compute and apply step.
            this.dirtyFlags = 16L;
        }
        requestRebind();
    }
}
