/*
 * Shows or hides a divider view from a nullable Boolean. setSelected stores the value, raises bit
 * 0x1 and asks for a rebind. executeBindings then unboxes the value and sets the divider to
 * VISIBLE or GONE.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import photo.collage.cn.R;

public class ImageOverlayBinding extends BaseRoundImageBinding {

	@Nullable
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		// img and img_black fill slots 2 and 3. Slot 1 has no id here, so it comes from a binding
		// tag, as the root in slot 0 does.
		sViewsWithIds.put(R.id.img, 2);
		sViewsWithIds.put(R.id.img_black, 3);
	}

	// views
	@NonNull
	public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

	// dirty flag
	public long mDirtyFlags = -1;

	public ImageOverlayBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
	}

	private ImageOverlayBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
				, (com.camera.photoeditor.widget.round.RoundImageView) bindings[2]
				, (android.view.View) bindings[3]
				, (android.view.View) bindings[1]
		);
		// The divider carried a binding tag, which is cleared once the divider has been captured.
		this.alphaDivider.setTag(null);
		this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		this.mboundView0.setTag(null);
		root.setTag(androidx.databinding.library.R.id.dataBinding, this);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Bit 0x2 is the full-rebind bit and falls inside the 0x3 mask, so the first pass
			// applies the divider's visibility even if setSelected was never called.
			mDirtyFlags = 0x2L;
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
		// 26 must match the id given to notifyPropertyChanged in setSelected. Any other id returns
		// false.
		if (26 == variableId) {
			setSelected((java.lang.Boolean) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setSelected(@Nullable java.lang.Boolean selected) {
		this.mSelected = selected;
		synchronized (this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(26);
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// Snapshot and clear happen under one lock, so a setSelected call during this pass is
			// kept for the next one.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		java.lang.Boolean selected = this.mSelected;
		int selectedViewVisible = 0;
		boolean selectedBooleanValue = false;

		if ((dirtyFlags & 0x3L) != 0) {


				// read selected.booleanValue()
				selectedBooleanValue = androidx.databinding.ViewDataBinding.safeUnbox(selected);
			if((dirtyFlags & 0x3L) != 0) {
				if(selectedBooleanValue) {
						dirtyFlags |= 0x8L;
				}
				else {
						dirtyFlags |= 0x4L;
				}
			}


				// read selected.booleanValue() ? View.VISIBLE : View.GONE
				selectedViewVisible = ((selectedBooleanValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
		}
		if ((dirtyFlags & 0x3L) != 0) {

			this.alphaDivider.setVisibility(selectedViewVisible);
		}
	}
	/* flag mapping
        flag 0 (0x1L): selected
        flag 1 (0x2L): invalidateAll
        flag 2 (0x4L): selected.booleanValue() ? View.VISIBLE : View.GONE
        flag 3 (0x8L): selected.booleanValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
