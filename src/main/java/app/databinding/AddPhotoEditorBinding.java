/*
 * Exposes the views of an add-photo editor screen, a shape container and a GL zoom image view, and
 * holds the fragment used as a layout variable. The constructor passes bindingComponent, root and
 * localIndex straight to ViewDataBinding before assigning the two view fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.edit.opengl.GLZoomImageView;
import com.camera.photoeditor.edit.ui.addphoto.AddPhotoEditorFragment;
import com.camera.photoeditor.widget.shape.ShapeContainerView;

public abstract class AddPhotoEditorBinding extends ViewDataBinding {

	@NonNull
	public final ShapeContainerView shapeContainer;
	@NonNull
	public final GLZoomImageView showImg;

	@Bindable
	public AddPhotoEditorFragment mFragment;

	public AddPhotoEditorBinding(Object bindingComponent, View root, int localIndex,
								 FrameLayout frameLayout,
								 View view1,
								 ShapeContainerView containerView,
								 GLZoomImageView imageView1) {
		super(bindingComponent, root, localIndex);
		this.shapeContainer = containerView;
		this.showImg = imageView1;
	}

	/**
	 * A concrete subclass implements this and may receive null.
	 */
	public abstract void setFragment(@Nullable AddPhotoEditorFragment fragment);

}
