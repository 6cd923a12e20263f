/*
 * Holds the left and right image views of a filter item layout, plus an EditorCallback stored as
 * the item layout variable. The constructor forwards bindingComponent, root and localIndex to
 * ViewDataBinding before storing both images.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.edit.menu.EditorCallback;

public abstract class FilterItemBinding4 extends ViewDataBinding {

	@NonNull
	public final AppCompatImageView leftImage;
	@NonNull
	public final AppCompatImageView rightImage;

	@Bindable
	public EditorCallback mItem;

	public FilterItemBinding4(Object bindingComponent, View root, int localIndex,
							  AppCompatImageView leftImage,
							  AppCompatImageView rightImage) {
		super(bindingComponent, root, localIndex);
		this.leftImage = leftImage;
		this.rightImage = rightImage;
	}

	/**
	 * A concrete subclass supplies this; null is allowed.
	 */
	public abstract void setItem(@Nullable EditorCallback item);

}
