/*
 * Abstract base binding that exposes a single filter tab view. The constructor argument named text
 * is stored as tabView.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.edit.ui.filter.widget.EditorFilterTabView;

public abstract class BaseFilterTabBinding extends ViewDataBinding {

    @NonNull
    public final EditorFilterTabView tabView;

    public BaseFilterTabBinding(Object _bindingComponent, View _root, int _localFieldCount
          , EditorFilterTabView text) {
        super (_bindingComponent, _root, _localFieldCount);
        this.tabView = text;
    }

}
