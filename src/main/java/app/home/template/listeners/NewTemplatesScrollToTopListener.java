/*
 * On click, scrolls the new templates list back to its first item and expands the app bar with
 * animation.
 */
package app.home.template.listeners;

import android.view.View;


import com.camera.photoeditor.ui.home.template.TemplatesNewFragment;

import java.util.Collections;

public final class NewTemplatesScrollToTopListener implements View.OnClickListener {
    public final TemplatesNewFragment fragment;

    @Override
    public final void onClick(View view) {
        // Stopping any fling in progress first keeps it from carrying the list away from position
        // 0 after the jump.
        this.fragment.getMBinding().recyclerView.stopScroll();
        this.fragment.getMBinding().recyclerView.scrollToPosition(0);
        // A fully expanded bar has offset 0, so the offset listener then hides the floating
        // button.
        this.fragment.getMBinding().appBar.setExpanded(true, true);
        // Event parameters are built but not sent.
        Collections.singletonMap("from", "up_buttton");
    }

    public NewTemplatesScrollToTopListener(TemplatesNewFragment templatesNewFragment) {
        this.fragment = templatesNewFragment;
    }
}
