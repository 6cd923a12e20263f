/*
 * Abstract binding for a save screen that shows an inspiration picture. It keeps the picture view
 * and an image view, and drops the card and shadow views passed to the constructor. It also
 * exposes a bindable EditSaveInspirationFragment that subclasses set through setFragment.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.edit.ui.save.EditSaveInspirationFragment;
import com.camera.photoeditor.inspiration.view.InspirationPictureView;

public abstract class InspirationSaveBinding extends ViewDataBinding {

    @Bindable
    public EditSaveInspirationFragment mFragment;
    /**
     * Returns the current fragment, which is null until one is assigned.
     */
    public EditSaveInspirationFragment getFragment() { return mFragment; }
    @NonNull
    public final InspirationPictureView pictureView;
    @NonNull
    public final ImageView imageView;

    public InspirationSaveBinding(Object obj, View root, int i,
                                  CardView cardView,
                                  View shadowView,
                                  InspirationPictureView pictureView,
                                  ImageView imageView) {
        super(obj, root, i);
        this.pictureView = pictureView;
        this.imageView = imageView;
    }

    public abstract void setFragment(@Nullable EditSaveInspirationFragment fragment);
}
