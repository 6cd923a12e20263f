/*
 * FlexibleAdapter subclass whose constructors accept a list of any subtype of T and cast it
 * unchecked to List<T>; the one-argument form passes null listeners.
 */
package app.edit.adapter;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class TypedListAdapter<T extends eu.davidea.flexibleadapter.items.IFlexible<?>> extends FlexibleAdapter<T> {

  public TypedListAdapter(@Nullable List<? extends T> list) {
    super((List<T>) (List) list, null);
  }

  public TypedListAdapter(@Nullable List<? extends T> list, @Nullable Object listeners) {
    super((List<T>) (List) list, listeners);
  }
}
