/*
 * Describes a bound layout whose only stored view is an EditorFilterView; the constructor forwards
 * the binding component, root and field count to ViewDataBinding and keeps that view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.edit.ui.filter.widget.EditorFilterView;

public abstract class EditorFilterBinding3 extends ViewDataBinding {
  @NonNull
  public final EditorFilterView filterView;

  public EditorFilterBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      EditorFilterView filterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterView = filterView;
  }
}
