/*
 * Binds a card item layout that declares no variables. The public constructor locates the views by
 * id, hands them to the base class and registers itself on the root view. dirtyFlags tracks
 * whether a rebind is pending: invalidateAll sets it and requests a rebind, executeBindings only
 * clears it, and hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import photo.collage.cn.R;

public class CardItemBindingImpl extends GuidelinesBindingBase {
	
	/**
	 * Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root
	 * layout, so the ids fill slots 1 to 7.
	 */
	@Nullable
	public static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.fill_inside_outline, 1);
		sViewsWithIds.put(R.id.card_view, 2);
		sViewsWithIds.put(R.id.fill_inside_img, 3);
		sViewsWithIds.put(R.id.fill_download, 4);
		sViewsWithIds.put(R.id.fill_ad_play, 5);
		sViewsWithIds.put(R.id.guideline, 6);
		sViewsWithIds.put(R.id.guideline1, 7);
	}

	@NonNull
	public final ConstraintLayout rootLayout;

	/**
	 * Starts at -1, which is nonzero, so hasPendingBindings is true before the first
	 * executeBindings.
	 */
	public long dirtyFlags = -1L;

	public CardItemBindingImpl(
		@Nullable DataBindingComponent bindingComponent,
		@NonNull View root) {
		// Asks mapBindings for 8 slots, the root plus the seven ids above; for example, card_view
		// lands in slot 2 and is passed on as the CardView.
		this(bindingComponent, root,
			ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
	}

	// takes the views found by mapBindings, indexed as in sViewsWithIds
	private CardItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0,
			(CardView) bindings[2],
			(AppCompatImageView) bindings[5],
			(AppCompatImageView) bindings[4],
			(AppCompatImageView) bindings[3],
			(AppCompatImageView) bindings[1],
			(Guideline) bindings[6],
			(Guideline) bindings[7]);
		rootLayout = (ConstraintLayout) bindings[0];
		rootLayout.setTag(null);

		// Lets DataBindingUtil.getBinding(root) find this binding later.
		root.setTag(androidx.databinding.library.R.id.dataBinding, this);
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
