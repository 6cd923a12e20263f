/*
 * Abstract base binding for a reward dialog layout. The constructor takes eight views, including
 * title, close button, thumbnail and container, and stores none of them, so only the root view and
 * field count are retained.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.widget.round.RoundImageView;
import com.camera.photoeditor.widget.round.RoundedConstraintLayout;

public abstract class BaseRewardDialogBinding extends ViewDataBinding {

    public BaseRewardDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
          , TextView cont
          , TextView button
          , ImageView imgTitle
          , ImageView btnClose
          , RoundImageView thumb
          , RoundedConstraintLayout container
          , TextView title
          , TextView vip) {
        super (_bindingComponent, _root, _localFieldCount);
    }

}
