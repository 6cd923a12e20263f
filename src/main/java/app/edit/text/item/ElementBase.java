package app.edit.text.item;

import android.view.View;

import app.billing.binding.BillingItem.BindingHelpers;
import app.databinding.FontItemBinding;
import app.edit.adapter.BindingViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import photo.collage.cn.R;

/**
 * One entry of the text font list: the font's preview image, framed while the adapter has this
 * position selected.
 */
public final class ElementBase extends AbstractFlexibleItem<BindingViewHolder<FontItemBinding>> {

  @NotNull
  public final TextFontDataItem data;

  public ElementBase(@NotNull TextFontDataItem data) {
    this.data = data;
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof ElementBase && this.data.equals(((ElementBase) obj).data);
  }

  @Override
  public int hashCode() {
    return this.data.hashCode();
  }

  @Override
  public int getLayoutRes() {
    return R.layout.editor_item_text_font;
  }

  @Override
  public BindingViewHolder<FontItemBinding> createViewHolder(View view, FlexibleAdapter<eu.davidea.flexibleadapter.items.IFlexible> adapter) {
    return new BindingViewHolder<>(view, adapter, false, 4);
  }

  @Override
  public void bindViewHolder(FlexibleAdapter<eu.davidea.flexibleadapter.items.IFlexible> adapter, BindingViewHolder<FontItemBinding> holder, int position, List<Object> payloads) {
    FontItemBinding binding = holder.binding;
    BindingHelpers.loadSticker(binding.roundImage, this.data.preViewUri);
    binding.image.setVisibility(adapter.isSelected(position) ? View.VISIBLE : View.GONE);
  }
}
