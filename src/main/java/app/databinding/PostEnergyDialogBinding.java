/*
 * Binds a dialog that shows a list, an image and two counters. It also holds a bindable
 * PostEnergyDialog, which a concrete subclass sets through setDialog.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.edit.ui.post.dialog.PostEnergyDialog;
import com.camera.photoeditor.widget.round.RoundedConstraintLayout;

public abstract class PostEnergyDialogBinding extends ViewDataBinding {
	@NonNull
	public final RecyclerView recyclerView;

	@NonNull
	public final ImageView imageView;

	@NonNull
	public final TextView tvCount;

	@NonNull
	public final TextView tvEnergy;

	@Bindable
	public PostEnergyDialog mDialog;
	public PostEnergyDialog getDialog() { return mDialog; }

	public PostEnergyDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
	                                  ImageView background, RoundedConstraintLayout container, ImageView image,
	                                  RecyclerView list, TextView title, TextView subtitle, TextView text) {
		super(_bindingComponent, _root, _localFieldCount);
		// Four of the seven view arguments are kept: image, list, title as tvCount and subtitle as
		// tvEnergy. background, container and text are dropped.
		this.imageView = image;
		this.recyclerView = list;
		this.tvCount = title;
		this.tvEnergy = subtitle;
	}

	public abstract void setDialog(@Nullable PostEnergyDialog dialog);
}
