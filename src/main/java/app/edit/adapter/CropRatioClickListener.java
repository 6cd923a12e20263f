/*
 * Tap handler for one crop ratio cell. A tap on a different cell moves the adapter's
 * selectedPosition and rebinds the old and new rows. A tap on the cell that is already selected
 * toggles that view's orientation instead. In both cases it then reports the index, with the
 * view's current ratio and type, through onCropRatioSelected.
 */
package app.edit.adapter;

import android.view.View;

import app.edit.menu.effect.BackgroundSource;

public final class CropRatioClickListener implements View.OnClickListener {

  public final CropRatioAdapter.CropRatioViewHolder holder;
  public final int position;
  public final CropRatioAdapter adapter;

  public CropRatioClickListener(CropRatioAdapter cropRatioAdapter, int position, CropRatioAdapter.CropRatioViewHolder cropRatioViewHolder) {
    this.adapter = cropRatioAdapter;
    this.position = position;
    this.holder = cropRatioViewHolder;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    BackgroundSource backgroundSource = this.adapter.cropList.get(this.position);
    // indexOf returns the first equal entry, so with duplicate sources the index can be lower than
    // position.
    int indexOf = this.adapter.cropList.indexOf(backgroundSource);
    int previousPosition = this.adapter.selectedPosition;
    if (indexOf != previousPosition) {
      this.adapter.selectedPosition = indexOf;
      // Boolean.FALSE goes as the change payload; e.g. moving from 0 to 2 rebinds rows 0 and 2.
      this.adapter.notifyItemChanged(previousPosition, Boolean.FALSE);
      CropRatioAdapter cropRatioAdapter = this.adapter;
      cropRatioAdapter.notifyItemChanged(cropRatioAdapter.selectedPosition, Boolean.FALSE);
    } else {
      this.holder.ratioView.toggleOrientation();
    }
    // Runs after the toggle, so a repeat tap reports the toggled ratio and type.
    this.adapter.callback.onCropRatioSelected(indexOf, this.holder.ratioView.getRatio(), this.holder.ratioView.getType());
  }
}
