package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.home.HomeViewModel;
import com.camera.photoeditor.ui.home.template.TemplatesBiggerFragment;
import com.camera.photoeditor.widget.round.RoundedConstraintLayout;

/**
 * Bigger templates screen (fragment_templates_bigger): toolbar buttons, card, list, refresh layout and texts.
 */
public class TemplatesBiggerBinding2 extends TemplatesBiggerBinding {
  /** Bit 0x1 marks a full rebind; variables use the bits after it. */
  public long mDirtyFlags = -1L;

  public TemplatesBiggerBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, null));
  }

  private TemplatesBiggerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[2], (ConstraintLayout) bindings[3], (RoundedConstraintLayout) bindings[4], (RecyclerView) bindings[5], (SwipeRefreshLayout) bindings[6], (TextView) bindings[7], (TextView) bindings[8]);
    // Slot 0 is the root (tag layout/fragment_templates_bigger_0); the other slots are found by their binding_N tags.
    for (Object view : bindings) {
      ((View) view).setTag(null);
    }
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (14 == variableId) {
      setFragment((TemplatesBiggerFragment) variable);
    } else if (33 == variableId) {
      setViewModel((HomeViewModel) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setFragment(@Nullable TemplatesBiggerFragment fragment) {
    this.mFragment = fragment;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(14);
    requestRebind();
  }

  @Override
  public void setViewModel(@Nullable HomeViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(33);
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Nothing in this layout is bound to an expression, so a pass only clears the flags.
   */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
