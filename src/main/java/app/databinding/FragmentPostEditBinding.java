/*
 * Binds a layout of seventeen views. Seven clickable views route through IndexedClickListener into
 * onItemClick, which acts on the PostEditFragment given to setPostEdit. A Boolean LiveData given
 * to setStatus shows mboundView6 and hides iconImage and labelText, or the reverse. setStatus
 * registers the LiveData in observable slot 0, so each value change reaches onFieldChange, sets
 * dirty bit 0x1 and asks for a rebind. executeBindings takes and clears the dirty bits under the
 * lock. It recomputes visibilities when bit 0x1 or the full-rebind bit 0x8 is set, and attaches
 * the click listeners only on a full rebind. The postItem variable is accepted but stores nothing.
 */
package app.databinding;

import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.fragment.FragmentKt;

import com.camera.photoeditor.PhotoApplication;
import com.camera.photoeditor.ui.main.PhotoPickActivity;

import app.bitmap.NavigationUtils;
import app.bitmap.ToastHolder;
import app.coin.CoinManager;
import app.coin.CoinViewModel;
import app.collage.pool.Counter;
import app.download.DownloadManager2;
import app.editor.post.PostCategory;
import app.lucky.ui.click.IndexedClickListener;
import app.post.repository.PostViewModel;

import photo.collage.cn.R;

