/*
 * Abstract data-binding holder for a blur editor layout that stores three views: a circle guide
 * overlay, a line guide overlay and a GL zoomable image. It declares no bindable variables, so a
 * subclass supplies only the binding logic.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.edit.opengl.GLZoomImageView;
import com.camera.photoeditor.edit.ui.blur.widget.CircleGuidesView;
import com.camera.photoeditor.edit.ui.blur.widget.LineGuidesView;

public abstract class BlurEditBinding extends ViewDataBinding {

    @NonNull
    public final CircleGuidesView circleGuides;
    @NonNull
    public final GLZoomImageView zoomImage;
    @NonNull
    public final LineGuidesView lineGuides;

    public BlurEditBinding(Object obj, View root, int i,
                           CircleGuidesView circleGuides,
                           GLZoomImageView zoomImage,
                           LineGuidesView lineGuides) {
        super(obj, root, i);
        this.circleGuides = circleGuides;
        this.zoomImage = zoomImage;
        this.lineGuides = lineGuides;
    }
}
