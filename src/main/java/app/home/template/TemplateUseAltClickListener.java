package app.home.template;

import android.view.View;

/**
 * Any tap on TemplateItem applies the template through onTemplateUse.
 */
public final class TemplateUseAltClickListener implements View.OnClickListener {
    public final TemplateItem this$0;

    public TemplateUseAltClickListener(TemplateItem templateItem) {
        this.this$0 = templateItem;
    }

    @Override
    public final void onClick(View view) {
        this.this$0.listener.onTemplateUse(this.this$0.template);
    }
}
