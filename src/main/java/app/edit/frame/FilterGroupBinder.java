/*
 * Binds one filter-group header row: it shows the group's display name and styles the row by
 * whether the adapter has that position selected. A selected row shows its underline view and uses
 * blue text at 19; an unselected row hides the underline and uses black text at 17. The views come
 * from the holder's LabelBinding, so any holder passed in must carry that binding type.
 */
package app.edit.frame;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.databinding.LabelBinding;
import app.edit.adapter.BindingViewHolder;
import app.edit.menu.effect.SimpleElement;
import app.editor.group.BaseItemBinder;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

import photo.collage.cn.R;

public final class FilterGroupBinder extends BaseItemBinder {
   @NotNull
   public final SimpleElement groupData;

   @Override
   public int getLayoutRes() {
      return R.layout.filter_list_group_item;
   }

   @Override
   public void bindViewHolder(eu.davidea.flexibleadapter.FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payload) {
      // A null holder leaves binding null, which throws just below, so later uses of viewHolder
      // never see null.
      BindingViewHolder viewHolder = (BindingViewHolder)holder;
      LabelBinding binding;
      if (viewHolder != null) {
         binding = (LabelBinding)viewHolder.binding;
      } else {
         binding = null;
      }

      if (binding == null) {
         Intrinsics.throwNpe();
         throw null;
      }

      boolean selected;
      if (adapter != null) {
         // Selection is read only here at bind time, so the row must be rebound after the
         // adapter's selection changes for its styling to follow.
         selected = adapter.getSelectedPositionsAsSet().contains(position);
      } else {
         selected = false;
      }

      TextView titleView = binding.tvFilterGroupName;
      Intrinsics.checkNotNullExpressionValue(titleView, "dataBinding.tvFilterGroupName");
      titleView.setText((CharSequence)this.groupData.elementShowName);
      View dividerView = binding.viewUnderLine;
      Intrinsics.checkNotNullExpressionValue(dividerView, "dataBinding.viewUnderLine");
      int visibility;
      // 0 is View.VISIBLE and 8 is View.GONE, so an unselected row's underline takes no layout
      // space.
      if (selected) {
         visibility = 0;
      } else {
         visibility = 8;
      }

      dividerView.setVisibility(visibility);
      TextView colorView = binding.tvFilterGroupName;
      View itemView = viewHolder.itemView;
      Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
      int colorRes;
      if (selected) {
         colorRes = R.color.color_domestic_blue;
      } else {
         colorRes = R.color.color_domestic_black;
      }

      colorView.setTextColor(ContextCompat.getColor(itemView.getContext(), colorRes));
      TextView sizeView = binding.tvFilterGroupName;
      Intrinsics.checkNotNullExpressionValue(sizeView, "dataBinding.tvFilterGroupName");
      // setTextSize(float) works in scaled-pixel units, so 19 and 17 follow the user's font scale.
      sizeView.setTextSize(selected ? 19.0F : 17.0F);
   }

   /**
    * A null data argument throws before the field is set, so groupData is never null on a
    * constructed binder.
    */
   public FilterGroupBinder(@NotNull SimpleElement data) {
      super();
      if (data != null) {
         this.groupData = data;
      } else {
         Intrinsics.checkNotNullParameter(null, "data");
         throw null;
      }
   }
}
