/*
 * Keeps a bottom panel layout in step with a CollageViewModel and a click listener. The setters
 * and LiveData change callbacks only OR bits into mDirtyFlags and ask for a rebind.
 * executeBindings later takes a snapshot of those bits, clears them, re-reads just the model
 * values whose bits are set, and pushes them to the views. The item's four LiveData fields are
 * observed through slots 0 to 3, so a change to one of them marks only its own bit and refreshes
 * only the views that depend on it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import photo.collage.cn.R;

public class BottomPanelBinding extends ShadowRecyclerBinding {

	/**
	 * Maps view ids that carry no binding tag to their slot in the bindings array. bg_bottom lands
	 * in slot 5, while mapBindings fills slots 0 to 4 from the layout's own binding tags.
	 */
	@Nullable
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(R.id.bg_bottom, 5);
	}

	// views
	@NonNull
	public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

	/**
	 * Cached wrapper that forwards clicks to the current listener. It is created for the first
	 * non-null listener and reused after that.
	 */
	public ClickListenerWrapper mClickHandler;

	/**
	 * -1 marks every bit dirty until the constructor's invalidateAll replaces it with the single
	 * full-rebind bit 0x40.
	 */
	public long mDirtyFlags = -1;

	public BottomPanelBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		// Six slots: the root layout in slot 0 plus the five views handed to the base class in
		// slots 1 to 5.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
	}

	private BottomPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 4 tells the base class how many observed fields to track. It matches registration
		// slots 0 to 3 used in executeBindings and dispatched by onFieldChange. The view arguments
		// follow the base class's parameter order, not slot order.
		super(bindingComponent, root, 4
				, (net.vallara.common.UI.ShadowLayout) bindings[5]
				, (android.view.View) bindings[4]
				, (androidx.recyclerview.widget.RecyclerView) bindings[3]
				, (android.widget.TextView) bindings[1]
				, (androidx.appcompat.widget.AppCompatTextView) bindings[2]
		);
		// Binding tags are cleared once each tagged view has been captured.
		this.actionText.setTag(null);
		this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.overlay.setTag(null);
		this.selectRecyclerview.setTag(null);
		this.titleText.setTag(null);
		// Lets DataBindingUtil.getBinding recover this binding from the root view.
		root.setTag(androidx.databinding.library.R.id.dataBinding, this);
		// The first pass must run with the full-rebind bit set so that every view gets its initial
		// value.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Assigns rather than ORs. 0x40 alone satisfies every mask in executeBindings (0x50,
			// 0x61, 0x62, 0x64, 0x68), so this one bit forces a full refresh.
			mDirtyFlags = 0x40L;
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
		// Ids 22 and 35 must match the ids passed to notifyPropertyChanged in the setters. Any
		// other id returns false, so the caller knows the variable does not belong to this layout.
		if (22 == variableId) {
			setClickListener((android.view.View.OnClickListener) variable);
		} else if (35 == variableId) {
			setItem((app.collage2.CollageViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
		this.mClickListener = clickListener;
		synchronized (this) {
			// Only bit 0x10 is raised, so the next pass touches just the action text's listener
			// and skips every view derived from the item.
			mDirtyFlags |= 0x10L;
		}
		notifyPropertyChanged(22);
		requestRebind();
	}

	@Override
	public void setItem(@Nullable app.collage2.CollageViewModel item) {
		this.mItem = item;
		synchronized (this) {
			// Bit 0x20 is in every item mask (0x61, 0x62, 0x64, 0x68), so swapping the item
			// re-reads and re-registers all four LiveData fields.
			mDirtyFlags |= 0x20L;
		}
		notifyPropertyChanged(35);
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// localFieldId is the slot given to updateLiveDataRegistration: 0 isCollageMode, 1
		// hasMultiple, 2 hasSelection, 3 counterText. For example, a new counterText value arrives
		// as slot 3 and sets 0x8, and the next pass reruns only the 0x68 block, updating
		// titleText. Unknown slots return false and change nothing.
		switch (localFieldId) {
			case 0:
				return onChangeItemIsCollageMode((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
			case 1:
				return onChangeItemHasMultiple((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
			case 2:
				return onChangeItemHasSelection((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
			case 3:
				return onChangeItemCounterText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
		}
		return false;
	}
	private boolean onChangeItemIsCollageMode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> itemIsCollageMode, int fieldId) {
		// LiveData changes are reported with fieldId 0. Only that case marks the slot dirty and
		// returns true to request a rebind.
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemHasMultiple(androidx.lifecycle.MutableLiveData<java.lang.Boolean> itemHasMultiple, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemHasSelection(androidx.lifecycle.MutableLiveData<java.lang.Boolean> itemHasSelection, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeItemCounterText(androidx.lifecycle.MutableLiveData<java.lang.String> itemCounterText, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// Copying and clearing under the lock means a setter called during this pass sets
			// fresh bits for the next pass instead of having them lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		android.view.View.OnClickListener clickListener = mClickListener;
		boolean itemIsCollageMode = false;
		boolean itemHasMultiple = false;
		java.lang.String counterTextValue = null;
		boolean itemHasSelection = false;
		int selectionVisibility = 0;
		int rootVisibility = 0;
		app.collage2.CollageViewModel item = this.mItem;
		androidx.lifecycle.LiveData<java.lang.Boolean> itemIsCollageMode1 = null;
		androidx.lifecycle.LiveData<java.lang.Boolean> itemHasMultiple1 = null;
		androidx.lifecycle.LiveData<java.lang.Boolean> itemHasSelection1 = null;
		androidx.lifecycle.LiveData<java.lang.String> itemCounterText = null;
		ClickListenerWrapper clickWrapper = null;

		// Mask 0x50 means a full rebind or a new listener. With a null listener clickWrapper stays
		// null, and the later setOnClickListener call removes the action text's listener.
		if ((dirtyFlags & 0x50L) != 0 && clickListener != null) {
			// one wrapper is reused for every non-null listener
			clickWrapper = mClickHandler;
			if (clickWrapper == null) {
				clickWrapper = new ClickListenerWrapper();
				mClickHandler = clickWrapper;
			}
			clickWrapper.wrappedListener = clickListener;
		}
		// 0x6f covers the four LiveData bits, the item bit and the full-rebind bit. With none of
		// them set, no model value is read.
		if ((dirtyFlags & 0x6fL) != 0) {
			// safeUnbox turns a null item or a null LiveData value into false, so the whole panel
			// becomes GONE.
			if ((dirtyFlags & 0x61L) != 0) {

					// read item.isCollageMode
					itemIsCollageMode1 = (item != null) ? item.isCollageMode() : null;
					// Points slot 0's observer at the current LiveData, or clears it when the item
					// is null, so later changes reach onFieldChange.
					updateLiveDataRegistration(0, itemIsCollageMode1);

					// read safeUnbox(item.isCollageMode.getValue())
					itemIsCollageMode = androidx.databinding.ViewDataBinding.safeUnbox((itemIsCollageMode1 != null) ? itemIsCollageMode1.getValue() : null);
				if((dirtyFlags & 0x61L) != 0) {
					if(itemIsCollageMode) {
							dirtyFlags |= 0x100L;
					}
					else {
							dirtyFlags |= 0x80L;
					}
				}


					// read safeUnbox(item.isCollageMode.getValue()) ? View.VISIBLE : View.GONE
					rootVisibility = ((itemIsCollageMode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
			}
			// hasMultiple drives whether the action text is enabled. A null value unboxes to false
			// and disables it.
			if ((dirtyFlags & 0x62L) != 0) {

					// read item.hasMultiple
					itemHasMultiple1 = (item != null) ? item.getHasMultiple() : null;
					updateLiveDataRegistration(1, itemHasMultiple1);

					// read safeUnbox(item.hasMultiple.getValue())
					itemHasMultiple = androidx.databinding.ViewDataBinding.safeUnbox((itemHasMultiple1 != null) ? itemHasMultiple1.getValue() : null);
			}
			// A null hasSelection unboxes to false, hiding both the overlay and the selection
			// list.
			if ((dirtyFlags & 0x64L) != 0) {

					// read item.hasSelection
					itemHasSelection1 = (item != null) ? item.getHasSelection() : null;
					updateLiveDataRegistration(2, itemHasSelection1);

					// read safeUnbox(item.hasSelection.getValue())
					itemHasSelection = androidx.databinding.ViewDataBinding.safeUnbox((itemHasSelection1 != null) ? itemHasSelection1.getValue() : null);
				if((dirtyFlags & 0x64L) != 0) {
					if(itemHasSelection) {
							dirtyFlags |= 0x400L;
					}
					else {
							dirtyFlags |= 0x200L;
					}
				}


					// read safeUnbox(item.hasSelection.getValue()) ? View.VISIBLE : View.GONE
					selectionVisibility = ((itemHasSelection) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
			}
			if ((dirtyFlags & 0x68L) != 0) {

					// read item.counterText
					itemCounterText = (item != null) ? item.getCounterText() : null;
					updateLiveDataRegistration(3, itemCounterText);


				// A null LiveData leaves counterTextValue null, and that null is passed as-is to
				// the title's text adapter.
				if (itemCounterText != null) {
					// read item.counterText.getValue()
					counterTextValue = itemCounterText.getValue();
				}
			}
		}
		// Each view write uses the same mask as its read, so a view is touched only when its value
		// was recomputed in this pass.
		if ((dirtyFlags & 0x64L) != 0) {

			// overlay and selectRecyclerview always share one visibility, taken from hasSelection.
			this.overlay.setVisibility(selectionVisibility);
			this.selectRecyclerview.setVisibility(selectionVisibility);
		}
		if ((dirtyFlags & 0x61L) != 0) {

			this.mboundView0.setVisibility(rootVisibility);
		}
		if ((dirtyFlags & 0x68L) != 0) {

			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, counterTextValue);
		}
		if ((dirtyFlags & 0x62L) != 0) {

			this.actionText.setEnabled(itemHasMultiple);
		}
		if ((dirtyFlags & 0x50L) != 0) {

			this.actionText.setOnClickListener(clickWrapper);
		}
	}

	/**
	 * Keeps one listener object on the view while the real target is swapped through
	 * wrappedListener.
	 */
	public static class ClickListenerWrapper implements android.view.View.OnClickListener {
		public android.view.View.OnClickListener wrappedListener;

		@Override
		public void onClick(android.view.View view) {
			this.wrappedListener.onClick(view);
		}
	}
	/* flag mapping
        flag 0 (0x1L): item.isCollageMode
        flag 1 (0x2L): item.hasMultiple
        flag 2 (0x4L): item.hasSelection
        flag 3 (0x8L): item.counterText
        flag 4 (0x10L): clickListener
        flag 5 (0x20L): item
        flag 6 (0x40L): invalidateAll
        flag 7 (0x80L): safeUnbox(item.isCollageMode.getValue()) ? View.VISIBLE : View.GONE
        flag 8 (0x100L): safeUnbox(item.isCollageMode.getValue()) ? View.VISIBLE : View.GONE
        flag 9 (0x200L): safeUnbox(item.hasSelection.getValue()) ? View.VISIBLE : View.GONE
        flag 10 (0x400L): safeUnbox(item.hasSelection.getValue()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
