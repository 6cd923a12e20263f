/*
 * Shows or hides the floating button, imageOne, as the app bar scrolls. The button is gone while
 * the bar has moved less than its total scroll range minus the height of the tags row, and visible
 * from that point on.
 */
package app.home.template.listeners;

import android.view.View;
import android.widget.ImageView;

import com.camera.photoeditor.ui.home.template.TemplatesNewFragment;
import com.google.android.material.appbar.AppBarLayout;

import java.util.Objects;

public final class NewTemplatesOffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {
    public final TemplatesNewFragment fragment;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The floating button shows once the app bar is scrolled up to the tags row.
        if (Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange() - this.fragment.getMBinding().tagsRecyclerView.getHeight()) {
            // Example: a scroll range of 600 px and a tags row of 120 px give a threshold of 480,
            // so offsets from 0 to -479 hide the button and -480 or beyond show it.
            ImageView floatingButton = this.fragment.getMBinding().imageOne;
            // GONE, so the hidden button takes no layout space.
            floatingButton.setVisibility(View.GONE);
        } else {
            ImageView floatingButton = this.fragment.getMBinding().imageOne;
            // This check is true only on the change from hidden to shown, not on each offset
            // change while the button is already visible.
            if (floatingButton.getVisibility() == View.GONE) {
                TemplatesNewFragment templatesNewFragment = this.fragment;
                System.currentTimeMillis();
                Objects.requireNonNull(templatesNewFragment);
            }
            // Visibility is set on every offset in this range, even when the button is already
            // visible.
            this.fragment.getMBinding().imageOne.setVisibility(View.VISIBLE);
        }
    }

    public NewTemplatesOffsetChangedListener(TemplatesNewFragment templatesNewFragment) {
        this.fragment = templatesNewFragment;
    }
}
