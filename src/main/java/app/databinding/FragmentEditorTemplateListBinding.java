/*
 * Binds the template list editor layout to a TemplateListEditorFragment and makes its image view a
 * back button. The constructor maps six view slots, creates one IndexedClickListener with index 1,
 * and calls invalidateAll(). As a result, the first executeBindings() pass attaches that listener
 * to imageView. A tap then reaches onItemClick, which calls navigateBack() on the fragment held at
 * that moment, or does nothing if none is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.lucky.ui.click.IndexedClickListener;

import com.camera.photoeditor.edit.ui.inspiration.abtest.TemplateListEditorFragment;

import photo.collage.cn.R;

public class FragmentEditorTemplateListBinding extends TemplateListEditorBinding implements IndexedClickListener.OnItemClickListener
{

	/**
	 * Four plain ids take slots 2 to 5; slots 0 and 1 come from binding tags.
	 */
	@Nullable
	public static final SparseIntArray sViewsWithIds;

	static
	{
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.ad_container, 2);
		sViewsWithIds.put(R.id.tag_recycler_view, 3);
		sViewsWithIds.put(R.id.recycler_view, 4);
		sViewsWithIds.put(R.id.detail_fragment_container, 5);
	}

	@NonNull
	public final ConstraintLayout rootLayout;
	@Nullable
	public final View.OnClickListener backClickListener;
	/**
	 * 0x1 marks a new fragment and 0x2 a full invalidation. invalidateAll() in the constructor
	 * replaces the -1 start value.
	 */
	public long dirtyFlags = -1L;

	public FragmentEditorTemplateListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
	{
		// 6 slots, for indexes 0 to 5.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
	}

	private FragmentEditorTemplateListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings)
	{
		// The arguments follow the base constructor's order: ad_container (2),
		// detail_fragment_container (5), the image (1), recycler_view (4), then tag_recycler_view
		// (3).
		super(bindingComponent, root, 0,
				(FrameLayout) bindings[2],
				(FrameLayout) bindings[5],
				(ImageView) bindings[1],
				(RecyclerView) bindings[4],
				(RecyclerView) bindings[3]);
		this.imageView.setTag(null);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		root.setTag(androidx.databinding.library.R.id.dataBinding, this);
		// listeners
		backClickListener = new IndexedClickListener(this, 1);
		invalidateAll();
	}

	@Override
	public void executeBindings()
	{
		long dirtyFlags = -1L;
		synchronized (this)
		{
			// The flags are copied and cleared in one locked step, so a setFragment() call during
			// this pass keeps its bit for the next one.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// Only 0x2 attaches the listener. A new fragment (0x1) is picked up at tap time, so it
		// needs no rebind.
		if ((dirtyFlags & 0x2L) != 0)
		{
			this.imageView.setOnClickListener(backClickListener);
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
			// Assignment drops a pending 0x1, which executeBindings() never reads.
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
		// 14 is the fragment variable id; any other id returns false.
		if (14 == variableId)
		{
			setFragment((TemplateListEditorFragment) variable);
		}
		else
		{
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setFragment(@Nullable TemplateListEditorFragment fragment)
	{
		this.mFragment = fragment;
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

		// Any position other than 1 is ignored.
		switch (position)
		{
			case 1:
				{
					// Copying mFragment once means the null check and navigateBack() act on the
					// same fragment.
					final TemplateListEditorFragment callbackInstance = this.mFragment;
					final boolean hasCallbackInstance =
							(callbackInstance != null ? true : false);
					if (hasCallbackInstance)
					{
						callbackInstance.navigateBack();
					}
					break;
				}
			default:
				break;
		}
	}
}
