/*
 * Function applied to the color list's adapter. It reads the fragment's colorItems value and wraps
 * each TextColorDataItem in a TextColorItem. It then replaces the adapter's data set with the
 * result and registers a TextColorClickListener that holds this setup and the adapter.
 */
package app.edit.text.item;

import app.edit.adapter.TypedListAdapter;

import com.camera.photoeditor.edit.ui.text.TextEditorFragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TextColorListSetup extends Lambda<Unit> implements Function1<TypedListAdapter<TextColorItem>, Unit> {

  public final TextEditorFragment fragment;

  public TextColorListSetup(TextEditorFragment textEditorFragment) {
    super(1);
    this.fragment = textEditorFragment;
  }

  @Override // kotlin.jvm.functions.Function1
  public Unit invoke(TypedListAdapter<TextColorItem> typedListAdapter) {
    TypedListAdapter<TextColorItem> typedListAdapter2 = typedListAdapter;
    if (typedListAdapter2 == null) {
      Intrinsics.checkNotNullParameter(null, "adapter");
      throw null;
    }
    // Read once when the function runs, so the adapter gets the list as it is at that moment.
    List list = (List) this.fragment.colorItems.getValue();
    Iterable<TextColorDataItem> iterable = (Iterable) list;
    // Initial capacity from collectionSizeOrDefault: the list size, or 10 if the iterable is not a
    // Collection.
    ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
    for (TextColorDataItem textColorDataItem : iterable) {
      arrayList.add(new TextColorItem(textColorDataItem));
    }
    typedListAdapter2.updateDataSet(arrayList);
    typedListAdapter2.addListener(new TextColorClickListener(this, typedListAdapter2));
    return Unit.INSTANCE;
  }
}
