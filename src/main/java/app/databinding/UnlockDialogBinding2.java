/*
 * Holds the views of an unlock dialog: a root ConstraintLayout, three plain views, a progress bar
 * and a text view, plus the UnlockDialog as a layout variable. The constructor forwards
 * bindingComponent, root and localIndex to ViewDataBinding, then stores the views it exposes as
 * final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.ui.dialog.UnlockDialog;

public abstract class UnlockDialogBinding2 extends ViewDataBinding {
	@NonNull
	public final ConstraintLayout rootLayout;
	@NonNull
	public final View topView;
	@NonNull
	public final View middleView;
	@NonNull
	public final View bottomView;
	@NonNull
	public final ProgressBar unlockDialogVideoProgressbar;
	@NonNull
	public final TextView unlockDialogVideoText;

	@Bindable
	public UnlockDialog mUnlockDialog;

	public UnlockDialogBinding2(Object bindingComponent,
								View root,
								int localIndex,
								View view1,
								ConstraintLayout layout,
								View view2,
								View view3,
								ImageView imageView1,
								TextView textView1,
								View view4,
								ImageView imageView2,
								ProgressBar progressBar,
								TextView textView2) {
		super(bindingComponent, root, localIndex);
		this.rootLayout = layout;
		// topView, middleView and bottomView take view2, view3 and view4, in that order.
		this.topView = view2;
		this.middleView = view3;
		this.bottomView = view4;
		this.unlockDialogVideoProgressbar = progressBar;
		this.unlockDialogVideoText = textView2;

	}

	/**
	 * A concrete subclass implements this; the dialog may be null.
	 */
	public abstract void setUnlockDialog(@Nullable UnlockDialog unlockDialog);

}
