/*
 * Binds the adjust editor layout, which includes an editor_bottom_layout child binding, to an
 * AdjustEditorFragment. setFragment stores the fragment and sets bit 0x1, and invalidateAll sets
 * 0x2. When either bit is set, executeBindings passes the fragment to the child's setConfig and
 * then runs the child's own bindings. invalidateAll, hasPendingBindings and setLifecycleOwner each
 * forward to the child, so the parent and child act as one binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.camera.photoeditor.edit.ui.adjust.AdjustEditorFragment;

import photo.collage.cn.R;

public class FragmentEditorAdjustBinding extends AdjustEditorBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // 8 slots in all; the include is registered under slot 0, the root, and the included layout
    // fills slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(0, 
      new String[] {"editor_bottom_layout"},
      new int[] {1},
      new int[] {R.layout.editor_bottom_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ad_container, 2);
    sViewsWithIds.put(R.id.gl_zoom_view, 3);
    sViewsWithIds.put(R.id.seek_bar, 4);
    sViewsWithIds.put(R.id.menu_recycler_view, 5);
    sViewsWithIds.put(R.id.top_container, 6);
    sViewsWithIds.put(R.id.guideline2, 7);
  }

  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  /**
   * The included bottom layout's binding; invalidateAll, hasPendingBindings and setLifecycleOwner
   * dereference it without a check, so they need slot 1 to be filled.
   */
  @Nullable
  public final ImagePairBinding2 mboundView1;

  /**
   * Starts with every bit set; executeBindings tests 0x3 and resets it to zero.
   */
  public long dirtyFlags = -1L;

  public FragmentEditorAdjustBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private FragmentEditorAdjustBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order is fixed by sViewsWithIds: 2 ad container, 3 zoom view, 7 guideline, 5 menu list,
    // 4 seek bar, 6 top container; a wrong type throws ClassCastException.
    super(bindingComponent, root, 0, (android.widget.FrameLayout) bindings[2], (com.camera.photoeditor.edit.opengl.GLZoomImageView) bindings[3], (androidx.constraintlayout.widget.Guideline) bindings[7], (androidx.recyclerview.widget.RecyclerView) bindings[5], (com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar) bindings[4], (android.view.View) bindings[6]
        );
    this.mboundView1 = (ImagePairBinding2) bindings[1];
    if (this.mboundView1 != null) {
      // Registers the child as a binding contained in this one.
      setContainedBinding(this.mboundView1);
    }
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    // The child is marked dirty too, so a full invalidation also rebinds the bottom layout.
    mboundView1.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the child counts as pending here, because executeBindings always runs the
    // child's bindings.
    if (mboundView1.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (14 == variableId) {
      setFragment((AdjustEditorFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFragment(@Nullable AdjustEditorFragment fragment) {
    this.mFragment = fragment;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(14);
    requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The child is given the same owner, so both bindings share one lifecycle.
    mboundView1.setLifecycleOwner(lifecycleOwner);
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
    AdjustEditorFragment fragment = this.mFragment;
    // 0x3 covers a new fragment (0x1) and a full invalidation (0x2); for example, flags of 0x1
    // after setFragment(null) still pass null to setConfig.
    if ((dirtyFlags & 0x3L) != 0) {
      this.mboundView1.setConfig(fragment);
    }
    // Runs after setConfig so the child binds with the fragment it was just given; it runs on
    // every pass, whatever the flags.
    executeBindingsOn(mboundView1);
  }
}
