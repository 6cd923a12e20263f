/*
 * Holds an image view and two RecyclerViews of a template list editor layout, plus the
 * TemplateListEditorFragment layout variable that getFragment returns. The constructor forwards
 * bindingComponent, root and localIndex to ViewDataBinding, then stores listOne as firstList and
 * listTwo as secondList.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.edit.ui.inspiration.abtest.TemplateListEditorFragment;

public abstract class TemplateListEditorBinding extends ViewDataBinding {

	@NonNull
	public final ImageView imageView;
	@NonNull
	public final RecyclerView firstList;
	@NonNull
	public final RecyclerView secondList;

	@Bindable
	public TemplateListEditorFragment mFragment;
	public TemplateListEditorFragment getFragment() { return mFragment; }

	public TemplateListEditorBinding(Object bindingComponent, View root, int localIndex,
									 FrameLayout frameOne,
									 FrameLayout frameTwo,
									 ImageView imageView,
									 RecyclerView listOne,
									 RecyclerView listTwo) {
		super(bindingComponent, root, localIndex);
		this.imageView = imageView;
		this.firstList = listOne;
		this.secondList = listTwo;
	}

	/**
	 * A concrete subclass implements this and accepts null; getFragment reads mFragment directly.
	 */
	public abstract void setFragment(@Nullable TemplateListEditorFragment fragment);

}
