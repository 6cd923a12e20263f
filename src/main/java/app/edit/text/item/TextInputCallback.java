/*
 * Connects the text input screen to TextEditorFragment. getInputText returns the view model's
 * editState.downloadItemFilePath, and isDefaultFont returns its editState.isLocal. setInputText
 * pushes the entered text into hintText, hides the hint, stores the text as editState content,
 * shows it in tv_text and re-captures that view as the text bitmap. onVisibilityChanged shows or
 * hides the save button; when it becomes visible it also requests a banner ad and redraws the font
 * list.
 */
package app.edit.text.item;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.bitmap.BitmapLimits;
import app.databinding.TextEditorBinding;

import com.camera.photoeditor.edit.EditActivity;
import com.camera.photoeditor.edit.ui.text.TextEditorFragment;
import com.camera.photoeditor.edit.ui.text.TextInputFragment;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

import kotlin.jvm.internal.Intrinsics;

public final class TextInputCallback implements TextInputFragment.TextInputCallback {

  public final TextEditorFragment fragment;

  public TextInputCallback(TextEditorFragment textEditorFragment) {
    this.fragment = textEditorFragment;
  }

  @Override // com.camera.photoeditor.edit.ui.text.TextInputFragment.TextInputCallback
  @NotNull
  public String getInputText() {
    return this.fragment.getViewModel().editState.downloadItemFilePath;
  }

  @Override // com.camera.photoeditor.edit.ui.text.TextInputFragment.TextInputCallback
  public boolean isDefaultFont() {
    return this.fragment.getViewModel().editState.isLocal;
  }

  @Override // com.camera.photoeditor.edit.ui.text.TextInputFragment.TextInputCallback
  public void onVisibilityChanged(boolean visible) {
    if (visible) {
      Fragment fragment = this.fragment;
      int i = TextEditorFragment.defaultIndex;
      FragmentActivity activity = fragment.getActivity();
      // getActivity is null when the fragment is detached, and then the ad call is skipped; the
      // cast throws ClassCastException if the host activity is not an EditActivity.
      if (activity != null) {
        ((EditActivity) activity).addBannerAd();
      }
      // Redraws the font list and shows the save button.
      this.fragment.fontAdapter.notifyDataSetChanged();
      Button button = ((TextEditorBinding) this.fragment.getMBinding()).barText.homeSave;
      Intrinsics.checkNotNullExpressionValue(button, "mBinding.barText.homeSave");
      button.setVisibility(View.VISIBLE);
      return;
    }
    // GONE removes the button from layout as well as hiding it.
    Button button = ((TextEditorBinding) this.fragment.getMBinding()).barText.homeSave;
    Intrinsics.checkNotNullExpressionValue(button, "mBinding.barText.homeSave");
    button.setVisibility(View.GONE);
    Objects.requireNonNull(this.fragment);
  }

  @Override // com.camera.photoeditor.edit.ui.text.TextInputFragment.TextInputCallback
  public void setInputText(@NotNull String result) {
    if (result != null) {
      // The text is set on tv_text before captureView, so the captured bitmap shows the new text.
      this.fragment.getViewModel().hintText.setValue(result);
      this.fragment.getViewModel().hintVisible.setValue(Boolean.FALSE);
      this.fragment.getViewModel().editState.content = result;
      AppCompatTextView appCompatTextView = (AppCompatTextView) this.fragment.findViewCached(R.id.tv_text);
      Intrinsics.checkNotNullExpressionValue(appCompatTextView, "tv_text");
      appCompatTextView.setText(result);
      BitmapLimits.BitmapUtils bitmapUtils = BitmapLimits.utils;
      AppCompatTextView appCompatTextView2 = (AppCompatTextView) this.fragment.findViewCached(R.id.tv_text);
      Intrinsics.checkNotNullExpressionValue(appCompatTextView2, "tv_text");
      Bitmap bitmap = bitmapUtils.captureView(appCompatTextView2);
      // Static helper that takes the fragment as an explicit argument.
      TextEditorFragment.updateTextBitmap(this.fragment, bitmap);
      return;
    }
    Intrinsics.checkNotNullParameter(null, "result");
    throw null;
  }
}
