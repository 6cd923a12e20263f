/*
 * Builds the navigation host binding from a root view. mapBindings fills two slots: the root
 * layout at 0 and, through sViewsWithIds, the nav host frame at 1. The root is tagged with this
 * binding and marked dirty. executeBindings only clears that flag, and the editor state is
 * accepted but never bound, so no view changes come from it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.template.TemplateEditViewModel;
import photo.collage.cn.R;

public class NavHostBindingImpl extends NavHostBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.nav_host_fragment, 1);
  }

  public long mDirtyFlags = -1L;

  public NavHostBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
    this(component, root, mapBindings(component, root, 2, null, sViewsWithIds));
  }

  private NavHostBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
    super(component, root, 0, (ConstraintLayout) bindings[0], (FrameLayout) bindings[1]);
    rootLayout.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 2 is the only flag set here; it is only ever checked for being non-zero.
      mDirtyFlags = 2L;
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
    boolean variableSet = true;
    // Returns true for id 33 even though nothing is kept, and false for any other id.
    if (33 == variableId) {
      // the variable is only type-checked; nothing is bound to it
      TemplateEditViewModel editorState = (TemplateEditViewModel) variable;
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Empty body: the argument is dropped, and no dirty bit or rebind is requested.
   */
  @Override
  public void setEditorState(@Nullable TemplateEditViewModel editorState) {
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
