/*
 * Exposes the container, title text and value text of a settings info row, plus the
 * SettingDataItem model used as the itemModel layout variable. The constructor forwards
 * bindingComponent, root and localIndex to ViewDataBinding, then stores the three views in
 * argument order.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.settings.item.SettingDataItem;

public abstract class ItemInfoBinding extends ViewDataBinding {

	@NonNull
	public final ConstraintLayout container;
	@NonNull
	public final TextView titleText;
	@NonNull
	public final TextView valueText;

	@Bindable
	public SettingDataItem mItemModel;

	public ItemInfoBinding(Object bindingComponent, View root, int localIndex,
						   ConstraintLayout layout,
						   TextView textView1,
						   TextView textView2) {
		super(bindingComponent, root, localIndex);
		this.container = layout;
		this.titleText = textView1;
		this.valueText = textView2;
	}

	/**
	 * A concrete subclass implements this; it accepts null.
	 */
	public abstract void setItemModel(@Nullable SettingDataItem itemModel);

}
