package app.template.tool;

import android.view.View;

/**
 *  description: tool click listener
 */
public final class ToolClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        // The listener and index are read from the panel at click time, not at construction.
        final ToolPanel panel = this.owner;
        panel.selectListener.onTemplateSelected(panel.selectedIndex);
    }


    public ToolClickListener(final ToolPanel panel) {
        this.owner = panel;
    }

    public final ToolPanel owner;
}
