/*
 * Click handler bound to one row that passes the row's InspirationPictureInfo to the adapter's
 * listener, read at click time, and does nothing when no listener is set.
 */
package app.inspiration.adapter;

import android.view.View;

import com.camera.photoeditor.inspiration.model.InspirationPictureInfo;

/**
 * 点击监听
 */
public final class ItemClickListener implements View.OnClickListener {

  public final InspirationPictureInfo info;
  public final AchievementAdapter adapter;

  @Override
  public final void onClick(View view) {
    OnItemClickListener listener = this.adapter.listener;
    if (listener != null) {
      listener.onItemClick(this.info);
    }

  }

  public ItemClickListener(AchievementAdapter adapter, InspirationPictureInfo info) {
    this.adapter = adapter;
    this.info = info;
  }
}
