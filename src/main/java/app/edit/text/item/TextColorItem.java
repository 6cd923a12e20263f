package app.edit.text.item;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ImagePairBinding;
import app.edit.adapter.BindingViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import photo.collage.cn.R;

/**
 * One swatch of the text color list. The swatch shows data.color; the selection ring shows while
 * the adapter has this position selected.
 */
public final class TextColorItem extends AbstractFlexibleItem<BindingViewHolder<ImagePairBinding>> {

  @NotNull
  public final TextColorDataItem data;

  public TextColorItem(@NotNull TextColorDataItem data) {
    this.data = data;
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof TextColorItem && this.data.equals(((TextColorItem) obj).data);
  }

  @Override
  public int hashCode() {
    return this.data.hashCode();
  }

  @Override
  public int getLayoutRes() {
    return R.layout.editor_item_text_color;
  }

  @Override
  public BindingViewHolder<ImagePairBinding> createViewHolder(View view, FlexibleAdapter<eu.davidea.flexibleadapter.items.IFlexible> adapter) {
    return new BindingViewHolder<>(view, adapter, false, 4);
  }

  @Override
  public void bindViewHolder(FlexibleAdapter<eu.davidea.flexibleadapter.items.IFlexible> adapter, BindingViewHolder<ImagePairBinding> holder, int position, List<Object> payloads) {
    ImagePairBinding binding = holder.binding;
    binding.setViewModel(this.data);
    binding.avatarImage.setBackgroundColor(Color.parseColor(this.data.color));
    // The dark corner marks the white swatch so it stays visible on the light panel.
    binding.leftImage.setVisibility("#FFFFFF".equalsIgnoreCase(this.data.color) ? View.VISIBLE : View.GONE);
    binding.rightImage.setVisibility(adapter.isSelected(position) ? View.VISIBLE : View.GONE);
  }
}
