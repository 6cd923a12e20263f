/*
 * Abstract binding base that stores the image view and list layout handed in by a concrete
 * subclass, and declares a bindable `FitEditorFragment` variable.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.edit.ui.background.FitEditorFragment;

public abstract class FitEditorBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final LinearLayout listLayout;
    /**
     * Public and without a setter in this class, so the field is filled by a subclass or by a
     * direct write; it stays null until then.
     */
    @Bindable
    public FitEditorFragment mFitEditorFragment;

    public FitEditorBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView mImages, AppCompatImageView imageView, LinearLayout listLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.listLayout = listLayout;
    }

}
