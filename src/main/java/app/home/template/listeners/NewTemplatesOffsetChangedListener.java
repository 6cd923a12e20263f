package app.home.template.listeners;

import android.widget.ImageView;

import app.databinding.TemplatesNewBinding;

import com.camera.photoeditor.ui.home.template.TemplatesNewFragment;
import com.google.android.material.appbar.AppBarLayout;

import java.util.Objects;

/**
 * Shows or hides the floating button from the app bar's vertical offset.
 */
public final class NewTemplatesOffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {
    public final TemplatesNewFragment fragment;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The floating button shows once the app bar is scrolled up to the tags row.
        if (Math.abs(i) < appBarLayout.getTotalScrollRange() - ((TemplatesNewBinding) this.fragment.getMBinding()).tagsRecyclerView.getHeight()) {
            ImageView imageView = ((TemplatesNewBinding) this.fragment.getMBinding()).imageOne;
            // 8 is View.GONE, so the hidden button takes no layout space.
            imageView.setVisibility(8);
        } else {
            ImageView imageView2 = ((TemplatesNewBinding) this.fragment.getMBinding()).imageOne;
            // Runs only on the change from GONE to shown, not on every offset update.
            if (imageView2.getVisibility() == 8) {
                TemplatesNewFragment templatesNewFragment = this.fragment;
                System.currentTimeMillis();
                Objects.requireNonNull(templatesNewFragment);
            }
            ImageView imageView3 = ((TemplatesNewBinding) this.fragment.getMBinding()).imageOne;
            // 0 is View.VISIBLE.
            imageView3.setVisibility(0);
        }
    }

    public NewTemplatesOffsetChangedListener(TemplatesNewFragment templatesNewFragment) {
        this.fragment = templatesNewFragment;
    }
}
