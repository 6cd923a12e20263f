/*
 * Abstract base binding that holds the list of a fit editor screen. The constructor argument named
 * listMode becomes the public recyclerView field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseFitEditorBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    public BaseFitEditorBinding(Object _bindingComponent, View _root, int _localFieldCount
          , RecyclerView listMode) {
        super (_bindingComponent, _root, _localFieldCount);
        this.recyclerView = listMode;
    }

}
