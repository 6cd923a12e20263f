/*
 * Binds the freeze-frame screen to a FreezeFrameFragment and handles its three buttons. The
 * constructor creates IndexedClickListener objects numbered 1 for back, 2 for save and 3 for
 * rotate. executeBindings attaches them to the left, center and right buttons on a full
 * invalidation, and onItemClick dispatches on the number. Back clears the view model's loading
 * flag and pops the back stack. Save calls saveFreezeFrame, or asks for storage permission first,
 * and logs events for hot stickers. Rotate animates the frozen image a quarter turn
 * counter-clockwise, scaled so it fits its bounds.
 */
package app.databinding;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentActivity;

import app.bratanix.FreezeFrameAnimatorListener;
import app.bratanix.FreezeFrameResultListener;
import app.sticker.download.BrataNixElement;
import app.permission.PermissionRequester;
import app.lucky.ui.click.IndexedClickListener;

import com.camera.photoeditor.camera.FreezeFrameFragment;
import com.camera.photoeditor.camera.FreezeFrameView;
import com.camera.photoeditor.camera.BrataNixListFragment;

import java.util.Collections;

import photo.collage.cn.R;

public class FragmentFreeframeBinding extends FreezeFrameBinding implements IndexedClickListener.OnItemClickListener {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slots 4 to 10 hold views that have no bindings; slots 0 to 3 are the root and the three
    // buttons, which is why mapBindings is asked for 11 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.freeze_image, 4);
    sViewsWithIds.put(R.id.top_panel, 5);
    sViewsWithIds.put(R.id.bottom_panel, 6);
    sViewsWithIds.put(R.id.btn_back_text, 7);
    sViewsWithIds.put(R.id.btn_rotate_text, 8);
    sViewsWithIds.put(R.id.freeze_frame_mask, 9);
    sViewsWithIds.put(R.id.freeze_frame_progressbar, 10);
  }

  public long dirtyFlags = -1L;

  @Nullable
  public final View.OnClickListener backClickListener;

  @Nullable
  public final View.OnClickListener rotateClickListener;

  @Nullable
  public final View.OnClickListener saveClickListener;

  public FragmentFreeframeBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills 11 slots, which the private constructor casts by position; a type that
    // does not match its slot throws ClassCastException.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }

  private FragmentFreeframeBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (android.view.View) bindings[6], (android.widget.Button) bindings[1], (android.widget.TextView) bindings[7], (android.widget.Button) bindings[3], (android.widget.TextView) bindings[8], (android.widget.Button) bindings[2], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.view.View) bindings[9], (android.widget.ProgressBar) bindings[10], (com.camera.photoeditor.camera.FreezeFrameView) bindings[4], (android.view.View) bindings[5]
        );
    this.leftButton.setTag(null);
    this.rightButton.setTag(null);
    this.centerButton.setTag(null);
    this.rootLayout.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // The numbers 1, 2 and 3 are the sourceId values that onItemClick dispatches on; they are not
    // slot numbers.
    this.backClickListener = new IndexedClickListener(this, 1);
    this.saveClickListener = new IndexedClickListener(this, 2);
    this.rotateClickListener = new IndexedClickListener(this, 3);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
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
    if (14 == variableId) {
      setFragment((FreezeFrameFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFragment(@Nullable FreezeFrameFragment fragment) {
    this.mFragment = fragment;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(14);
    requestRebind();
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
    // Only a full invalidation attaches listeners: the left button gets back (1), the right gets
    // rotate (3) and the center gets save (2).
    if ((dirtyFlags & 0x2L) != 0) {
      this.leftButton.setOnClickListener(backClickListener);
      this.rightButton.setOnClickListener(rotateClickListener);
      this.centerButton.setOnClickListener(saveClickListener);
    }
  }

  @Override
  public final void onItemClick(int sourceId, View callbackArg_0) {
      int viewId;
      viewId = sourceId;
      boolean hasFragment = false;
      FreezeFrameFragment fragment = this.mFragment;

      hasFragment = (fragment) != (null);
      if (hasFragment) {

          if (viewId == 1) {
            // analytics parameters; the map is not used further
            Collections.singletonMap("feature", "back");
            // The loading flag is cleared before the pop; requireActivity throws
            // IllegalStateException if the fragment is not attached.
            fragment.getViewModel().isLoading().setValue(Boolean.FALSE);
            FragmentActivity activity = fragment.requireActivity();
            activity.getSupportFragmentManager().popBackStack();
          }
          else if (viewId == 2) {
            // With no frozen bitmap nothing is saved, yet the sticker logging below still runs.
            if (fragment.getFrozenBitmap() != null) {
              // One requester checks the permission and a second one requests it; when permission
              // is missing, the outcome goes to FreezeFrameResultListener and errors go to the
              // RxJava missing-onError handler.
              if (!new PermissionRequester(fragment).isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
                new PermissionRequester(fragment).request("android.permission.WRITE_EXTERNAL_STORAGE")
                    .subscribe(new FreezeFrameResultListener<>(fragment), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
              } else {
                fragment.saveFreezeFrame();
              }
            }
            BrataNixElement sticker = fragment.getViewModel().getResultHolder();
            // The third-party event is logged only together with the hot event, never on its own.
            if (sticker != null && BrataNixListFragment.isHotSticker(sticker)) {
              BrataNixListFragment.logHotEvent("bratanix_hot_output", sticker);
              if (BrataNixListFragment.isThirdPartySticker(sticker)) {
                BrataNixListFragment.logHotEvent("bratanix_hot_3rd_output", sticker);
              }
            }
          }
          else if (viewId == 3) {
            // analytics parameters; the map is not used further
            Collections.singletonMap("feature", "rotate");
            FreezeFrameView freezeView = ((FreezeFrameBinding) fragment.getBinding()).freezeImage;
            // The view must report getFrozen false and hold a bitmap; otherwise a rotate click
            // does nothing.
            if (!freezeView.getFrozen() && freezeView.getBitmap() != null) {
              float newRotation = freezeView.getRotation() - 90.0F;
              float width = freezeView.getWidth();
              float height = freezeView.getHeight();
              float scale;
              // a quarter turn scales the view down so it still fits its bounds
              if ((int) newRotation % 180 == 0) {
                scale = 1.0F;
              } else {
                // Using the smaller of width/height and height/width gives a factor of at most 1,
                // whichever side is longer; a square view keeps 1.
                float widthRatio = width / height;
                scale = height / width;
                if (widthRatio < scale) {
                  scale = widthRatio;
                }
              }
              // Rotation and both scale axes animate together from their current values to the
              // targets over 300 ms.
              AnimatorSet set = new AnimatorSet();
              ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(freezeView, "rotation",
                  new float[]{freezeView.getRotation(), newRotation});
              ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(freezeView, "scaleX",
                  new float[]{freezeView.getScaleX(), scale});
              ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(freezeView, "scaleY",
                  new float[]{freezeView.getScaleY(), scale});
              set.playTogether(rotationAnimator, scaleXAnimator, scaleYAnimator);
              set.setDuration(300L);
              set.addListener(new FreezeFrameAnimatorListener(freezeView, set));
              set.start();
            }
          }
      }
  }
}
