/*
 * Captures the views of a layout with a background image and four text views into its base class's
 * fields. It binds no variables and observes nothing, so executeBindings only clears the dirty
 * flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import photo.collage.cn.R;

public class PicPlusBinding extends TextOverlayBinding {

	@Nullable
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		// Five ids fill slots 1 to 5. The root in slot 0 is found by its binding tag.
		sViewsWithIds.put(R.id.img_background, 1);
		sViewsWithIds.put(R.id.tv_picplus, 2);
		sViewsWithIds.put(R.id.tv_title, 3);
		sViewsWithIds.put(R.id.tv_content, 4);
		sViewsWithIds.put(R.id.tv_got_it, 5);
	}

	// views
	@NonNull
	public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

	// dirty flag
	public long mDirtyFlags = -1;

	public PicPlusBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
	}

	private PicPlusBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// 0 observed fields. The arguments follow the base class's parameter order, so slot 1 goes
		// first and slot 4 second.
		super(bindingComponent, root, 0
				, (com.camera.photoeditor.widget.round.RoundImageView) bindings[1]
				, (android.widget.TextView) bindings[4]
				, (android.widget.TextView) bindings[5]
				, (android.widget.TextView) bindings[2]
				, (android.widget.TextView) bindings[3]
		);
		this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		this.mboundView0.setTag(null);
		// Lets DataBindingUtil.getBinding recover this binding from the root view.
		root.setTag(androidx.databinding.library.R.id.dataBinding, this);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Only marks a pass as pending, since nothing here is recomputed.
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		return variableSet;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public void executeBindings() {
		synchronized (this) {
			mDirtyFlags = 0;
		}
	}
}
