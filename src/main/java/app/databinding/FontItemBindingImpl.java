/*
 * Wires a font item layout whose views are found by id and which has no variables to bind. The
 * constructor maps three views, tags the root with this binding and marks it dirty.
 * executeBindings only clears that flag, since nothing is bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.camera.photoeditor.widget.round.RoundImageView;

import photo.collage.cn.R;

public class FontItemBindingImpl extends FontItemBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Maps view ids to slots in the bindings array: iv_font to slot 1 and border_bg to slot 2,
    // while slot 0 holds the root layout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_font, 1);
    sViewsWithIds.put(R.id.border_bg, 2);
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  public long mDirtyFlags = -1L;

  public FontItemBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
    this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
  }

  private FontItemBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
    // Slot 2 (border_bg) is passed as image and slot 1 (iv_font) as roundImage.
    super(component, root, 0, (ImageView) bindings[2], (RoundImageView) bindings[1]);
    rootLayout = (ConstraintLayout) bindings[0];
    rootLayout.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts every id without storing anything.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }
}
