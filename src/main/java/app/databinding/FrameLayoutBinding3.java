/*
 * Abstract binding base whose constructor ignores its two FrameLayout arguments and passes only
 * the first three to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameLayoutBinding3 extends ViewDataBinding {

    public FrameLayoutBinding3(Object obj, View root, int i, FrameLayout frameLayout, FrameLayout frameLayout2) {
        super(obj, root, i);
    }
}
