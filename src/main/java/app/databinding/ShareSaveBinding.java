/*
 * Binds a save-and-share screen. The constructor maps 19 view slots into `EditSaveBinding`,
 * creates five indexed click listeners and schedules a full bind. Setters store the fragment or
 * the save-state view model and raise dirty bits. `executeBindings` attaches the listeners on a
 * full bind and, when the view model or its save-message `LiveData` changed, re-registers that
 * `LiveData` and copies its value into `progressText`. Clicks return through `onItemClick` by
 * position and use the fragment stored at click time to finish the activity, return to
 * `MainActivity` or share to one of three targets.
 */
package app.databinding;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.camera.photoeditor.PhotoApplication;
import com.camera.photoeditor.edit.ui.save.EditSaveFragment;
import com.camera.photoeditor.widget.CircleLoadingView;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;
import com.umeng.analytics.MobclickAgent;

import java.util.Objects;

import app.editor.save.SaveStateViewModel;
import app.lucky.ui.click.IndexedClickListener;
import app.share.ShareTargets;
import app.template.editstate.SaveBitmapViewModel;
import photo.collage.cn.R;
import photo.collage.cn.main.MainActivity;

public class ShareSaveBinding extends EditSaveBinding implements IndexedClickListener.OnItemClickListener {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 7);
        sViewsWithIds.put(R.id.action_title_group, 8);
        sViewsWithIds.put(R.id.bg_title, 9);
        sViewsWithIds.put(R.id.save_loading_view, 10);
        sViewsWithIds.put(R.id.img_preview, 11);
        sViewsWithIds.put(R.id.share_layout, 12);
        sViewsWithIds.put(R.id.text_share_friends, 13);
        sViewsWithIds.put(R.id.tv_share_more, 14);
        sViewsWithIds.put(R.id.tv_wx_circle, 15);
        sViewsWithIds.put(R.id.tv_wx_friends, 16);
        sViewsWithIds.put(R.id.action_group, 17);
        sViewsWithIds.put(R.id.ad_content, 18);
    }

    @NonNull
    public final RelativeLayout mboundView0;
    @Nullable
    public final View.OnClickListener mCallback16;
    @Nullable
    public final View.OnClickListener mCallback15;
    @Nullable
    public final View.OnClickListener mCallback13;
    @Nullable
    public final View.OnClickListener mCallback17;
    @Nullable
    public final View.OnClickListener mCallback14;
    /**
     * Bits: 0x1 save message changed, 0x2 fragment set, 0x8 view model set, 0x10 full rebind. The
     * constructor replaces -1 with 0x10.
     */
    public long mDirtyFlags = -1L;

    public ShareSaveBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout's views are collected before the superclass constructor receives them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }

    private ShareSaveBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument, 1, reserves one observed-field slot, used below as local field 0 for
        // the save-message `LiveData`.
        super(bindingComponent, root, 1, (Group) bindings[17], (Group) bindings[8], (FrameLayout) bindings[18], (View) bindings[9], (TextView) bindings[3],
                (ImageView) bindings[4], (ImageView) bindings[5], (ImageView) bindings[6], (ImageView) bindings[1], (ImageView) bindings[11],
                (TextView) bindings[2], (CircleLoadingView) bindings[10], (ConstraintLayout) bindings[12], (TextView) bindings[13],
                (ConstraintLayout) bindings[7], (TextView) bindings[14], (TextView) bindings[15], (TextView) bindings[16]);
        this.titleView.setTag(null);
        this.backIcon.setTag(null);
        this.doneIcon.setTag(null);
        this.shareIcon.setTag(null);
        this.saveIcon.setTag(null);
        this.progressText.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Positions match the views wired in `executeBindings`: 1 `saveIcon`, 2 `titleView`, 3
        // `backIcon`, 4 `doneIcon`, 5 `shareIcon`.
        mCallback16 = new IndexedClickListener(this, 4);
        mCallback15 = new IndexedClickListener(this, 3);
        mCallback13 = new IndexedClickListener(this, 1);
        mCallback17 = new IndexedClickListener(this, 5);
        mCallback14 = new IndexedClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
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
        boolean variableSet = true;
        // Ids 14 and 33 are the ids the fragment and view-model setters announce. Id 5 goes to
        // `setUiState`, and any other id returns false.
        if (14 == variableId) {
            setFragment((EditSaveFragment) variable);
        }
        else if (5 == variableId) {
            setUiState((SaveBitmapViewModel) variable);
        }
        else if (33 == variableId) {
            setViewModel((SaveStateViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable EditSaveFragment fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            // A new fragment alone changes no view: 0x2 & 0x19 and 0x2 & 0x10 are both 0, so the
            // next bind only clears the bit, and clicks read `mFragment` directly.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void setUiState(@Nullable SaveBitmapViewModel uiState) {
    }

    @Override
    public void setViewModel(@Nullable SaveStateViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x8 lies inside the 0x19 mask, so the next bind calls `getSaveMessage` on the new
            // view model and moves the observation onto its `LiveData`.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(33);
        requestRebind();
    }

    private boolean onChangeViewModelSaveMessage(LiveData<String> viewModelSaveMessage, int fieldId) {
        switch (fieldId) {
            // `LiveData` change notifications arrive with field id 0. Setting 0x1 and returning
            // true makes the binding request a rebind.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the single slot reserved in the constructor.
            case 0 :
                return onChangeViewModelSaveMessage((LiveData<String>) object, fieldId);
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
        SaveStateViewModel viewModel = mViewModel;
        String viewModelSaveMessageGetValue = null;
        LiveData<String> viewModelSaveMessage = null;

        // 0x19 = 0x10 | 0x8 | 0x1. Example: a newly posted message sets only 0x1, 0x1 & 0x19 =
        // 0x1, so the text refreshes while the listener block below, gated on 0x10, is skipped.
        if ((dirtyFlags & 0x19L) != 0) {
            if (viewModel != null) {
                viewModelSaveMessage = viewModel.getSaveMessage();
            }
            // Runs even when `viewModel` is null; registering null drops the observer of the
            // previous `LiveData` in slot 0.
            updateLiveDataRegistration(0, viewModelSaveMessage);

            if (viewModelSaveMessage != null) {
                viewModelSaveMessageGetValue = viewModelSaveMessage.getValue();
            }
        }
        // Listeners are attached only on a full rebind because they never change; each reads the
        // fragment when clicked.
        if ((dirtyFlags & 0x10L) != 0) {
            this.titleView.setOnClickListener(mCallback14);
            this.backIcon.setOnClickListener(mCallback15);
            this.doneIcon.setOnClickListener(mCallback16);
            this.shareIcon.setOnClickListener(mCallback17);
            this.saveIcon.setOnClickListener(mCallback13);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.progressText, viewModelSaveMessageGetValue);
        }
    }

    @Override
    public final void onItemClick(int position, View v) {
        // Read once, so each case tests and uses the same reference.
        EditSaveFragment fragment = mFragment;
        boolean hasFragment = false;
        boolean fragmentJavaLangObjectNull_1 = false;

        switch (position) {
            case 1: {
                fragmentJavaLangObjectNull_1 = (fragment) != (null);
                if (fragmentJavaLangObjectNull_1) {
                    // `requireActivity` throws `IllegalStateException` if the fragment is not
                    // attached to an activity.
                    fragment.requireActivity().finish();
                }
                break;
            }
            case 2: {
                hasFragment = (fragment) != (null);
                if (hasFragment) {
                    Objects.requireNonNull(fragment);
                    java.util.Map<String, String> params = java.util.Collections.emptyMap();
                    // The same event name and empty parameter map go to both analytics agents
                    // before navigating.
                    FlurryAgent.logEvent("pic_close_click", params);
                    FlurryEventRecordStatus recordStatus = FlurryEventRecordStatus.kFlurryEventRecorded;
                    PhotoApplication application = PhotoApplication.instance;
                    MobclickAgent.onEvent(PhotoApplication.getInstance().getApplicationContext(), "pic_close_click", params);
                    Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
                    intent.putExtra("extra_from", "save_photo");
                    // With `CLEAR_TOP`, a `MainActivity` already in the task is brought forward
                    // and the activities above it are closed, instead of a new one being stacked.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    fragment.startActivity(intent);
                    // `getActivity` can return null, so it is checked before finishing.
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                    System.gc();
                }
                break;
            }
            case 3: {
                hasFragment = (fragment) != (null);
                if (hasFragment) {
                    // Positions 3, 4 and 5 differ only in the `ShareTargets` constant passed to
                    // `shareTo`.
                    fragment.shareTo(ShareTargets.DEFAULT_TARGET);
                }
                break;
            }
            case 4: {
                fragmentJavaLangObjectNull_1 = (fragment) != (null);
                if (fragmentJavaLangObjectNull_1) {
                    fragment.shareTo(ShareTargets.FIRST_TARGET);
                }
                break;
            }
            case 5: {
                hasFragment = (fragment) != (null);
                if (hasFragment) {
                    fragment.shareTo(ShareTargets.SECOND_TARGET);
                }
                break;
            }
        }
    }
}
