/*
 * Kotlin one-argument function object that takes a loaded Bitmap and sets it on the row view of
 * the holder it was built with.
 */
package app.inspiration.adapter;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PictureLoadCallback extends Lambda implements Function1 {
  public final AchievementAdapter.AchievementViewHolder viewHolder;

  @Override
  public Object invoke(Object result) {
    Bitmap bitmap = (Bitmap) result;
    this.viewHolder.achievementView.setImg(bitmap);
    return Unit.INSTANCE;
  }

  public PictureLoadCallback(AchievementAdapter.AchievementViewHolder viewHolder) {
    // Arity 1 tells the Kotlin Lambda base that invoke takes one argument.
    super(1);
    this.viewHolder = viewHolder;
  }
}
