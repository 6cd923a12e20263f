/*
 * Abstract base binding for a menu item that accepts six views but keeps only one. The container,
 * passed as root, is stored in guideContainer, while the two icons and three text views are
 * accepted and not stored.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class BaseMenuItemBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout guideContainer;

    public BaseMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount
          , ConstraintLayout root
          , AppCompatImageView icon
          , AppCompatImageView iconNew
          , AppCompatTextView text
          , AppCompatTextView textInfo
          , AppCompatTextView textNew) {
        super (_bindingComponent, _root, _localFieldCount);
        this.guideContainer = root;
    }

}
