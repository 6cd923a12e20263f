/*
 * Base binding for an inspiration item layout that keeps no view references. The constructor hands
 * only the three base arguments to ViewDataBinding and drops all six view arguments. No variables
 * are declared.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.community.widget.TextStokeView;
import com.camera.photoeditor.inspiration.view.InspirationPictureView;
import com.camera.photoeditor.widget.round.RoundedConstraintLayout;

public abstract class InspirationBinding extends ViewDataBinding {
	public InspirationBinding(Object _bindingComponent, View _root, int _localFieldCount,
	                             RoundedConstraintLayout bar, TextStokeView barView, InspirationPictureView chart,
	                             AppCompatImageView image, ConstraintLayout layout, TextView text) {
		super(_bindingComponent, _root, _localFieldCount);
	}
}
