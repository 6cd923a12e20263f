/*
 * Click handler that reports its TemplateItem's template to the item's listener as a "use" action.
 */
package app.home.template;

import android.view.View;

public final class TemplateUseAltClickListener implements View.OnClickListener {
    public final TemplateItem item;

    public TemplateUseAltClickListener(TemplateItem templateItem) {
        this.item = templateItem;
    }

    @Override
    public final void onClick(View view) {
        this.item.listener.onTemplateUse(this.item.template);
    }
}
