package net.vallara.ads.common.UI;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import ad.tracking.event.ErrorInfo;

/**
 * The ad SDK's image view, written from its one caller, ui.image.ImageViewTarget (the load callback
 * that fills it): only the members that it uses. a_4 is the tag of the image shown; b() empties the
 * view after a failed load.
 */
public class AcbImageView extends AppCompatImageView {
    public String a_4;

    public AcbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void b() {
        setImageDrawable(null);
        a_4 = null;
    }

    /** Told of a load's outcome: b() once the image shows, a(error) when it failed. */
    public interface a {
        void a(ErrorInfo error);

        void b();
    }
}
