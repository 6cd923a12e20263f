/*
 * Concrete binding for a box-opening dialog layout with no bound variables. The public constructor
 * walks the inflated view tree with mapBindings into a seven-slot array, using sViewsWithIds to
 * place each view by its id, then hands the slots to the superclass and registers itself on the
 * root. The dirty-flag word is guarded by the instance lock: invalidateAll sets it and schedules a
 * rebind, executeBindings only clears it, and hasPendingBindings reports whether it is nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.camera.photoeditor.lucky.view.RotatingImageView;

import photo.collage.cn.R;

public class BoxOpenDialogBinding extends LuckyWheelBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * Starts at -1, with every bit set, so the binding counts as pending even before invalidateAll
   * resets it to 1.
   */
  public long mDirtyFlags = -1;

  public BoxOpenDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private BoxOpenDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are reordered to match the superclass parameter order: slot 6, the animation view,
    // goes first and slot 0 goes third.
    super(bindingComponent, root, 0, (LottieAnimationView) bindings[6], (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[0], (AppCompatButton) bindings[5], (RotatingImageView) bindings[2], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[3]);
    this.root.setTag(null);
    // Tagging the root with this binding lets the binding be looked up later from the view alone.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  static {
        sViewsWithIds.put(R.id.box_open_content, 1);
        sViewsWithIds.put(R.id.iv_boxopen_rotating_light, 2);
        sViewsWithIds.put(R.id.tv_box_open_title, 3);
        sViewsWithIds.put(R.id.tv_box_open_subtitle, 4);
        sViewsWithIds.put(R.id.btn_box_open_ok, 5);
        sViewsWithIds.put(R.id.box_open_animation_view, 6);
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any id but stores nothing, so setting a variable never marks the binding
    // dirty.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
