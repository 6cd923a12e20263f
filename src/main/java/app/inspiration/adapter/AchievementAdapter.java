/*
 * Backs a RecyclerView of inspiration pictures. onCreateViewHolder inflates item_achievement
 * through data binding and wraps it in AchievementViewHolder. onBindViewHolder picks the entry
 * from the far end of items and loads its after-picture asynchronously into the row through
 * PictureLoadCallback. It also shows the like count with a heart and attaches an ItemClickListener
 * that forwards taps to the optional listener. The list is kept by reference, not copied, so
 * changes to it appear only after the adapter is notified.
 */
package app.inspiration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.bitmap.BitmapCallbackTarget;
import app.databinding.AchievementItemBinding;
import app.helpers.AppHelpers;

import com.camera.photoeditor.inspiration.model.InspirationPictureInfo;
import com.camera.photoeditor.inspiration.widget.AchievementItemView;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import photo.collage.cn.R;

/**
 * 灵感图片列表Adapter
 */
public final class AchievementAdapter extends RecyclerView.Adapter {
  @NotNull
  public final List<InspirationPictureInfo> items;
  /**
   * May be null; ItemClickListener reads it at click time and skips the call when it is null.
   */
  public final OnItemClickListener listener;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder only ever returns AchievementViewHolder.
    final AchievementViewHolder viewHolder = (AchievementViewHolder) holder;
    // items are shown in reverse order
    InspirationPictureInfo info = items.get(items.size() - position - 1);
    Context context = viewHolder.achievementView.getContext();
    // The picture is set later, when the load completes, not during this call; the callback holds
    // the view holder, not the position.
    AppHelpers.loadBitmap(context, info.getAfterPictureUri())
        .into(new BitmapCallbackTarget(new PictureLoadCallback(viewHolder)));
    viewHolder.achievementView.setState(AchievementItemView.State.HEART);
    viewHolder.achievementView.setHeart(info.getLikes());
    // A new listener is built on each bind and captures this entry, so a recycled view reports the
    // entry it currently shows.
    viewHolder.achievementView.setOnClickListener(new ItemClickListener(this, info));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView attaches the item view itself.
    ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
        R.layout.item_achievement, parent, false);
    AchievementItemBinding itemBinding = (AchievementItemBinding) binding;
    return new AchievementViewHolder(itemBinding);
  }

  public AchievementAdapter(@NotNull List<InspirationPictureInfo> items, @Nullable OnItemClickListener listener) {
    this.items = items;
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public static final class AchievementViewHolder extends RecyclerView.ViewHolder {
    @NotNull
    public AchievementItemView achievementView;

    public AchievementViewHolder(@NotNull AchievementItemBinding binding) {
      super(binding.getRoot());
      // The view is looked up by item_view inside the bound root, and the cast needs that view to
      // be an AchievementItemView.
      this.achievementView = (AchievementItemView) this.itemView.findViewById(R.id.item_view);
    }
  }
}
