/*
 * Binds the beauty inside screen's layout to a BeautyInsideFragment. The constructor maps the
 * inflated views, creates two IndexedClickListener objects numbered 1 and 2, and marks everything
 * dirty. executeBindings attaches those listeners to the back and confirm buttons while a full
 * invalidation is pending. onItemClick then sends number 1 to the fragment's onHide and number 2
 * to its onShow. dirtyFlags, guarded by synchronizing on this, is the state shared between the
 * setters and executeBindings, and the fragment itself is read only at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.lucky.ui.click.IndexedClickListener;

import com.camera.photoeditor.edit.ui.beauty.BeautyInsideFragment;

import photo.collage.cn.R;

public class FragmentBeautyInsideBinding extends BeautyInsideBinding implements IndexedClickListener.OnItemClickListener {
  /**
   * Maps the layout ids of views that have no bindings to their slot in the bindings array; slots
   * 0 to 2 are the root and the two image buttons, so mapBindings needs 8 slots to reach slot 7.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bg_touch, 3);
    sViewsWithIds.put(R.id.ad_container, 4);
    sViewsWithIds.put(R.id.beauty_inside_image, 5);
    sViewsWithIds.put(R.id.beauty_seek_bar, 6);
    sViewsWithIds.put(R.id.beauty_inside_type, 7);
  }

  /**
   * Starts with every bit set so a binding counts as pending even before invalidateAll runs;
   * executeBindings resets it to zero under the lock.
   */
  public long dirtyFlags = -1L;

  /**
   * Numbered 1, so onItemClick routes it to onHide; executeBindings attaches it to backButton.
   */
  @Nullable
  public final View.OnClickListener fragmentClickListener;

  @Nullable
  public final View.OnClickListener beautySaveClickListener;

  /**
   * mapBindings walks root and fills an 8-slot array, placed by sViewsWithIds and the layout's
   * tags, which the private constructor then casts.
   */
  public FragmentBeautyInsideBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private FragmentBeautyInsideBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast must match the view type in that slot, for example slot 5 the zoom image view and
    // slot 6 the seek bar; a mismatch throws ClassCastException here.
    super(bindingComponent, root, 0, (android.widget.FrameLayout) bindings[4], (com.camera.photoeditor.edit.opengl.GLZoomImageView) bindings[5], (android.widget.TextView) bindings[7], (com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar) bindings[6], (android.view.View) bindings[3], (androidx.appcompat.widget.AppCompatImageView) bindings[1], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        );
    this.backButton.setTag(null);
    this.insideBg.setTag(null);
    this.confirmButton.setTag(null);
    // Storing this under the dataBinding tag lets the binding be looked up again from the root
    // view.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    this.fragmentClickListener = new IndexedClickListener(this, 1);
    this.beautySaveClickListener = new IndexedClickListener(this, 2);
    // Runs last, after both listeners exist, so the first executeBindings pass has non-null
    // listeners to attach.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the only bit executeBindings() tests. The 0x1 bit set by setFragment is recorded but changes no
        // view here.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True whenever any bit is set, including the 0x1 bit from setFragment.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 14 is the fragment variable id; any other id returns false so the caller knows this layout
    // has no such variable.
    if (14 == variableId) {
      // A value that is not a BeautyInsideFragment throws ClassCastException here.
      setFragment((BeautyInsideFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFragment(@Nullable BeautyInsideFragment fragment) {
    this.mFragment = fragment;
    synchronized(this) {
      // OR keeps a pending 0x2 from invalidateAll, so setting the fragment before the first pass
      // does not cancel listener attachment.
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
    // Copying and clearing the flags under the lock means a setter running during this pass marks
    // fresh work instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Listeners are attached only after a full invalidation. onItemClick reads this.mFragment at
    // click time, so a new fragment needs no rebinding.
    if ((dirtyFlags & 0x2L) != 0) {
      this.backButton.setOnClickListener(fragmentClickListener);
      this.confirmButton.setOnClickListener(beautySaveClickListener);
    }
  }

  @Override
  public final void onItemClick(int sourceId, View callbackArg_0) {
      int viewId;
      viewId = sourceId;
      boolean hasFragment = false;
      // With no fragment set, every click does nothing.
      BeautyInsideFragment fragment = this.mFragment;

      hasFragment = (fragment) != (null);
      if (hasFragment) {

          // Example: a tap on backButton arrives with sourceId 1 and calls onHide, and
          // confirmButton arrives with 2 and calls onShow; any other number is ignored.
          if (viewId == 1) {
          BeautyInsideFragment fragmentOnHide = this.mFragment;
          boolean fragmentJavaLangObjectNull_1 = false;

          fragmentJavaLangObjectNull_1 = (fragmentOnHide) != (null);
          if (fragmentJavaLangObjectNull_1) {
              fragmentOnHide.onHide();
          }
          }
          else if (viewId == 2) {
          BeautyInsideFragment fragmentOnShow = this.mFragment;
          boolean fragmentJavaLangObjectNull_2 = false;

          fragmentJavaLangObjectNull_2 = (fragmentOnShow) != (null);
          if (fragmentJavaLangObjectNull_2) {
              fragmentOnShow.onShow();
          }
          }
      }
  }
}
