package unnamed;

import android.view.View;

import app.home.template.SquareTemplateItem;

/**
 * owner must be a SquareTemplateItem. Kind 0 forwards a row click and kind 1 an action click, both
 * with the item's entry.
 */
public final class ListItemClickListener implements View.OnClickListener {
   // 0 and 1 select the two behaviours; any other value throws
   public final int kind;
   public final Object owner;

   public ListItemClickListener(int kind, Object owner) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      SquareTemplateItem item;
      switch(this.kind) {
      case 0:
         item = (SquareTemplateItem)this.owner;
         item.listener.onItemClick(item.entry);
         break;
      case 1:
         item = (SquareTemplateItem)this.owner;
         item.listener.onActionClick(item.entry);
         break;
      default:
         throw null;
      }

   }
}
