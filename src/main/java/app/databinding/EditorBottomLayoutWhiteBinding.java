/*
 * Binds two image views spread over several root views to an EditorCallback and sends their taps
 * to it by index. The constructor maps two slots from the roots, creates listeners with indexes 2
 * and 1, and requests a full rebind. executeBindings() then sets index 1 on leftImage and index 2
 * on rightImage, and onItemClick calls the callback that is current for each index.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import app.edit.menu.EditorCallback;
import app.lucky.ui.click.IndexedClickListener;

/**
 * Binds a layout with several root views. The left image closes (onHide) and the right image applies (onShow),
 * both through the EditorCallback set as item.
 */
public class EditorBottomLayoutWhiteBinding extends FilterItemBinding4 implements IndexedClickListener.OnItemClickListener
{

	@Nullable
	public final View.OnClickListener zoomInClickListener;
	@Nullable
	public final View.OnClickListener zoomOutClickListener;
	/**
	 * 0x1 marks a new item and 0x2 a full invalidation; only 0x2 makes executeBindings() act.
	 */
	public long dirtyFlags = -1L;

	public EditorBottomLayoutWhiteBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots)
	{
		// Passing the roots array lets views be mapped across all roots. There are 2 slots and no
		// id-mapped views.
		this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, null, null));
	}

	private EditorBottomLayoutWhiteBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots, Object[] bindings)
	{
		super(bindingComponent, roots[0], 0, (AppCompatImageView) bindings[0],
				(AppCompatImageView) bindings[1]);
		this.leftImage.setTag(null);
		this.rightImage.setTag(null);
		// setRootTag(roots) stores this binding on every root, the multi-root form of tagging a
		// single root view.
		setRootTag(roots);
		// listeners
		zoomInClickListener = new IndexedClickListener(this, 2);
		zoomOutClickListener = new IndexedClickListener(this, 1);
		invalidateAll();
	}

	@Override
	public void executeBindings()
	{
		long dirtyFlags = -1L;
		synchronized (this)
		{
			// The flags are copied and cleared under the lock, so an item change during this pass
			// is kept for the next one.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		if ((dirtyFlags & 0x2L) != 0)
		{
			this.leftImage.setOnClickListener(zoomOutClickListener);
			this.rightImage.setOnClickListener(zoomInClickListener);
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
			// Assignment drops a pending 0x1, which no pass here reads.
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
		// 14 is the item variable id; any other id returns false.
		if (14 == variableId)
		{
			setItem((EditorCallback) variable);
		}
		else
		{
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setItem(@Nullable EditorCallback item)
	{
		this.mItem = item;
		synchronized (this)
		{
			// OR keeps a pending 0x2 intact.
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(14);
		super.requestRebind();
	}

	@Override
	public final void onItemClick(int position, View v)
	{

		// Example: a tap on leftImage arrives as position 1 and calls onHide() if an item is set.
		// With no item set, the tap is ignored.
		switch (position)
		{
			case 1:
				{
					final EditorCallback callbackInstance = this.mItem;
					final boolean hasCallbackInstance =
							(callbackInstance != null ? true : false);
					if (hasCallbackInstance)
					{
						callbackInstance.onHide();
					}
					break;
				}
			case 2:
				{
					final EditorCallback callbackInstance1 = this.mItem;
					final boolean hasCallbackInstance1 =
							(callbackInstance1 != null ? true : false);
					if (hasCallbackInstance1)
					{
						callbackInstance1.onShow();
					}
					break;
				}
			default:
				break;
		}
	}
}
