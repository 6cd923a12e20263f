package app.share.wechat;

import android.graphics.Bitmap;

import app.share.ShareContent;
import app.share.ShareData;

import org.jetbrains.annotations.NotNull;

public final class BitmapShareData extends ShareData {
    @NotNull
    public final Bitmap bitmap;
    /** WeChat scene the request goes to; -1 sends nothing. */
    public final int scene;
    public final boolean recycle;
    public int thumbSize;

    /**
     * recycle always starts false and thumbSize at 150; thumbSize stays mutable after
     * construction, while the other fields are final.
     */
    public BitmapShareData(@NotNull ShareContent content, int scene, @NotNull Bitmap bitmap) {
        super(content);
        this.scene = scene;
        this.bitmap = bitmap;
        this.recycle = false;
        this.thumbSize = 150;
    }
}
