/*
 * Binds a layout whose only mapped view is its LinearLayout root, with no variables. The
 * constructor maps one slot and gives that root to the base class, which exposes it as body. It
 * then registers itself and schedules a first rebind. dirtyFlags and its methods only track
 * whether a rebind is pending.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public class LinearLayoutBindingImpl extends LinearBindingBase {

	public long dirtyFlags = -1L;

	public LinearLayoutBindingImpl(
		@Nullable DataBindingComponent bindingComponent,
		@NonNull View root) {
		super(bindingComponent, root, 0,
			(LinearLayout) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
		body.setTag(null);

		root.setTag(R.id.dataBinding, this);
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
