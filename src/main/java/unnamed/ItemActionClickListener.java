/*
 * Click handler for a regular template item. Kind 0 passes the item's data to its listener's
 * select, and kind 1 passes it to deselect. The clicked view is not used, and any other kind
 * throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import app.home.template.RegularTemplateItem;

public final class ItemActionClickListener implements View.OnClickListener {
  public final Object owner;
  public final int kind;

  @Override
  public final void onClick(View view) {
    RegularTemplateItem item;
    switch (this.kind) {
      case 0:
      item = (RegularTemplateItem)this.owner;
      // The listener and itemData are read at click time, so changes made to the item after
      // construction are picked up.
      item.listener.select(item.itemData);
      return;
      case 1:
      item = (RegularTemplateItem)this.owner;
      item.listener.deselect(item.itemData);
      return;
      default:
         throw null;
   }
  }

  public ItemActionClickListener(int kind, Object owner) {
    this.kind = kind;
    this.owner = owner;
  }
}
