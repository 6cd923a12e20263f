/*
 * Captures a text view and a round image from a sign-up layout into its base class's fields.
 * Nothing is bound or observed, so a rebind only clears mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import photo.collage.cn.R;

public class SignUpBinding extends RoundImageTextBinding {

	@Nullable
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		// These ids fill slots 1 and 2. The root in slot 0 comes from its binding tag.
		sViewsWithIds.put(R.id.tv_sign_up, 1);
		sViewsWithIds.put(R.id.iv_sign_up, 2);
	}

	// views
	@NonNull
	public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

	// dirty flag
	public long mDirtyFlags = -1;

	public SignUpBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
	}

	private SignUpBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// 0 observed fields. The arguments follow the base class's parameter order, so slot 2
		// precedes slot 1.
		super(bindingComponent, root, 0
				, (com.camera.photoeditor.widget.round.RoundImageView) bindings[2]
				, (android.widget.TextView) bindings[1]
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
			// Only marks a pass as pending, since nothing is recomputed.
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
