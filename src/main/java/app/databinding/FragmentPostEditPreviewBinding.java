/*
 * Binds the post-edit preview screen to a PostEditPreviewFragment and an enabled flag, and handles
 * three clicks. The flag hides the rounded layout when true and shows it otherwise. A full
 * invalidation attaches listener 2 (save) to the rounded layout, 3 (post) to rootLayout and 1
 * (back) to the cover image. Back navigates up, and save logs an event and opens SavePhotoActivity
 * with the current save bitmap. Post shows a login dialog, or, for a logged-in user, shows a
 * loading dialog and launches a SendPostTask coroutine with the original bitmap, the current
 * bitmap and the list of edit operations.
 */
package app.databinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;

import app.analytics.event.EventTracker;
import app.community.UserViewModel;
import app.community.SendPostTask;
import app.edit.menu.EditViewModel;
import app.editor.viewmodel.DefaultViewModel;
import app.lucky.ui.click.IndexedClickListener;
import app.bitmap.NavigationUtils;

import com.camera.photoeditor.community.login.LoginDialogFragment;
import com.camera.photoeditor.community.repository.UserInfo;
import com.camera.photoeditor.edit.bean.BitmapInfo;
import com.camera.photoeditor.edit.bean.EditFeatureInfo;
import com.camera.photoeditor.edit.ui.preview.PostEditPreviewFragment;
import com.camera.photoeditor.ui.save.SavePhotoActivity;
import com.camera.photoeditor.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.jvm.internal.Intrinsics;

import photo.collage.cn.R;

