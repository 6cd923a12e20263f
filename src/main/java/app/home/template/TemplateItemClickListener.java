package app.home.template;

import android.view.View;

/**
 * Any tap on the square item calls onTemplateUse directly.
 */
public final class TemplateItemClickListener implements View.OnClickListener {
    public final SquareTemplateItem2 this$0;

    public TemplateItemClickListener(SquareTemplateItem2 squareTemplateItem2) {
        this.this$0 = squareTemplateItem2;
    }

    @Override
    public final void onClick(View view) {
        this.this$0.listener.onTemplateUse(this.this$0.template);
    }
}
