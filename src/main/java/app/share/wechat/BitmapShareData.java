package app.share.wechat;

import android.graphics.Bitmap;

import app.share.ShareContent;
import app.share.ShareData;

import org.jetbrains.annotations.NotNull;

public final class BitmapShareData extends ShareData {
    @NotNull
    public final Bitmap thumbnail;
    public final int thumbSize;
    public final boolean compressEnabled;
    public int quality;

    /**
     * compressEnabled always starts false and quality at 150; quality stays mutable after
     * construction, while the other fields are final.
     */
    public BitmapShareData(@NotNull ShareContent content, int thumbSize, @NotNull Bitmap thumbnail) {
        super(content);
        this.thumbSize = thumbSize;
        this.thumbnail = thumbnail;
        this.compressEnabled = false;
        this.quality = 150;
    }
}
