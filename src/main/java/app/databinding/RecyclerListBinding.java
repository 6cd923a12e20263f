/*
 * Binds a layout that holds a single RecyclerView, kept as recyclerView from the list argument.
 * There are no variables.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    public RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  RecyclerView list) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = list;
    }
}
