/*
 * Binds the two text views of a consent screen and holds a bindable GdprFragment, which a concrete
 * subclass sets through setGdpr.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.ui.gdpr.GdprFragment;

public abstract class GdprBinding extends ViewDataBinding {
	@NonNull
	public final TextView titleText;

	@NonNull
	public final TextView tvDescribe;

	@Bindable
	public GdprFragment mGdpr;
	public GdprFragment getGdpr() { return mGdpr; }

	public GdprBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView bgImage,
	                      Guideline guideline, TextView text, TextView body, TextView title) {
		super(_bindingComponent, _root, _localFieldCount);
		// text fills titleText and body fills tvDescribe. bgImage, guideline and the title
		// argument are not kept.
		this.titleText = text;
		this.tvDescribe = body;
	}

	public abstract void setGdpr(@Nullable GdprFragment gdpr);
}
