/*
 * Abstract data-binding base wrapping a single filter editing view, which the constructor stores
 * once as the public final filterView field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.edit.ui.filter.widget.EditorFilterView;

public abstract class EditorFilterBinding extends ViewDataBinding {

    @NonNull
    public final EditorFilterView filterView;

    public EditorFilterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditorFilterView filterView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.filterView = filterView;
    }


    

}
