/*
 * Abstract binding base that holds a single filter tab view taken from the layout at construction.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.edit.ui.filter.widget.EditorFilterTabView;

public abstract class EditorFilterTabBinding extends ViewDataBinding {
  @NonNull
  public final EditorFilterTabView tabView;

  /**
   * The tab view is stored as given; the count goes to ViewDataBinding.
   */
  public EditorFilterTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditorFilterTabView tabView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabView = tabView;
  }
}
