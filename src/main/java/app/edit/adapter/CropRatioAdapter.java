/*
 * RecyclerView adapter that lists crop ratio choices as RatioItemView cells, with one selected
 * position and a shared rotation count. onCreateViewHolder inflates each cell and gives itemState
 * to the view as both its state and its original state. onBindViewHolder gives each cell its
 * source, its selection flag and rotateCount. When rotateCount is 1 or 3, the selected cell
 * reports its ratio through onCropRatioChanged during binding, so a rebind pushes the current
 * ratio out. Taps go through CropRatioClickListener, which updates selectedPosition and calls
 * onCropRatioSelected.
 */
package app.edit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemEditorCropBinding;
import app.edit.menu.effect.BackgroundSource;

import com.camera.photoeditor.edit.ui.crop.view.RatioItemView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

import kotlin.jvm.internal.Intrinsics;

public final class CropRatioAdapter extends RecyclerView.Adapter<CropRatioAdapter.CropRatioViewHolder> {

  /**
   * Defaults to 0, so the first entry is selected until a tap changes it; CropRatioClickListener
   * writes this field.
   */
  public int selectedPosition;
  /**
   * Count handed to every cell through setNinetyRotateCount; the adapter itself never writes it,
   * and only the values 1 and 3 trigger onCropRatioChanged.
   */
  public int rotateCount;
  @NotNull
  public final List<BackgroundSource> cropList;
  @NotNull
  public final CropRatioListener callback;
  /**
   * Passed to every new RatioItemView as both its state and its original state.
   */
  public final int itemState;

  public static final class CropRatioViewHolder extends RecyclerView.ViewHolder {

    @NotNull
    public final ItemEditorCropBinding binding;
    @NotNull
    public final RatioItemView ratioView;

    public CropRatioViewHolder(@NotNull ItemEditorCropBinding itemEditorCropBinding, int state) {
      super(itemEditorCropBinding.getRoot());
      this.binding = itemEditorCropBinding;
      View findViewById = itemEditorCropBinding.getRoot().findViewById(R.id.ratio_view);
      Intrinsics.checkNotNullExpressionValue(findViewById, "binding.root.findViewById(R.id.ratio_view)");
      this.ratioView = (RatioItemView) findViewById;
      this.ratioView.setState(state);
      this.ratioView.setOriginalState(state);
    }
  }

  public interface CropRatioListener {

    /**
     * Fired from onBindViewHolder for the selected cell when rotateCount is 1 or 3.
     */
    void onCropRatioChanged(int position, float ratio, @NotNull String type);

    /**
     * Fired on every tap, with the tapped index and the view's ratio and type after any
     * orientation toggle.
     */
    void onCropRatioSelected(int position, float ratio, @NotNull String type);
  }

  public CropRatioAdapter(@NotNull List<BackgroundSource> cropList, @NotNull CropRatioListener callback, int itemState) {
    if (cropList != null) {
      this.cropList = cropList;
      this.callback = callback;
      this.itemState = itemState;
      return;
    }
    Intrinsics.checkNotNullParameter(null, "list");
    throw null;
  }

  @Override // androidx.recyclerview.widget.RecyclerView.Adapter
  public void onBindViewHolder(CropRatioViewHolder cropRatioViewHolder, int position) {
    CropRatioViewHolder cropRatioViewHolder2 = cropRatioViewHolder;
    if (cropRatioViewHolder2 != null) {
      cropRatioViewHolder2.ratioView.setCropInfo(this.cropList.get(position));
      cropRatioViewHolder2.ratioView.setSelected(cropRatioViewHolder2.getAdapterPosition() == this.selectedPosition);
      cropRatioViewHolder2.ratioView.setNinetyRotateCount(this.rotateCount);
      int rotateCount = this.rotateCount;
      // Checked after setSelected, so only the selected cell can report; counts 0 and 2 report
      // nothing during binding.
      if ((rotateCount == 1 || rotateCount == 3) && cropRatioViewHolder2.ratioView.isSelected()) {
        this.callback.onCropRatioChanged(position, cropRatioViewHolder2.ratioView.getRatio(), cropRatioViewHolder2.ratioView.getType());
      }
      // The listener keeps both the bind position and the holder, so it reads ratio and type from
      // the view that was tapped.
      cropRatioViewHolder2.ratioView.setOnClickListener(new CropRatioClickListener(this, position, cropRatioViewHolder2));
    } else {
      Intrinsics.checkNotNullParameter(null, "holder");
      throw null;
    }
  }

  @Override // androidx.recyclerview.widget.RecyclerView.Adapter
  public CropRatioViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    if (viewGroup != null) {
      ViewDataBinding inflate = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_editor_crop, viewGroup, false);
      Intrinsics.checkNotNullExpressionValue(inflate, "DataBindingUtil.inflate(…      false\n            )");
      return new CropRatioViewHolder((ItemEditorCropBinding) inflate, this.itemState);
    }
    Intrinsics.checkNotNullParameter(null, "parent");
    throw null;
  }

  @Override // androidx.recyclerview.widget.RecyclerView.Adapter
  public int getItemCount() {
    return this.cropList.size();
  }
}
