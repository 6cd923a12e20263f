/*
 * Binds a text-input layout to a FontViewModel and a TextInputFragment. The view model's colorHex
 * LiveData is observed in slot 0, and each value is parsed into the input's text color. The
 * fragment is only stored, then read when the done button is clicked, where onItemClick asks it to
 * hide the input. Setters and the LiveData callback OR bits into mDirtyFlags, and executeBindings
 * takes a snapshot of them, clears them and updates only what those bits cover.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.camera.photoeditor.edit.ui.text.TextInputFragment;

import app.lucky.ui.click.IndexedClickListener;

import photo.collage.cn.R;

public class TextInputBinding2 extends TextInputBinding implements IndexedClickListener.OnItemClickListener {

	@Nullable
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(R.id.bg_title, 3);
		sViewsWithIds.put(R.id.show_img, 4);
	}

	/**
	 * Click handler for the done button, built once in the constructor with this binding as its
	 * item-click target and index 1.
	 */
	@Nullable
	public final android.view.View.OnClickListener mClickCallback;
	// views
	@NonNull
	public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

	// dirty flag
	public long mDirtyFlags = -1;

	public TextInputBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
	}

	private TextInputBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// 1 observed field: the colorHex slot 0 that onFieldChange handles.
		super(bindingComponent, root, 1
				, (android.view.View) bindings[3]
				, (android.widget.ImageView) bindings[4]
				, (androidx.appcompat.widget.AppCompatButton) bindings[1]
				, (com.camera.photoeditor.widget.AutoSizableEditText) bindings[2]
		);
		this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.doneButton.setTag(null);
		this.tvInput.setTag(null);
		// Lets DataBindingUtil.getBinding recover this binding from the root view.
		root.setTag(androidx.databinding.library.R.id.dataBinding, this);
		// listeners
		mClickCallback = new IndexedClickListener(this, 1);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 0x8 is the only bit that attaches the done button's listener. The listener is
			// therefore set on the first pass and on later full rebinds, not on every change.
			mDirtyFlags = 0x8L;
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
		// Ids 14 and 35 must match those sent by notifyPropertyChanged in the setters. Any other
		// id returns false.
		if (14 == variableId) {
			setFragment((TextInputFragment) variable);
		} else if (35 == variableId) {
			setViewModel((app.edit.text.item.FontViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setFragment(@Nullable TextInputFragment fragment) {
		this.mFragment = fragment;
		synchronized (this) {
			// Bit 0x2 is outside every mask in executeBindings, so a new fragment triggers no view
			// update. The fragment is picked up at click time instead.
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(14);
		requestRebind();
	}

	@Override
	public void setViewModel(@Nullable app.edit.text.item.FontViewModel viewModel) {
		this.mViewModel = viewModel;
		synchronized (this) {
			// 0x4 is inside the 0xd mask, so a new view model makes the next pass re-read and
			// re-register colorHex.
			mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(35);
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return onChangeViewModelColorHex((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
		}
		return false;
	}
	private boolean onChangeViewModelColorHex(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelColorHex, int fieldId) {
		// LiveData changes arrive with fieldId 0. Only that case marks colorHex dirty and requests
		// a rebind.
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		app.edit.text.item.FontViewModel viewModel = this.mViewModel;
		int textColor = 0;
		java.lang.String colorHexValue = null;
		androidx.lifecycle.LiveData<java.lang.String> viewModelColorHex = null;

		// 0xd means a new view model (0x4), a new colorHex value (0x1) or a full rebind (0x8).
		if ((dirtyFlags & 0xdL) != 0) {

				if (viewModel != null) {
					// read viewModel.colorHex
					viewModelColorHex = viewModel.colorHex;
				}
				// Registers even a null LiveData, so slot 0 follows the current model's colorHex,
				// or stops observing when there is none.
				updateLiveDataRegistration(0, viewModelColorHex);


				if (viewModelColorHex != null) {
					// read viewModel.colorHex.getValue()
					colorHexValue = viewModelColorHex.getValue();
				}

			// read Color.parseColor(viewModel.colorHex.getValue())
			if (colorHexValue != null) {
				// The value must be a string that Color.parseColor accepts. "#FF0000" yields
				// 0xFFFF0000, and an unrecognised string throws IllegalArgumentException.
				textColor = android.graphics.Color.parseColor(colorHexValue);
			}
		}
		if ((dirtyFlags & 0x8L) != 0) {

			this.doneButton.setOnClickListener(mClickCallback);
		}
		if ((dirtyFlags & 0xdL) != 0) {

			// With a null colorHex value the text color is left as it was rather than reset.
			if (colorHexValue != null) {
				this.tvInput.setTextColor(textColor);
			}
		}
	}

	@Override
	public final void onItemClick(int position, View view) {
		// The fragment is read at click time, so one set after the last rebind is still used. With
		// no fragment the click does nothing, and position is not used.
		TextInputFragment fragment = this.mFragment;
		// fragment != null
		boolean hasFragment = false;


		hasFragment = (fragment) != (null);
		if (hasFragment) {
			fragment.hideInput();
		}
	}
	/* flag mapping
        flag 0 (0x1L): viewModel.colorHex
        flag 1 (0x2L): fragment
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
