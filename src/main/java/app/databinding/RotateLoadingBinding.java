/*
 * Abstract binding with one RotateLoading view field, set from the constructor after
 * ViewDataBinding receives the component, root and local field count; RotateLoadingLayoutBinding
 * supplies that view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.RotateLoading;

public abstract class RotateLoadingBinding extends ViewDataBinding {

    @NonNull
    public final RotateLoading loading;

    public RotateLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount, RotateLoading loading) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loading = loading;
    }

}
