/*
 * Function applied to the font list's adapter. It takes the view model's fontItems and gives every
 * ElementBase among them a LifecycleEventItemListener built from the fragment and its
 * effectListener. It then loads that list into the adapter and registers the fragment as the
 * adapter's listener. The items are changed in place, so their listeners are set before
 * updateDataSet hands them to the adapter.
 */
package app.edit.text.item;

import app.edit.adapter.TypedListAdapter;

import com.camera.photoeditor.edit.bean.LifecycleEventItemListener;
import com.camera.photoeditor.edit.ui.text.TextEditorFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TextFontListSetup extends Lambda<Unit> implements Function1<TypedListAdapter<ElementBase>, Unit> {

  public final TextEditorFragment fragment;

  public TextFontListSetup(TextEditorFragment textEditorFragment) {
    super(1);
    this.fragment = textEditorFragment;
  }

  @Override // kotlin.jvm.functions.Function1
  public Unit invoke(TypedListAdapter<ElementBase> typedListAdapter) {
    TypedListAdapter<ElementBase> typedListAdapter2 = typedListAdapter;
    if (typedListAdapter2 == null) {
      Intrinsics.checkNotNullParameter(null, "adapter");
      throw null;
    }
    List list = (List) this.fragment.getViewModel().fontItems.getValue();
    // Items that are not ElementBase pass through unchanged.
    for (eu.davidea.flexibleadapter.items.AbstractFlexibleItem item : (List<eu.davidea.flexibleadapter.items.AbstractFlexibleItem>) list) {
      if (item instanceof ElementBase) {
        ((ElementBase) item).data.listener = new LifecycleEventItemListener(this.fragment, this.fragment.effectListener);
      }
    }
    // The list read above is passed as is, with its listeners already set.
    typedListAdapter2.updateDataSet(list);
    typedListAdapter2.addListener(this.fragment);
    return Unit.INSTANCE;
  }
}
