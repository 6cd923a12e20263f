/*
 * Binds a free-today layout that declares no variables. The public constructor looks up three text
 * views by id, passes them to the base class and registers itself on the root. dirtyFlags marks a
 * pending rebind: invalidateAll sets it and calls requestRebind, executeBindings only clears it,
 * and hasPendingBindings reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import photo.collage.cn.R;

public class FreeTodayBindingImpl extends LabelsBindingBase {
	
	/**
	 * Gives each text view id its slot in the mapBindings result; slot 0 holds the root layout.
	 */
	@Nullable
	public static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.tv_free_title, 1);
		sViewsWithIds.put(R.id.tv_free_content, 2);
		sViewsWithIds.put(R.id.tv_get_it, 3);
	}


	@NonNull
	public final ConstraintLayout rootLayout;

	public long dirtyFlags = -1L;

	public FreeTodayBindingImpl(
		@Nullable DataBindingComponent bindingComponent,
		@NonNull View root) {
		// Requests 4 slots. The base class then receives slot 2 (tv_free_content) first, slot 1
		// (tv_free_title) second and slot 3 (tv_get_it) third.
		this(bindingComponent, root,
			ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
	}

	// takes the views found by mapBindings, indexed as in sViewsWithIds
	private FreeTodayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0,
			(TextView) bindings[2],
			(TextView) bindings[1],
			(TextView) bindings[3]);
		rootLayout = (ConstraintLayout) bindings[0];
		rootLayout.setTag(null);

		root.setTag(androidx.databinding.library.R.id.dataBinding, this);
		// Sets dirtyFlags to 1 and schedules the first binding pass.
		invalidateAll();
	}

	@Override
	public void executeBindings() {
		synchronized (this) {
			dirtyFlags = 0L;
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0L)
				return true;
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		return true;
	}

}
