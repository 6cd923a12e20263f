/*
 * Abstract binding that takes seven views of one layout and keeps only the ConstraintLayout root
 * as a field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.camera.photoeditor.lucky.view.RotatingImageView;

public abstract class LuckyWheelBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * layout and root are both ConstraintLayout; the third argument, not the second, becomes the
     * root field, so their order must not change.
     */
    public LuckyWheelBinding(Object _bindingComponent, View _root, int _localFieldCount, LottieAnimationView animation, ConstraintLayout layout, ConstraintLayout root, AppCompatButton playButton, RotatingImageView wheel, AppCompatTextView counterText, AppCompatTextView counterHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
    }

}
