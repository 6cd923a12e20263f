package app.template.tool;

import android.view.View;

import photo.collage.cn.main.item.DomesticTemplateDetailItem;

/**
 *  description: tool click listener
 */
public final class ToolClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        // The listener and template are read from the item at click time, not at construction.
        final DomesticTemplateDetailItem panel = this.owner;
        panel.getListener().onTemplateSelected(panel.getInfo());
    }


    public ToolClickListener(final DomesticTemplateDetailItem panel) {
        this.owner = panel;
    }

    public final DomesticTemplateDetailItem owner;
}
