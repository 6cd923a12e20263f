/* Stand-in for the ad SDK (AdCaffe utilities): not the real SDK; only the members this project calls. */
package sdk.media.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** Image loading of the ad SDK, handed on to Glide. */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
