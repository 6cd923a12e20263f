/*
 * Holds eight view references for a post-progress layout, with no bindable variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.edit.ui.post.widget.PostProgressView;
import com.camera.photoeditor.inspiration.view.InspirationStarView;
import com.camera.photoeditor.widget.round.RoundImageView;

public abstract class PostProgressBinding extends ViewDataBinding {
	@NonNull
	public final RoundImageView imageView;

	@NonNull
	public final ImageView iconImage;

	@NonNull
	public final PostProgressView progressView;

	@NonNull
	public final InspirationStarView starView;

	@NonNull
	public final TextView titleText;

	@NonNull
	public final TextView subtitleText;

	@NonNull
	public final TextView detailText;

	@NonNull
	public final TextView footerText;

	public PostProgressBinding(Object _bindingComponent, View _root, int _localFieldCount, View bgView,
	                              Guideline guide, RoundImageView bgImage, ImageView statusImage, PostProgressView
			                              bar, InspirationStarView statusBar, Space space, TextView text, TextView
			                              textView, TextView progress, TextView percent) {
		super(_bindingComponent, _root, _localFieldCount);
		// bgImage is stored as imageView, statusImage as iconImage, bar as progressView and
		// statusBar as starView. bgView, guide and space are not kept.
		this.imageView = bgImage;
		this.iconImage = statusImage;
		this.progressView = bar;
		this.starView = statusBar;
		// The four text views map in order: text, textView, progress and percent become titleText,
		// subtitleText, detailText and footerText.
		this.titleText = text;
		this.subtitleText = textView;
		this.detailText = progress;
		this.footerText = percent;
	}
}
