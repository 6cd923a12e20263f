/*
 * Value holder for one upload: the decoded bitmap, or null when decoding failed, the server time
 * and the all-transparent flag. equals and hashCode use all three fields; since the fields are
 * mutable, changing one changes the hash.
 */
package app.segment.api;

import android.graphics.Bitmap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UploadResult {

    @Nullable
    public Bitmap bitmap;

    public long time;

    public boolean isAlpha;

    public UploadResult(@Nullable Bitmap bitmap, long time, boolean isAlpha) {
        this.bitmap = bitmap;
        this.time = time;
        this.isAlpha = isAlpha;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Identity short-circuits to true. Otherwise bitmaps are compared with a null-safe equals,
        // and time and flag by value.
        if (this != other) {
            if (other instanceof UploadResult) {
                UploadResult result = (UploadResult) other;
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.bitmap, result.bitmap)
                        && this.time == result.time
                        && this.isAlpha == result.isAlpha) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        Bitmap bitmap = this.bitmap;
        int bitmapHash = bitmap != null ? bitmap.hashCode() : 0;
        // Worked example: a null bitmap, time 5 and flag true give (0*31 + 5)*31 + 1 = 156.
        int hash = (bitmapHash * 31 + Long.hashCode(this.time)) * 31;
        boolean alpha = this.isAlpha;
        int alphaHash = alpha ? 1 : 0;
        return hash + alphaHash;
    }

    @Override
    @NotNull
    public String toString() {
        return "UploadResult(bitmap=" + this.bitmap + ", time=" + this.time + ", isAlpha=" + this.isAlpha + ")";
    }
}
