/*
 * Binds a title string and a callback model to a bar of button, icon and title. Each setter ORs a
 * bit into mDirtyFlags under the object lock and requests a rebind. executeBindings later takes
 * and clears the bits and updates only the views they mark. Clicks on the button and icon come
 * back through onItemClick, which calls whatever model is current at click time.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.edit.menu.EditorCallback;
import app.lucky.ui.click.IndexedClickListener;

public class ActionButtonBindingImpl extends ActionButtonBinding implements IndexedClickListener.OnItemClickListener {

  /**
   * Bit 1 is the title, 2 the model and 4 a full invalidation; the constructor's invalidateAll
   * replaces the initial -1 with 4.
   */
  public long mDirtyFlags = -1L;
  @Nullable
  public final View.OnClickListener clickListener1;
  @Nullable
  public final View.OnClickListener clickListener2;

  public ActionButtonBindingImpl(@Nullable DataBindingComponent component, @NonNull View[] root) {
    this(component, root, mapBindings(component, root, 4, null, null));
  }

  private ActionButtonBindingImpl(DataBindingComponent component, View[] root, Object[] bindings) {
    super(component, root[0], 0, (AppCompatButton) bindings[3], (View) bindings[0],
        (ImageView) bindings[1], (TextView) bindings[2]);
    homeSave.setTag(null);
    divider.setTag(null);
    icon.setTag(null);
    title.setTag(null);
    setRootTag(root);
    // listeners
    clickListener1 = new IndexedClickListener(this, 2);
    // Source id 1 reaches onHide in onItemClick; the button's id 2 above reaches onShow.
    clickListener2 = new IndexedClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Plain assignment: any pending bits are replaced by 4, which executeBindings reads as
      // covering both the listeners and the title.
      mDirtyFlags = 4L;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any id other than 31 or 14 returns false; a value of the wrong type throws
    // ClassCastException at the cast.
    if (31 == variableId) {
      setTitle((String) variable);
    }
    else if (14 == variableId) {
      setFragment((EditorCallback) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFragment(@Nullable EditorCallback model) {
    this.mFragment = model;
    synchronized(this) {
      // Only the model bit changes. The click listeners read this.mFragment when a click happens, so
      // no view needs rebinding for a new model.
      mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(14);
    requestRebind();
  }

  @Override
  public void setTitle(@Nullable String text) {
    this.mTitle = text;
    synchronized(this) {
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(31);
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  // source 2 is the homeSave, source 1 the icon
  @Override
  public final void onItemClick(int sourceId, View view) {
    // Ids other than 1 and 2 do nothing, and a null model makes either click a no-op.
    if (sourceId != 1) {
      if (sourceId == 2) {
        EditorCallback model = this.mFragment;
        if (model != null) {
          model.onShow();
        }
      }
    } else {
      EditorCallback model = this.mFragment;
      if (model != null) {
        model.onHide();
      }
    }
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String text = this.mTitle;
    if ((dirtyFlags & 4L) != 0) {
        this.homeSave.setOnClickListener(clickListener1);
        this.icon.setOnClickListener(clickListener2);
    }
    // Mask 5 is the title bit plus the full-invalidation bit. After setTitle alone the flags are
    // 1, so 1 & 4 is 0 and the listeners are left alone, while 1 & 5 is 1 and the text is set.
    // After setFragment alone the flags are 2, and no view changes.
    if ((dirtyFlags & 5) != 0) {
        TextViewBindingAdapter.setText(this.title, text);
    }
  }
}
