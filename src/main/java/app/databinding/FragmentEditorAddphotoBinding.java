/*
 * Binds the add-photo editor layout to an AddPhotoEditorFragment and passes that fragment, as
 * config, to an included editor_bottom_layout binding. The include is declared in sIncludes, so
 * mapBindings() places the child binding in slot 1, and the constructor registers it as contained.
 * Each executeBindings() pass hands the current fragment to the child when bit 0x1 or 0x2 is set,
 * then runs the child's own bindings. invalidateAll(), hasPendingBindings() and
 * setLifecycleOwner() also reach through to the child, so parent and child are refreshed, queried
 * and scoped together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.camera.photoeditor.edit.opengl.GLZoomImageView;
import com.camera.photoeditor.edit.ui.addphoto.AddPhotoEditorFragment;
import com.camera.photoeditor.widget.shape.ShapeContainerView;

import photo.collage.cn.R;

public class FragmentEditorAddphotoBinding extends AddPhotoEditorBinding
{

	@Nullable
	public static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	public static final SparseIntArray sViewsWithIds;

	static
	{
		// 6 is the slot count. The include entry places editor_bottom_layout, inflated from
		// R.layout.editor_bottom_layout, into slot 1 under the root at slot 0.
		sIncludes = new ViewDataBinding.IncludedLayouts(6);
		sIncludes.setIncludes(0, new String[]{"editor_bottom_layout"}, new int[]{1}, new int[]{R.layout.editor_bottom_layout});
		sViewsWithIds = new SparseIntArray();
		// Plain view ids take slots 2 to 5.
		sViewsWithIds.put(R.id.ad_container, 2);
		sViewsWithIds.put(R.id.show_img, 3);
		sViewsWithIds.put(R.id.shape_container, 4);
		sViewsWithIds.put(R.id.bottom_container, 5);
	}

	@NonNull
	public final ConstraintLayout rootLayout;
	@Nullable
	public final ImagePairBinding2 editorBottomBinding;
	public long dirtyFlags = -1L;

	public FragmentEditorAddphotoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
	{
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
	}

	private FragmentEditorAddphotoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings)
	{
		super(bindingComponent, root, 0,
				(FrameLayout) bindings[2],
				(View) bindings[5],
				(ShapeContainerView) bindings[4],
				(GLZoomImageView) bindings[3]);
		// Slot 1 holds a binding object rather than a view, because it was listed as an include.
		this.editorBottomBinding = (ImagePairBinding2) bindings[1];
		if (this.editorBottomBinding != null)
		{
			// Registering the child makes its rebind requests go through this binding.
			setContainedBinding(this.editorBottomBinding);
		}
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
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
		final AddPhotoEditorFragment fragment = this.mFragment;
		// Example: setFragment() sets 0x1, and 1 & 3 is non-zero, so the child receives the new
		// fragment. A pass with neither bit set skips this step.
		if ((dirtyFlags & 0x3L) != 0)
		{
			this.editorBottomBinding.setConfig(fragment);
		}
		// The child runs its own pending bindings in every pass, even when the parent had nothing
		// to do.
		executeBindingsOn(this.editorBottomBinding);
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
		// Pending work in the child also counts, so a caller waiting on this binding also waits
		// for the included layout.
		if (editorBottomBinding.hasPendingBindings())
		{
			return true;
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
		// The child is invalidated before this binding schedules its own pass, so the next pass
		// rebinds both.
		editorBottomBinding.invalidateAll();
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
		// 14 is the fragment variable id; other ids return false.
		if (14 == variableId)
		{
			setFragment((AddPhotoEditorFragment) variable);
		}
		else
		{
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setFragment(@Nullable AddPhotoEditorFragment fragment)
	{
		this.mFragment = fragment;
		synchronized (this)
		{
			// OR keeps a pending 0x2; either bit passes the 0x3 mask in executeBindings().
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(14);
		super.requestRebind();
	}

	@Override
	public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner)
	{
		super.setLifecycleOwner(lifecycleOwner);
		// The included binding gets the same lifecycle owner, so both bindings are tied to one
		// lifecycle.
		this.editorBottomBinding.setLifecycleOwner(lifecycleOwner);
	}
}
