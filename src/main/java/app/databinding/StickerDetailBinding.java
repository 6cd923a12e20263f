/*
 * Holds two lists and a preview image for a sticker detail screen, plus a bindable fragment
 * variable set through the abstract setter.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.photoeditor.edit.ui.sticker.StickerDetailFragment;

public abstract class StickerDetailBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView itemRecyclerView;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final RecyclerView groupRecyclerView;

  /**
   * categoryList is stored as groupRecyclerView and stickerList as itemRecyclerView; the root
   * frame is not kept.
   */
  public StickerDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootLayout, RecyclerView categoryList, ImageView previewImage,
      RecyclerView stickerList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemRecyclerView = stickerList;
    this.previewImage = previewImage;
    this.groupRecyclerView = categoryList;
  }

  public abstract void setFragment(@Nullable StickerDetailFragment fragment);

  /**
   * Direct writes schedule no rebind here; getFragment returns whatever was last assigned.
   */
  @Bindable
  public StickerDetailFragment mFragment;
  public StickerDetailFragment getFragment() { return mFragment; }
}
