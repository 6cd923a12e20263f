/*
 * Captures the views of a dialog layout into the fields of its base class and binds no data. There
 * are no variables and no observed fields, so executeBindings only clears the dirty flag and a
 * rebind leaves the views as the layout set them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import photo.collage.cn.R;

public class DialogBinding extends RotateOverlayBinding {

	/**
	 * Ten views found by id fill slots 1 to 10. Slot 0, the root layout, is found through its
	 * binding tag.
	 */
	@Nullable
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(R.id.layout, 1);
		sViewsWithIds.put(R.id.iv_title, 2);
		sViewsWithIds.put(R.id.tv_title, 3);
		sViewsWithIds.put(R.id.tv_content, 4);
		sViewsWithIds.put(R.id.btn_confirm, 5);
		sViewsWithIds.put(R.id.btn_nope, 6);
		sViewsWithIds.put(R.id.guideline, 7);
		sViewsWithIds.put(R.id.guideline2, 8);
		sViewsWithIds.put(R.id.frame, 9);
		sViewsWithIds.put(R.id.imageView, 10);
	}

	// views
	@NonNull
	public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

	// dirty flag
	public long mDirtyFlags = -1;

	public DialogBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		// 11 slots: the root plus the ten id-mapped views.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
	}

	private DialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// 0 observed fields, since nothing is watched. The view arguments follow the base class's
		// parameter order, not slot order, so slot 5 goes first.
		super(bindingComponent, root, 0
				, (android.widget.TextView) bindings[5]
				, (android.widget.TextView) bindings[6]
				, (com.camera.photoeditor.widget.RotateFrameLayout) bindings[9]
				, (android.widget.ImageView) bindings[7]
				, (androidx.constraintlayout.widget.Guideline) bindings[8]
				, (android.widget.ImageView) bindings[10]
				, (android.widget.ImageView) bindings[2]
				, (com.camera.photoeditor.widget.round.RoundedConstraintLayout) bindings[1]
				, (android.widget.TextView) bindings[4]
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
			// 0x1 is the only bit this binding uses. It keeps hasPendingBindings true until the
			// next pass clears it.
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
