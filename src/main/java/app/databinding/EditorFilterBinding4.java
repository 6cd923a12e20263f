/*
 * Abstract data binding exposing a single EditorFilterView from its layout; the constructor
 * forwards the binding basics to ViewDataBinding and keeps the view as filterToolView.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.edit.ui.filter.widget.EditorFilterView;

public abstract class EditorFilterBinding4 extends ViewDataBinding {

    @NonNull
    public final EditorFilterView filterToolView;

    public EditorFilterBinding4(Object _bindingComponent, View _root, int _localFieldCount, EditorFilterView editorFilterView) {
        super(_bindingComponent, _root, _localFieldCount);
        filterToolView = editorFilterView;
    }
}
