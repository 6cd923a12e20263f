/*
 * Holds typed references to the views of a beauty-editing layout, plus two bindable variables: a
 * BeautyAdapter and a BeautyEditorFragment. The constructor stores seven of its view arguments in
 * final fields. Concrete subclasses implement the two setters, and each getter reads back whatever
 * was last stored in the matching m-prefixed field.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.edit.adapter.BeautyAdapter;
import com.camera.photoeditor.edit.ui.beauty.BeautyEditorFragment;

public abstract class BeautyEditorBinding extends ViewDataBinding {
	@NonNull
	public final TextView titleText;

	@NonNull
	public final AppCompatImageView beautyDetectImage;

	@NonNull
	public final RecyclerView beautyRecyclerView;

	@NonNull
	public final ImageView beautyShowImage;

	@NonNull
	public final TextView labelText;

	@NonNull
	public final TextView detectingText;

	@NonNull
	public final View forbidView;

	/**
	 * Readable both as a public field and through the getter, so both return the same reference.
	 * No constructor here assigns it, so it starts null.
	 */
	@Bindable
	public BeautyAdapter mBeautyItem;
	public BeautyAdapter getBeautyItem() { return mBeautyItem; }

	@Bindable
	public BeautyEditorFragment mBeautyEditor;
	public BeautyEditorFragment getBeautyEditor() { return mBeautyEditor; }

	public BeautyEditorBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container,
	                              TextView text, AppCompatImageView back, RecyclerView list, ImageView icon,
	                              TextView title, TextView subtitle, View view, View view1, Guideline guideline,
	                              Guideline guideline1, FrameLayout layout, ConstraintLayout editor) {
		// text maps to titleText, title to labelText and subtitle to detectingText. forbidView takes
		// view1, not view. container, view, both guidelines, layout and editor are not kept.
		super(_bindingComponent, _root, _localFieldCount);
		this.titleText = text;
		// back, an AppCompatImageView, is stored as beautyDetectImage, and icon is stored as
		// beautyShowImage.
		this.beautyDetectImage = back;
		this.beautyRecyclerView = list;
		this.beautyShowImage = icon;
		this.labelText = title;
		this.detectingText = subtitle;
		this.forbidView = view1;
	}

	/**
	 * Implemented by a concrete subclass, which decides how the adapter reaches the views. The
	 * annotation allows null.
	 */
	public abstract void setBeautyItem(@Nullable BeautyAdapter item);

	public abstract void setBeautyEditor(@Nullable BeautyEditorFragment editor);
}
