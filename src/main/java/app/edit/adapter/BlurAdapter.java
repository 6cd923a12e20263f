/*
 * RecyclerView adapter that shows BlurInfo choices as EditorFilterView tiles and tracks one
 * selected position. Each bound tile gets a BlurClickListener, and a tap calls selectBlur.
 * selectBlur first reports the choice to BlurInfoListener, then moves selectedPosition and redraws
 * only the old and new rows. onBindViewHolder draws the selection by comparing the holder's
 * adapter position with selectedPosition, and marks a tile as the no-blur entry when its BlurInfo
 * equals BlurInfo.NO_BLUR.
 */
package app.edit.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.blur.listener.BlurInfoListener;
import app.databinding.EditorFilterBinding;

import com.camera.photoeditor.edit.bean.BlurInfo;
import com.camera.photoeditor.edit.ui.filter.widget.EditorFilterView;

import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

import kotlin.jvm.internal.Intrinsics;

public final class BlurAdapter extends RecyclerView.Adapter<BlurAdapter.BlurViewHolder> {

  @NotNull
  public final List<BlurInfo> blurList;
  @NotNull
  public final BlurInfoListener callback;
  /**
   * Starts at 1, so the second entry is drawn as selected before any tap and position 0 is not.
   */
  public int selectedPosition;

  public static final class BlurViewHolder extends RecyclerView.ViewHolder {

    @NotNull
    public final EditorFilterBinding binding;
    @NotNull
    public final EditorFilterView blurView;

    /**
     * Resolves blur_view once; the Intrinsics check throws if the inflated layout lacks that id.
     */
    public BlurViewHolder(@NotNull EditorFilterBinding editorFilterBinding) {
      super(editorFilterBinding.getRoot());
      this.binding = editorFilterBinding;
      View view = editorFilterBinding.getRoot().findViewById(R.id.blur_view);
      Intrinsics.checkNotNullExpressionValue(view, "binding.root.findViewById(R.id.blur_view)");
      this.blurView = (EditorFilterView) view;
    }
  }

  /**
   * Rejects a null list; the callback is stored without a check.
   */
  public BlurAdapter(@NotNull List<BlurInfo> blurList, @NotNull BlurInfoListener callback) {
    if (blurList != null) {
      this.blurList = blurList;
      this.callback = callback;
      this.selectedPosition = 1;
      return;
    }
    Intrinsics.checkNotNullParameter(null, "blurList");
    throw null;
  }

  public final void selectBlur(@NotNull BlurInfo blurInfo) {
    if (blurInfo != null) {
      // The callback fires on every call, even when the already selected tile is tapped again;
      // only the redraw is skipped when the index is unchanged.
      this.callback.onBlurInfoChanged(blurInfo);
      // indexOf uses BlurInfo.equals and returns the first match, so duplicate entries resolve to
      // the earliest position.
      int indexOf = this.blurList.indexOf(blurInfo);
      int previousPosition = this.selectedPosition;
      if (indexOf != previousPosition) {
        this.selectedPosition = indexOf;
        // Both rows are rebound, so the old tile clears its selected state and the new one sets
        // it; e.g. moving from 1 to 3 rebinds rows 1 and 3 only.
        notifyItemChanged(previousPosition, null);
        notifyItemChanged(this.selectedPosition, null);
        return;
      }
      return;
    }
    Intrinsics.checkNotNullParameter(null, "blurInfo");
    throw null;
  }

  @Override // androidx.recyclerview.widget.RecyclerView.Adapter
  public void onBindViewHolder(BlurViewHolder blurViewHolder, int position) {
    BlurViewHolder blurViewHolder2 = blurViewHolder;
    if (blurViewHolder2 != null) {
      BlurInfo blurInfo = this.blurList.get(position);
      Objects.requireNonNull(BlurInfo.CREATOR);
      // setNone gets true only for the entry that equals BlurInfo.NO_BLUR.
      blurViewHolder2.blurView.setNone(Intrinsics.areEqual(blurInfo, BlurInfo.NO_BLUR));
      // Selection comes from the holder's adapter position compared against selectedPosition.
      blurViewHolder2.blurView.setSelected(blurViewHolder2.getAdapterPosition() == this.selectedPosition);
      Uri parse = Uri.parse(blurInfo.getPreviewUrl());
      Intrinsics.checkNotNullExpressionValue(parse, "Uri.parse(blurInfo.previewUrl)");
      blurViewHolder2.blurView.setImageUri(parse);
      blurViewHolder2.blurView.setLeftCorner(4.0f);
      blurViewHolder2.blurView.setRightCorner(4.0f);
      blurViewHolder2.blurView.setName(blurInfo.getElementShowName());
      blurViewHolder2.blurView.setColor("#6546f0");
      // A new listener per bind, bound to this row's BlurInfo.
      blurViewHolder2.blurView.setOnClickListener(new BlurClickListener(this, blurInfo));
      return;
    }
    Intrinsics.checkNotNullParameter(null, "holder");
    throw null;
  }

  @Override // androidx.recyclerview.widget.RecyclerView.Adapter
  public BlurViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    if (viewGroup != null) {
      ViewDataBinding inflate = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_editor_blur, viewGroup, false);
      Intrinsics.checkNotNullExpressionValue(inflate, "DataBindingUtil.inflate(…          false\n        )");
      return new BlurViewHolder((EditorFilterBinding) inflate);
    }
    Intrinsics.checkNotNullParameter(null, "parent");
    throw null;
  }

  @Override // androidx.recyclerview.widget.RecyclerView.Adapter
  public int getItemCount() {
    return this.blurList.size();
  }
}
