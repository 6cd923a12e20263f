/*
 * Handles taps in the text color list. It looks up the tapped item and ignores anything that is
 * not a TextColorItem. For a color item it applies the color to the editor title and stores it in
 * the fragment's view model. It then re-captures the tv_text view as a bitmap for the current
 * filter, marks the edit dirty and selects the tapped position in the adapter. The
 * TextColorListSetup it holds is used only to reach the fragment.
 */
package app.edit.text.item;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.bitmap.BitmapLimits;
import app.databinding.TextEditorBinding;
import app.edit.adapter.TypedListAdapter;

import com.camera.photoeditor.edit.ui.text.TextEditorFragment;

import org.jetbrains.annotations.Nullable;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import photo.collage.cn.R;

import kotlin.jvm.internal.Intrinsics;

public final class TextColorClickListener implements FlexibleAdapter.OnItemClickListener {

  public final TypedListAdapter adapter;
  public final TextColorListSetup listSetup;

  public TextColorClickListener(TextColorListSetup textColorListSetup, TypedListAdapter typedListAdapter) {
    this.listSetup = textColorListSetup;
    this.adapter = typedListAdapter;
  }

  @Override
  public boolean onItemClick(@Nullable View view, int position) {
    // Any item that is not a TextColorItem becomes null here, so the whole update is skipped while
    // the click is still reported as handled.
    eu.davidea.flexibleadapter.items.AbstractFlexibleItem item = (eu.davidea.flexibleadapter.items.AbstractFlexibleItem) this.adapter.getItem(position);
    if (!(item instanceof TextColorItem)) {
      item = null;
    }
    TextColorItem textColorItem = (TextColorItem) item;
    if (textColorItem != null) {
      TextView textView = ((TextEditorBinding) this.listSetup.fragment.getMBinding()).editorTitle;
      TextColorDataItem dataItem = textColorItem.data;
      // Color.parseColor throws IllegalArgumentException for a string it cannot parse, before any
      // view-model state changes.
      textView.setTextColor(Color.parseColor(dataItem.color));
      FontViewModel viewModel = this.listSetup.fragment.getViewModel();
      String color = dataItem.color;
      if (color != null) {
        // Both the edit state and colorHex are updated, so later reads of the state and anything
        // observing colorHex see the same value.
        viewModel.editState.color = color;
        viewModel.colorHex.setValue(color);
        TextEditorFragment textEditorFragment = this.listSetup.fragment;
        BitmapLimits.BitmapUtils bitmapUtils = BitmapLimits.utils;
        AppCompatTextView appCompatTextView = (AppCompatTextView) textEditorFragment.findViewCached(R.id.tv_text);
        Intrinsics.checkNotNullExpressionValue(appCompatTextView, "tv_text");
        // The capture happens after the color is stored, and the captured bitmap becomes the
        // current filter.
        textEditorFragment.updateCurrentFilter(bitmapUtils.captureView(appCompatTextView));
        textEditorFragment.markDirty();
        textEditorFragment.selectAdapterItem(position, this.adapter);
      } else {
        Intrinsics.checkNotNullParameter(null, "color");
        throw null;
      }
    }
    // Always true, including for taps on other item types.
    return true;
  }
}