public class FragmentPostEditPreviewBinding extends PostEditPreviewBinding implements IndexedClickListener.OnItemClickListener {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 4 to 9 hold views that have no bindings; slots 0 to 3 are the root and the three views
    // whose tags the constructor clears.
    sViewsWithIds.put(R.id.container_scroll, 4);
    sViewsWithIds.put(R.id.bg_pic, 5);
    sViewsWithIds.put(R.id.inspiration_picture, 6);
    sViewsWithIds.put(R.id.iv_save, 7);
    sViewsWithIds.put(R.id.iv_save_post, 8);
    sViewsWithIds.put(R.id.tv_save_post, 9);
  }

  /**
   * The bits are 0x1 for a new fragment, 0x2 for the enabled flag and 0x8 for a full invalidation.
   * executeBindings() also sets 0x10 and 0x20 from the flag's value.
   */
  public long dirtyFlags = -1L;

  /**
   * The root view from slot 0, held apart from rootLayout, which receives the post listener.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout7;

  @Nullable
  public final View.OnClickListener backClickListener;

  @Nullable
  public final View.OnClickListener postClickListener;

  @Nullable
  public final View.OnClickListener saveClickListener;

  public FragmentPostEditPreviewBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills 10 slots, numbered 0 to 9, which the private constructor casts by
    // position.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  private FragmentPostEditPreviewBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (androidx.cardview.widget.CardView) bindings[5], (com.camera.photoeditor.widget.round.RoundedConstraintLayout) bindings[2], (androidx.constraintlayout.widget.ConstraintLayout) bindings[3], (androidx.constraintlayout.widget.ConstraintLayout) bindings[4], (com.camera.photoeditor.inspiration.view.InspirationPictureView) bindings[6], (android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[7], (android.widget.ImageView) bindings[8], (android.widget.TextView) bindings[9]
        );
    this.roundedLayout.setTag(null);
    this.rootLayout.setTag(null);
    this.coverImage.setTag(null);
    this.rootLayout7 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout7.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // The numbers are the sourceId cases in onItemClick: 1 back, 3 post, 2 save; the order of
    // creation does not matter.
    this.backClickListener = new IndexedClickListener(this, 1);
    this.postClickListener = new IndexedClickListener(this, 3);
    this.saveClickListener = new IndexedClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only 0x8 is set, yet visibility is still recomputed, because executeBindings tests the
        // 0xa mask, which contains 0x8.
        dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Variable ids: 14 is the fragment, 20 the enabled flag and 33 the view model; any other id
    // returns false.
    if (14 == variableId) {
      setFragment((PostEditPreviewFragment) variable);
    }
    else if (20 == variableId) {
      // A value that is not a Boolean throws ClassCastException; null is accepted and later
      // unboxes to false.
      setEnabledFlag((Boolean) variable);
    }
    else if (33 == variableId) {
      DefaultViewModel viewModel = (DefaultViewModel) variable;
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFragment(@Nullable PostEditPreviewFragment fragment) {
    this.mFragment = fragment;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(14);
    requestRebind();
  }
  @Override
  public void setEnabledFlag(@Nullable Boolean enabledFlag) {
    this.mEnabled = enabledFlag;
    synchronized(this) {
      // 0x2 lies inside the 0xa mask, so a new flag alone updates visibility on the next pass.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(20);
    requestRebind();
  }
  @Override
  public void setViewModel(@Nullable DefaultViewModel viewModel) {
  }


  @Override
  public final void onItemClick(int sourceId, View callbackArg_0) {
    // Each case reads mFragment at click time and does nothing when it is null.
    switch(sourceId) {
      case 1: {
        boolean fragmentJavaLangObjectNull_1 = false;
        PostEditPreviewFragment fragment_1 = this.mFragment;

        fragmentJavaLangObjectNull_1 = (fragment_1) != (null);
        if (fragmentJavaLangObjectNull_1) {
          NavigationUtils.navigateUp2(fragment_1);
        }
        break;
      }
      case 3: {
        boolean fragmentJavaLangObjectNull_3 = false;
        PostEditPreviewFragment fragment_3 = this.mFragment;

        fragmentJavaLangObjectNull_3 = (fragment_3) != (null);
        if (fragmentJavaLangObjectNull_3) {
          // analytics parameters; the map is not used further
          Collections.singletonMap("from", fragment_3.flurryData.editSaveUploadParams);
          LiveData<UserInfo> liveUserInfo = fragment_3.liveUserInfo;
          // A missing user info and a user who is not logged in both fall through to the login
          // dialog; only the return after launching the task skips it.
          if (liveUserInfo.getValue() != null) {
            UserInfo userInfo = fragment_3.liveUserInfo.getValue();
            if (userInfo.isLogin()) {
              Collections.singletonMap("from", fragment_3.flurryData.editSaveUploadParams);
              fragment_3.loadingDialog = new LoadingDialog();
              // Records when posting began, in milliseconds since the epoch.
              fragment_3.startTime = System.currentTimeMillis();
              Fragment dialogFragment = fragment_3.loadingDialog;
              // show is called only when the dialog is not already added.
              if (dialogFragment != null && !dialogFragment.isAdded()) {
                LoadingDialog loadingDialog = fragment_3.loadingDialog;
                if (loadingDialog != null) {
                  FragmentManager childFragmentManager = fragment_3.getChildFragmentManager();
                  loadingDialog.show(childFragmentManager, "post-edit");
                }
              }
              UserViewModel postViewModel = fragment_3.getPreviewViewModel();
              // Index 0 of the bitmap infos is taken as the original image; an empty list throws
              // here.
              Bitmap originalBitmap = fragment_3.getActivityViewModel().getBitmapInfos().get(0).getBitmap();
              Bitmap currentBitmap = (Bitmap) fragment_3.getActivityViewModel().getCurrentBitmap().getValue();
              EditViewModel activityViewModel = fragment_3.getActivityViewModel();
              ArrayList operations = new ArrayList<>();
              // The index is read through Number, so a null LiveData value throws
              // NullPointerException.
              int currentIndex = ((Number) activityViewModel.getCurrentIndex().getValue()).intValue();
              // operations of every edited step up to the current one
              for (int index = 0; index <= currentIndex; index++) {
                BitmapInfo info = activityViewModel.getBitmapInfos().get(index);
                if (!Intrinsics.areEqual(info.getEditType(), "none")) {
                  operations.add(new EditFeatureInfo(info.getEditType(), info.getOperations()));
                }
              }
              // Launched in the post view model's scope with default start, so the task is tied to
              // that view model's lifetime, not to the fragment's view.
              kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(postViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                  kotlinx.coroutines.CoroutineStart.DEFAULT, new SendPostTask(postViewModel, operations, originalBitmap, currentBitmap));
              return;
            }
          }
          new LoginDialogFragment().show(fragment_3.getChildFragmentManager(), "post-edit");
          Collections.singletonMap("from", "post_preview_page");
          fragment_3.flurryData.loginUploadParams = "post_preview_page";
        }
        break;
      }
      case 2: {
        boolean fragmentJavaLangObjectNull_2 = false;
        PostEditPreviewFragment fragment_2 = this.mFragment;

        fragmentJavaLangObjectNull_2 = (fragment_2) != (null);
        if (fragmentJavaLangObjectNull_2) {
          // analytics parameters; the map is not used further
          Collections.singletonMap("from", fragment_2.flurryData.editSaveUploadParams);
          EventTracker.Companion.logEvent("edit_save_click", kotlin.collections.MapsKt.emptyMap());
          SavePhotoActivity.Companion companion = SavePhotoActivity.Companion;
          FragmentActivity activity = fragment_2.requireActivity();
          // requireActivity throws if the fragment is detached; the bitmap passed is the current
          // edit info's save bitmap.
          companion.launch(activity, fragment_2.getActivityViewModel().getCurrentInfo().getSaveBitmap(), "pic", "home edit");
        }
        break;
      }
    }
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
    // Read once before the flag tests, so the whole pass uses one value even if the setter runs
    // meanwhile.
    Boolean enabledFlag = this.mEnabled;
    // enabledFlag ? View.GONE : View.VISIBLE
    int roundedLayoutVisibility = 0;

    // 0xa is 0x2 plus 0x8, so either a new flag or a full invalidation recomputes visibility; 0x1
    // alone, from setFragment, skips it.
    if ((dirtyFlags & 0xaL) != 0) {
      // safeUnbox turns a null flag into false, so a null flag leaves the rounded layout visible.
      boolean enabledFlagBoolean = ViewDataBinding.safeUnbox(enabledFlag);
      if((dirtyFlags & 0xaL) != 0) {
        if(enabledFlagBoolean) {
            dirtyFlags |= 0x20L;
        }
        else {
            dirtyFlags |= 0x10L;
        }
      }

        roundedLayoutVisibility = ((enabledFlagBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    // Listeners are attached only on a full invalidation; since onItemClick reads mFragment when
    // clicked, setFragment needs no reattachment.
    if ((dirtyFlags & 0x8L) != 0) {
      this.roundedLayout.setOnClickListener(saveClickListener);
      this.rootLayout.setOnClickListener(postClickListener);
      this.coverImage.setOnClickListener(backClickListener);
    }
    if ((dirtyFlags & 0xaL) != 0) {
      this.roundedLayout.setVisibility(roundedLayoutVisibility);
    }
  }
}