public class FragmentPostEditBinding extends PostEditBinding implements
  IndexedClickListener.OnItemClickListener {

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Slots 11 to 16 hold views found by id. Slots 1 to 10 are filled from the views' binding
    // tags, and slot 0 is the root, which gives the 17 slots passed to mapBindings.
    sViewsWithIds.put(R.id.bg_title, 11);
    sViewsWithIds.put(R.id.tv_describe, 12);
    sViewsWithIds.put(R.id.tv_category, 13);
    sViewsWithIds.put(R.id.tv_post, 14);
    sViewsWithIds.put(R.id.tv_post_cost, 15);
    sViewsWithIds.put(photo.collage.cn.R.id.progress, 16);
  }

  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  /**
   * Shown when status is true and hidden otherwise, the inverse of iconImage and labelText.
   */
  @NonNull
  public final android.widget.ImageView mboundView6;

  // listeners
  @Nullable
  public final android.view.View.OnClickListener mCallback1;
  @Nullable
  public final android.view.View.OnClickListener mCallback2;
  @Nullable
  public final android.view.View.OnClickListener mCallback3;
  @Nullable
  public final android.view.View.OnClickListener mCallback4;
  @Nullable
  public final android.view.View.OnClickListener mCallback5;
  @Nullable
  public final android.view.View.OnClickListener mCallback6;
  @Nullable
  public final android.view.View.OnClickListener mCallback7;

  public FragmentPostEditBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
    @NonNull android.view.View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
  }

  private FragmentPostEditBinding(androidx.databinding.DataBindingComponent bindingComponent,
    android.view.View root, Object[] bindings) {
    // The 1 sizes the observable-field slots; slot 0 is the one setStatus registers and
    // onFieldChange handles.
    super(bindingComponent, root, 1
      // views
      , (com.camera.photoeditor.widget.round.RoundImageView) bindings[10]
      , (android.view.View) bindings[11]
      , (android.widget.ImageView) bindings[3]
      , (android.widget.ImageView) bindings[1]
      , (com.camera.photoeditor.widget.round.RoundImageView) bindings[5]
      , (android.widget.ProgressBar) bindings[16]
      , (android.widget.TextView) bindings[4]
      , (com.camera.photoeditor.edit.ui.post.widget.TextSelectView) bindings[9]
      , (android.widget.TextView) bindings[13]
      , (com.camera.photoeditor.edit.ui.post.widget.CoinTickerView) bindings[2]
      , (com.camera.photoeditor.edit.ui.post.widget.TextSelectView) bindings[7]
      , (android.widget.TextView) bindings[12]
      , (android.widget.TextView) bindings[14]
      , (android.widget.TextView) bindings[15]
      , (com.camera.photoeditor.edit.ui.post.widget.TextSelectView) bindings[8]
    );
    this.coverImage.setTag(null);
    this.iconImage.setTag(null);
    this.previewImage.setTag(null);
    this.ivPhoto.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView6 = (android.widget.ImageView) bindings[6];
    this.mboundView6.setTag(null);
    this.coinTicker.setTag(null);
    this.tvBusiness.setTag(null);
    this.tvBusiness.setTag(null);
    this.tvDating.setTag(null);
    this.tvSocial.setTag(null);
    // Storing the binding under the dataBinding key lets it be found again from the root view.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // listeners
    mCallback7 = new IndexedClickListener(this, 7);
    // The listeners are built before invalidateAll, so they exist when the first bind attaches
    // them. Each one is created once and reused for the binding's whole life.
    mCallback5 = new IndexedClickListener(this, 5);
    mCallback3 = new IndexedClickListener(this, 3);
    mCallback1 = new IndexedClickListener(this, 1);
    mCallback6 = new IndexedClickListener(this, 6);
    mCallback4 = new IndexedClickListener(this, 4);
    mCallback2 = new IndexedClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x8 marks a full rebind. Since 0x8 & 0x9 is nonzero, the next executeBindings both
      // sets the visibilities and attaches all seven listeners.
      mDirtyFlags = 0x8L;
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
    // Variable ids 14, 15 and 9 are handled. Any other id leaves the binding untouched and returns
    // false, and a value of the wrong type fails the cast.
    if (14 == variableId) {
      setPostEdit((com.camera.photoeditor.edit.ui.post.PostEditFragment) variable);
    } else if (15 == variableId) {
      setStatus((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) variable);
    } else if (9 == variableId) {
      setPostItem((CoinViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPostEdit(@Nullable com.camera.photoeditor.edit.ui.post.PostEditFragment postEdit) {
    this.mPostEdit = postEdit;
    synchronized (this) {
      // Bit 0x2 is never tested in executeBindings. The click handlers read mPostEdit at click
      // time, so a new fragment takes effect without rebinding any view.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  public void setStatus(@Nullable androidx.lifecycle.MutableLiveData<java.lang.Boolean> status) {
    // Registration comes first, so slot 0 stops observing any earlier LiveData and observes the
    // new one, or nothing for null, before the new one is stored.
    updateLiveDataRegistration(0, status);
    this.mStatus = status;
    synchronized (this) {
      // Bit 0x1 alone runs only the visibility block: 0x1 & 0x9 is nonzero but 0x1 & 0x8 is zero,
      // so the listeners are not reattached.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  public void setPostItem(@Nullable CoinViewModel postItem) {
    // the layout binds nothing from this variable
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        // Returning true tells the base class the binding is dirty and needs a rebind. No other
        // slot exists, since the superclass was given 1.
        return onChangeStatus((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeStatus(androidx.lifecycle.MutableLiveData<java.lang.Boolean> status, int fieldId) {
    // field id 0 means the whole value changed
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
    synchronized (this) {
      // Flags are copied and reset under the lock. A change that arrives during this pass sets
      // fresh bits and schedules the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean statusValue = null;
    int boundView6Visibility = 0;
    // mStatus is read once into a local, so the whole pass uses the same LiveData even if
    // setStatus runs meanwhile.
    androidx.lifecycle.LiveData<java.lang.Boolean> status = mStatus;
    int labelVisibility = 0;
    boolean statusOn = false;

    if ((dirtyFlags & 0x9L) != 0) {

        // A null LiveData or a null value unboxes to false, which shows iconImage and labelText
        // and hides mboundView6.
        if (status != null) {
          // read status.getValue()
          statusValue = status.getValue();
        }

        // read androidx.databinding.ViewDataBinding.safeUnbox(status.getValue())
        statusOn = androidx.databinding.ViewDataBinding.safeUnbox(statusValue);
      if((dirtyFlags & 0x9L) != 0) {
        if(statusOn) {
            dirtyFlags |= 0x20L;
            dirtyFlags |= 0x80L;
        }
        else {
            dirtyFlags |= 0x10L;
            dirtyFlags |= 0x40L;
        }
      }

        // read androidx.databinding.ViewDataBinding.safeUnbox(status.getValue()) ? View.GONE : View.VISIBLE
        labelVisibility = ((statusOn) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        // read androidx.databinding.ViewDataBinding.safeUnbox(status.getValue()) ? View.VISIBLE : View.GONE
        boundView6Visibility = ((statusOn) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // The listeners never change, so they are set only on a full rebind, such as the first one
    // after the constructor.
    if ((dirtyFlags & 0x8L) != 0) {
      this.coverImage.setOnClickListener(mCallback7);
      this.previewImage.setOnClickListener(mCallback1);
      this.ivPhoto.setOnClickListener(mCallback3);
      this.tvBusiness.setOnClickListener(mCallback6);
      this.coinTicker.setOnClickListener(mCallback2);
      this.tvDating.setOnClickListener(mCallback4);
      this.tvSocial.setOnClickListener(mCallback5);
    }
    if ((dirtyFlags & 0x9L) != 0) {
      // iconImage and labelText share labelVisibility, so they always show or hide together.
      this.iconImage.setVisibility(labelVisibility);
      this.mboundView6.setVisibility(boundView6Visibility);
      this.labelText.setVisibility(labelVisibility);
    }
  }

  /**
   * sourceId is the index given in the constructor: 1 previewImage, 2 coinTicker, 3
   * ivPhoto, 4 tvDating, 5 tvSocial, 6 tvBusiness, 7 coverImage. Every
   * case does nothing while no fragment is set.
   */
  @Override
  public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        // fragment
        com.camera.photoeditor.edit.ui.post.PostEditFragment mPostEditFragment = mPostEdit;
        // fragment != null
        boolean hasPostEditFragment = false;
        // fragment != null
        hasPostEditFragment = (mPostEditFragment) != (null);
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        if(hasPostEditFragment) {
          // close the activity when there is nothing to navigate up to
          if (!FragmentKt.findNavController(mPostEditFragment).navigateUp()) {
            mPostEditFragment.requireActivity().finish();
          }
        }
        return;
      }
      case 3: {
        // localize variables for thread safety
        // fragment
        com.camera.photoeditor.edit.ui.post.PostEditFragment mPostEditFragment = mPostEdit;
        // fragment != null
        boolean hasPostEditFragment = false;
        // fragment != null
        hasPostEditFragment = (mPostEditFragment) != (null);
        if(hasPostEditFragment) {
          // ignore clicks that come within 800 ms of the last accepted one
          boolean tooFastClick = true;
          // Counter.nextId is a static field used here as the time of the last accepted click.
          // Example: if a click was accepted at 10000 ms, a click at 10500 gives 500 < 800 and is
          // dropped without updating the time. A click at 10900 gives 900 and is accepted.
          if (System.currentTimeMillis() - Counter.nextId >= 800) {
            Counter.nextId = System.currentTimeMillis();
            tooFastClick = false;
          }
          if (tooFastClick) {
            return;
          }
          // The photo picker is started for a result from the fragment. overridePendingTransition
          // then replaces the animations of the transition just started, which is why it must
          // follow the launch.
          PhotoPickActivity.launchForResult(mPostEditFragment, "add photo", "add photo");
          android.app.Activity activity = mPostEditFragment.getActivity();
          activity.overridePendingTransition(R.anim.translate_bottom_in, R.anim.translate_hold);
        }
        return;
      }
      case 5: {
        // localize variables for thread safety
        // fragment
        com.camera.photoeditor.edit.ui.post.PostEditFragment mPostEditFragment = mPostEdit;
        // fragment != null
        boolean hasPostEditFragment = false;
        // fragment != null
        hasPostEditFragment = (mPostEditFragment) != (null);
        if(hasPostEditFragment) {
          // Each category button only switches the fragment's category selection mode; nothing is
          // posted here.
          mPostEditFragment.setSelectCategoryMode(PostCategory.Social);
        }
        return;
      }
      case 7: {
        // localize variables for thread safety
        // fragment
        com.camera.photoeditor.edit.ui.post.PostEditFragment mPostEditFragment = mPostEdit;
        // fragment != null
        boolean hasPostEditFragment = false;
        // fragment != null
        hasPostEditFragment = (mPostEditFragment) != (null);
        if(hasPostEditFragment) {
          android.widget.Toast toast;
          // Checks run in a fixed order and stop at the first failure: no bitmap, then an empty
          // category, then too few coins, then canDownload. Only when all of them pass is the
          // photo posted.
          if (mPostEditFragment.getBitmap() == null) {
            // Cancelling the previous toast held in ToastHolder and storing the new one keeps
            // these messages from stacking, because each one replaces the last.
            android.widget.Toast previousToast = ToastHolder.toast;
            if (previousToast != null) {
              previousToast.cancel();
            }
            toast = android.widget.Toast.makeText(PhotoApplication.getInstance(), "choose photo", Toast.LENGTH_SHORT);
            ToastHolder.toast = toast;
          } else if (mPostEditFragment.getCategory().length() == 0) {
            android.widget.Toast previousToast = ToastHolder.toast;
            if (previousToast != null) {
              previousToast.cancel();
            }
            toast = android.widget.Toast.makeText(PhotoApplication.getInstance(), "choose category", Toast.LENGTH_SHORT);
            ToastHolder.toast = toast;
          } else {
            mPostEditFragment.getEnergyViewModel();
            CoinManager coinManager = CoinManager.instance;
            int costPerAlbum = coinManager.getCostPerPost();
            // Example: with a cost of 10 per post and 7 coins, 7 < 10, so the energy dialog opens
            // and no toast is shown. At exactly 10 coins the check passes.
            if (coinManager.getCoins() < costPerAlbum) {
              mPostEditFragment.showEnergyDialog("Not enough energy");
              return;
            }
            // canDownload(-1) decides between posting and the no-network message. When it allows
            // the post, the method returns before the shared toast.show().
            if (DownloadManager2.getInstance().canDownload(-1)) {
              kotlin.Pair[] params = new kotlin.Pair[2];
              params[0] = new kotlin.Pair<>("type", mPostEditFragment.getCategory());
              params[1] = new kotlin.Pair<>("from", mPostEditFragment.getFragmentFrom());
              kotlin.collections.MapsKt.mapOf(params);
              PostViewModel viewModel = mPostEditFragment.getPostPhotoViewModel();
              // For a category string such as "Dating", the title reads: Is this photo fit for
              // Dating?
              String title = "Is this photo fit for " + mPostEditFragment.getCategory() + '?';
              String category = mPostEditFragment.getCategory();
              android.graphics.Bitmap bitmap = mPostEditFragment.getBitmap();
              // launch the photo post in the view model's scope
              viewModel.editPhoto(title, category, bitmap);
              return;
            }
            String message = NavigationUtils.getStringRes(R.string.unlock_toast_text_failed_no_net);
            android.widget.Toast previousToast = ToastHolder.toast;
            if (previousToast != null) {
              previousToast.cancel();
            }
            toast = android.widget.Toast.makeText(PhotoApplication.getInstance(), message, Toast.LENGTH_SHORT);
            ToastHolder.toast = toast;
          }
          // This line is reached only from the three toast branches, each of which assigned toast.
          // The energy-dialog and posting paths return earlier.
          toast.show();
        }
        return;
      }
      case 4: {
        // fragment
        // localize variables for thread safety
        com.camera.photoeditor.edit.ui.post.PostEditFragment mPostEditFragment = mPostEdit;
        // fragment != null
        boolean hasPostEditFragment = false;
        // fragment != null
        hasPostEditFragment = (mPostEditFragment) != (null);
        if(hasPostEditFragment) {
          mPostEditFragment.setSelectCategoryMode(PostCategory.Dating);
        }
        return;
      }
      case 6: {
        // fragment
        // localize variables for thread safety
        com.camera.photoeditor.edit.ui.post.PostEditFragment mPostEditFragment = mPostEdit;
        // fragment != null
        boolean hasPostEditFragment = false;
        // fragment != null
        hasPostEditFragment = (mPostEditFragment) != (null);
        if(hasPostEditFragment) {
          mPostEditFragment.setSelectCategoryMode(PostCategory.Business);
        }
        return;
      }
      case 2: {
        // localize variables for thread safety
        // fragment
        com.camera.photoeditor.edit.ui.post.PostEditFragment mPostEditFragment = mPostEdit;
        // fragment != null
        boolean hasPostEditFragment = false;
        // fragment != null
        hasPostEditFragment = (mPostEditFragment) != (null);
        if(hasPostEditFragment) {
          // The coin ticker opens the same energy dialog used for a coin shortfall, but with the
          // text Energy instead of Not enough energy.
          mPostEditFragment.showEnergyDialog("Energy");
        }
        return;
      }
      default:
        // Unknown source ids are ignored.
        return;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
