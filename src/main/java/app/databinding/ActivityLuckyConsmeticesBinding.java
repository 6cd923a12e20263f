/*
 * Binds the lucky-cosmetics screen layout to a LuckyCosmeticsActivity and sends taps on two of its
 * views back to that activity. The constructor maps the inflated views into an array and passes
 * them to the base class. It then creates IndexedClickListener instances with indexes 1 and 2 and
 * calls invalidateAll(), which sets the full-rebind bit and schedules executeBindings(). That pass
 * attaches the listeners to imageOne and titleText. Each later tap reaches onItemClick with the
 * listener's index and acts on whichever activity is set at that moment. Every method here that
 * touches dirtyFlags does so under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.lucky.ui.click.IndexedClickListener;

import com.camera.photoeditor.lucky.LuckyCosmeticsActivity;

import photo.collage.cn.R;

public class ActivityLuckyConsmeticesBinding extends LuckyCosmeticsBinding implements IndexedClickListener.OnItemClickListener
{

	/**
	 * Maps each layout view id to its slot in the bindings array that mapBindings fills. Slots 0,
	 * 1 and 2 are not listed here; they are filled from the layout's binding tags instead.
	 */
	@Nullable
	public static final SparseIntArray sViewsWithIds;

	static
	{
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.layout_center, 3);
		sViewsWithIds.put(R.id.iv_boxopen_rotating_light, 4);
		sViewsWithIds.put(R.id.bg_image, 5);
		sViewsWithIds.put(R.id.iv_resource, 6);
		sViewsWithIds.put(R.id.recycler_view, 7);
		sViewsWithIds.put(R.id.tv_describe, 8);
	}

	@NonNull
	public final ConstraintLayout rootLayout;
	@Nullable
	public final View.OnClickListener redeemClickListener;
	@Nullable
	public final View.OnClickListener closeClickListener;
	/**
	 * Bit 0x1 marks a new activity and bit 0x2 a full invalidation. The -1 start value is replaced
	 * by 0x2 when the constructor calls invalidateAll().
	 */
	public long dirtyFlags = -1L;

	public ActivityLuckyConsmeticesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
	{
		// 9 is the size of the bindings array, one slot for each index from 0 to 8 used below.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
	}

	private ActivityLuckyConsmeticesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings)
	{
		// Each cast must match the view found at that slot; a layout whose view there has another
		// type fails here with a ClassCastException.
		super(bindingComponent, root, 0, (ImageView) bindings[5],
				(ImageView) bindings[1],
				(ImageView) bindings[4],
				(ImageView) bindings[6],
				(ConstraintLayout) bindings[3],
				(RecyclerView) bindings[7],
				(TextView) bindings[2],
				(TextView) bindings[8]);
		// Clearing the tags on the tag-mapped views removes the binding markers, so these tags are
		// free for other use.
		this.imageOne.setTag(null);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.titleText.setTag(null);
		// Storing the binding on the root under the library's id lets the library find this
		// instance again from the view.
		root.setTag(androidx.databinding.library.R.id.dataBinding, this);
		// listeners
		redeemClickListener = new IndexedClickListener(this, 2);
		closeClickListener = new IndexedClickListener(this, 1);
		invalidateAll();
	}

	@Override
	public void executeBindings()
	{
		long dirtyFlags = -1L;
		synchronized (this)
		{
			// Copying and zeroing the flags in one locked step means a change made while bindings
			// run sets a fresh bit and triggers another pass instead of being lost.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// Listeners are attached only on a full invalidation. A new activity (bit 0x1) needs no
		// rebind, because onItemClick reads this.mActivity on every click.
		if ((dirtyFlags & 0x2L) != 0)
		{
			this.imageOne.setOnClickListener(closeClickListener);
			this.titleText.setOnClickListener(redeemClickListener);
		}
	}

	@Override
	public boolean hasPendingBindings()
	{
		synchronized (this)
		{
			// Any set bit counts as pending, including 0x1, which executeBindings() ignores.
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
			// This assigns rather than ORs, so a pending 0x1 is dropped. executeBindings() never reads that bit.
			dirtyFlags = 0x2L;
		}
		// requestRebind() schedules a later executeBindings() pass rather than running it here.
		requestRebind();
	}

	@Override
	public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId)
	{
		// No observable fields are tracked, so every change notification is declined.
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
		// 3 is this layout's id for the activity variable. Any other id returns false, so the
		// caller can tell the value was not bound.
		if (3 == variableId)
		{
			setActivity((LuckyCosmeticsActivity) variable);
		}
		else
		{
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setActivity(@Nullable LuckyCosmeticsActivity activity)
	{
		this.mActivity = activity;
		synchronized (this)
		{
			// OR keeps a pending 0x2 from invalidateAll() intact.
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(3);
		super.requestRebind();
	}

	@Override
	public final void onItemClick(int position, View v)
	{
		// Example: a tap on titleText arrives as position 2. If getButtonEnabled() is true the
		// activity finishes; otherwise a short toast is shown and the activity stays open.
		switch (position)
		{
			case 1:
				{
					// Reading mActivity into a local once means the null check and the call use
					// the same reference. While no activity is set, the tap does nothing.
					final LuckyCosmeticsActivity callbackInstance = this.mActivity;
					final boolean hasCallbackInstance =
							(callbackInstance != null ? true : false);
					if (hasCallbackInstance)
					{
						callbackInstance.finish();
					}
					break;
				}
			case 2:
				{
					final LuckyCosmeticsActivity callbackInstance = this.mActivity;
					final boolean hasCallbackInstance =
							(callbackInstance != null ? true : false);
					if (hasCallbackInstance)
					{
						if (callbackInstance.getButtonEnabled())
						{
							callbackInstance.finish();
						}
						else
						{
							Toast.makeText(callbackInstance, "Only if you complete the puzzle, you can redeem the prize.", Toast.LENGTH_SHORT).show();
						}
					}
					break;
				}
			default:
				break;
		}
	}
}
