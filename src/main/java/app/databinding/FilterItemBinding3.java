/*
 * Binds a filter list item made of a ConstraintLayout root, a rounded image, a colour bar, a name
 * label and a border view. The public constructor maps five slots with the id table and passes
 * them to the private constructor, which tags the root and schedules a first rebind. There are no
 * variables, so executeBindings only clears the dirty bits.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.camera.photoeditor.widget.round.RoundImageView;
import com.camera.photoeditor.widget.round.RoundedConstraintLayout;

import photo.collage.cn.R;

public class FilterItemBinding3 extends FilterItemBindingBase {
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Each layout id gets a slot in the mapped array, and slot 0 is the root, so the four views
    // fill slots 1 to 4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.img_filter, 1);
    sViewsWithIds.put(R.id.bar_color, 2);
    sViewsWithIds.put(R.id.tv_filter_name, 3);
    sViewsWithIds.put(R.id.border_bg, 4);
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  public long mDirtyFlags = -1L;

  public FilterItemBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  // Takes the views mapped once from the layout before the base constructor runs.
  private FilterItemBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    // The array order differs from the parameter order: slot 2 is the colour bar, 4 the border, 1
    // the image and 3 the name label.
    super(bindingComponent, root, 0, (RoundedConstraintLayout) bindings[2], (ImageView) bindings[4], (RoundImageView) bindings[1], (TextView) bindings[3]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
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
