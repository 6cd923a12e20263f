/*
 * RecyclerView adapter that renders a list of EffectEntry values as icon-plus-label cells and
 * reports taps through BeautyItemListener. onCreateViewHolder inflates item_editor_beauty through
 * data binding, and BeautyViewHolder looks up the icon and label views once. onBindViewHolder then
 * sizes each cell, fills it from the entry at that position and attaches a BeautyItemClickListener
 * carrying that entry. The adapter reads items by index and never changes the list, so code that
 * edits the list must notify the adapter itself.
 */
package app.edit.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.beauty.ui.BeautyType;
import app.databinding.ImageTextPairBinding;
import app.edit.menu.effect.EffectEntry;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

import kotlin.jvm.internal.Intrinsics;

public final class BeautyAdapter extends RecyclerView.Adapter<BeautyAdapter.BeautyViewHolder> {

  /**
   * Backing list, read by position in onBindViewHolder and sized in getItemCount; it is held by
   * reference, not copied.
   */
  public final List<EffectEntry> items;
  /**
   * Receives the group of the tapped entry; BeautyItemClickListener reads this field directly.
   */
  public final BeautyItemListener listener;
  /**
   * Used here only to read display metrics for the cell width.
   */
  public final Context context;

  public interface BeautyItemListener {

    /**
     * Called with the group field of the entry bound to the tapped cell.
     */
    void onBeautyItemSelected(@NotNull BeautyType beautyType);
  }

  public static final class BeautyViewHolder extends RecyclerView.ViewHolder {

    /**
     * Label view found by R.id.beauty_type; onBindViewHolder fills it with the entry's path
     * string.
     */
    @NotNull
    public final TextView btn_delete;
    @NotNull
    public final ImageView icon;

    /**
     * Resolves the icon, label and pro views from the binding root by id; each lookup throws
     * through the Intrinsics check if the id is missing from the inflated layout.
     */
    public BeautyViewHolder(@NotNull ImageTextPairBinding imageTextPairBinding) {
      super(imageTextPairBinding.getRoot());
      View iconView = imageTextPairBinding.getRoot().findViewById(R.id.beauty_icon);
      Intrinsics.checkNotNullExpressionValue(iconView, "binding.root.findViewById(R.id.beauty_icon)");
      this.icon = (ImageView) iconView;
      View typeView = imageTextPairBinding.getRoot().findViewById(R.id.beauty_type);
      Intrinsics.checkNotNullExpressionValue(typeView, "binding.root.findViewById(R.id.beauty_type)");
      this.btn_delete = (TextView) typeView;
      View proView = imageTextPairBinding.getRoot().findViewById(R.id.img_pro);
      Intrinsics.checkNotNullExpressionValue(proView, "binding.root.findViewById(R.id.img_pro)");
      ImageView imageView = (ImageView) proView;
    }
  }

  /**
   * Rejects a null list before any field is set; the listener and context are stored without a
   * check.
   */
  public BeautyAdapter(@NotNull List<EffectEntry> items, @NotNull BeautyItemListener beautyItemListener, @NotNull Context context, boolean z) {
    if (items != null) {
      this.items = items;
      this.listener = beautyItemListener;
      this.context = context;
      return;
    }
    // Reached only for a null list; the Intrinsics call throws, so the throw null after it never
    // runs.
    Intrinsics.checkNotNullParameter(null, "list");
    throw null;
  }

  @Override // androidx.recyclerview.widget.RecyclerView.Adapter
  public void onBindViewHolder(BeautyViewHolder beautyViewHolder, int position) {
    BeautyViewHolder beautyViewHolder2 = beautyViewHolder;
    if (beautyViewHolder2 != null) {
      Resources resources = this.context.getResources();
      Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
      // Each cell is the screen width divided by 5.5, truncated, so about five and a half cells
      // fit across; e.g. 1080 px / 5.5 = 196.36, giving 196 px.
      int itemWidth = (int) (((float) resources.getDisplayMetrics().widthPixels) / 5.5f);
      // Items fill the strip's height.
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
      View view = beautyViewHolder2.itemView;
      Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
      // Set on every bind, so recycled views all get the computed width whatever the layout file
      // declares.
      view.setLayoutParams(layoutParams);
      EffectEntry effectEntry = this.items.get(position);
      // typeId is used as a drawable resource id for the icon, and path as the label text.
      beautyViewHolder2.icon.setImageResource(effectEntry.typeId);
      beautyViewHolder2.btn_delete.setText(effectEntry.path);
      // A new listener per bind captures this entry, so a recycled view reports the entry it was
      // most recently bound to.
      beautyViewHolder2.itemView.setOnClickListener(new BeautyItemClickListener(this, effectEntry));
      return;
    }
    Intrinsics.checkNotNullParameter(null, "holder");
    throw null;
  }

  @Override // androidx.recyclerview.widget.RecyclerView.Adapter
  public BeautyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    if (viewGroup != null) {
      // attachToParent is false because RecyclerView adds the item view to the parent itself.
      ViewDataBinding inflate = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_editor_beauty, viewGroup, false);
      Intrinsics.checkNotNullExpressionValue(inflate, "DataBindingUtil.inflate(…          false\n        )");
      return new BeautyViewHolder((ImageTextPairBinding) inflate);
    }
    Intrinsics.checkNotNullParameter(null, "parent");
    throw null;
  }

  @Override // androidx.recyclerview.widget.RecyclerView.Adapter
  public int getItemCount() {
    return this.items.size();
  }
}
