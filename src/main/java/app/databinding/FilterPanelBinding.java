/*
 * Holds the views of a filter panel layout. Five views found by id go to the base class, and the
 * root layout is kept here. Nothing is bound or observed, so a rebind only resets mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import photo.collage.cn.R;

public class FilterPanelBinding extends AdjustSeekBarBinding {

	@Nullable
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		// These ids fill slots 1 to 5. Slot 0, the root, comes from its binding tag.
		sViewsWithIds.put(R.id.seek_bar, 1);
		sViewsWithIds.put(R.id.filter_tab_recycler_view, 2);
		sViewsWithIds.put(R.id.white_background, 3);
		sViewsWithIds.put(R.id.filter_recycler_view, 4);
		sViewsWithIds.put(R.id.img_back, 5);
	}

	// views
	@NonNull
	public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

	// dirty flag
	public long mDirtyFlags = -1;

	public FilterPanelBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
	}

	private FilterPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// 0 observed fields. The arguments follow the base class's parameter order, so slot 4
		// comes first.
		super(bindingComponent, root, 0
				, (androidx.recyclerview.widget.RecyclerView) bindings[4]
				, (androidx.recyclerview.widget.RecyclerView) bindings[2]
				, (android.widget.ImageView) bindings[5]
				, (com.camera.photoeditor.edit.ui.adjust.widget.CustomSeekBar) bindings[1]
				, (android.view.View) bindings[3]
		);
		this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		// The root's binding tag is cleared once the root has been captured.
		this.mboundView0.setTag(null);
		root.setTag(androidx.databinding.library.R.id.dataBinding, this);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// The full-rebind bit only marks a pass as pending. executeBindings clears it without
			// touching any view.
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
		return true;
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
