/*
 * Click handler that BeautyAdapter attaches to each cell; on a tap it passes the bound entry's
 * group to the adapter's BeautyItemListener, so the listener gets a BeautyType rather than the
 * entry or its position.
 */
package app.edit.adapter;

import android.view.View;

import app.edit.menu.effect.EffectEntry;

public final class BeautyItemClickListener implements View.OnClickListener {

  public final EffectEntry entry;
  public final BeautyAdapter adapter;

  public BeautyItemClickListener(BeautyAdapter beautyAdapter, EffectEntry effectEntry) {
    this.adapter = beautyAdapter;
    this.entry = effectEntry;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    this.adapter.listener.onBeautyItemSelected(this.entry.group);
  }
}
