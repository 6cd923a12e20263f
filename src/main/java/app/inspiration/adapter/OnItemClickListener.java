/*
 * Callback that receives the picture entry whose row was tapped in AchievementAdapter.
 */
package app.inspiration.adapter;

import com.camera.photoeditor.inspiration.model.InspirationPictureInfo;

import org.jetbrains.annotations.NotNull;

public interface OnItemClickListener {
  void onItemClick(@NotNull InspirationPictureInfo data);
}
