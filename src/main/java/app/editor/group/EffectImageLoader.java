package app.editor.group;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.bitmap.ScreenMetrics;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

public final class EffectImageLoader {
    /**
     * 4 dp converted to pixels once, when the class loads.
     */
    public static final float cornerRadius = ScreenMetrics.dpToPx(4.0f);

    /**
     * Glide shows the placeholder until the image arrives. DATA caches the fetched source on disk
     * rather than the transformed result. A null uri throws.
     */
    public static final void loadImage(@NotNull ImageView imageView, @NotNull String uri) {
        if (uri != null) {
            RequestBuilder request = (RequestBuilder) Glide.with(imageView.getContext()).load(uri).placeholder(R.drawable.effect_image_holder);
            ((RequestBuilder) request.diskCacheStrategy(DiskCacheStrategy.DATA)).into(imageView);
        } else {
            Intrinsics.checkNotNullParameter(uri, "uri");
            throw null;
        }
    }
}
