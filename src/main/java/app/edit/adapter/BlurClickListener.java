/*
 * Click handler for one blur tile: on a tap it hands its BlurInfo to BlurAdapter.selectBlur, which
 * notifies the callback and moves the selection.
 */
package app.edit.adapter;

import android.view.View;

import com.camera.photoeditor.edit.bean.BlurInfo;

public final class BlurClickListener implements View.OnClickListener {

  public final BlurInfo blurInfo;
  public final BlurAdapter adapter;

  public BlurClickListener(BlurAdapter blurAdapter, BlurInfo blurInfo) {
    this.adapter = blurAdapter;
    this.blurInfo = blurInfo;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    this.adapter.selectBlur(this.blurInfo);
  }
}
