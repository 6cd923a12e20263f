/*
 * Binds an album list layout to a View.OnClickListener variable and forwards taps on dividerView
 * to it through a reusable ClickDelegate. setClickListener() stores the listener, marks bit 0x1
 * and requests a rebind, while invalidateAll() marks 0x2. executeBindings() runs on either bit. It
 * reuses or creates the single delegate, points it at the current listener and sets it on
 * dividerView. When no listener is held, it sets null there instead.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import photo.collage.cn.R;

public class FragmentAlbumListBinding extends RecyclerClickBinding
{

	/**
	 * Only the RecyclerView gets an id slot (2); slots 0 and 1 come from binding tags.
	 */
	@Nullable
	public static final SparseIntArray sViewsWithIds;

	static
	{
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.select_recyclerView, 2);
	}

	public long dirtyFlags = -1L;

	public FragmentAlbumListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
	{
		// 3 slots, for indexes 0 to 2.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
	}

	private FragmentAlbumListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings)
	{
		super(bindingComponent, root, 0, (View) bindings[1],
				(ConstraintLayout) bindings[0],
				(RecyclerView) bindings[2]);
		this.dividerView.setTag(null);
		this.container.setTag(null);
		root.setTag(androidx.databinding.library.R.id.dataBinding, this);
		invalidateAll();
	}

	@Override
	public void executeBindings()
	{
		long dirtyFlags = -1L;
		synchronized (this)
		{
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		ClickDelegate clickDelegate_clickListener = null;
		View.OnClickListener clickListener = this.mClickListener;
		// the delegate is only wired up once a listener has been set
		if ((dirtyFlags & 0x3L) != 0 && clickListener != null)
		{
			// One delegate is kept for the binding's whole life, so a new listener only replaces
			// its target field.
			if (this.clickDelegate == null)
			{
				this.clickDelegate = new ClickDelegate();
			}
			this.clickDelegate.listener = clickListener;
			clickDelegate_clickListener = this.clickDelegate;
		}
		// Example: setClickListener(null) sets 0x1, so this pass calls setOnClickListener(null)
		// and dividerView loses its listener.
		if ((dirtyFlags & 0x3L) != 0)
		{
			this.dividerView.setOnClickListener(clickDelegate_clickListener);
		}
	}

	@Override
	public boolean hasPendingBindings()
	{
		synchronized (this)
		{
			if (dirtyFlags != 0)
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll()
	{
		synchronized (this)
		{
			dirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId)
	{
		switch (localFieldId)
		{
			default:
				return false;
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable final Object variable)
	{
		boolean variableSet = true;
		// 22 is the click listener variable id; other ids return false.
		if (22 == variableId)
		{
			setClickListener((View.OnClickListener) variable);
		}
		else
		{
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setClickListener(@Nullable View.OnClickListener clickListener)
	{
		this.mClickListener = clickListener;
		synchronized (this)
		{
			// OR keeps a pending 0x2. Either bit is enough for executeBindings(), because it masks
			// with 0x3.
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(22);
		super.requestRebind();
	}
	/**
	 * Created lazily in executeBindings() and reused from then on.
	 */
	public ClickDelegate clickDelegate;

	/**
	 * Forwards each click to listener. executeBindings() attaches it to a view only after listener has been set
	 * to a non-null value.
	 */
	public static class ClickDelegate implements View.OnClickListener
	{

		/**
		 * Updated in place each time executeBindings() runs with a non-null listener.
		 */
		public View.OnClickListener listener;

		@Override
		public void onClick(View view)
		{
			this.listener.onClick(view);
		}
	}
}
