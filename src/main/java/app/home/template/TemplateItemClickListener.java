/*
 * Click handler that passes its template item's template to that item's listener as a "use"
 * action.
 */
package app.home.template;

import android.view.View;

public final class TemplateItemClickListener implements View.OnClickListener {
    public final SquareTemplateItem2 item;

    public TemplateItemClickListener(SquareTemplateItem2 squareTemplateItem2) {
        this.item = squareTemplateItem2;
    }

    @Override
    public final void onClick(View view) {
        this.item.listener.onTemplateUse(this.item.template);
    }
}
