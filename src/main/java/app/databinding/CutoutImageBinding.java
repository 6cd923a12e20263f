/*
 * Abstract data-binding base for a cutout image layout that exposes only the auto-sizing layout
 * container as a field. The constructor also receives the foreground, background and rounded image
 * views but stores none of them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.edit.ui.widget.CutoutAutoSizeImageViewLayout;
import com.camera.photoeditor.widget.RoundedImageView;

public abstract class CutoutImageBinding extends ViewDataBinding {

    @NonNull
    public final CutoutAutoSizeImageViewLayout cutoutLayout;

    public CutoutImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView fgImage, ImageView bgImage, RoundedImageView imageView
        , CutoutAutoSizeImageViewLayout cutoutLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cutoutLayout = cutoutLayout;
    }


    

}
