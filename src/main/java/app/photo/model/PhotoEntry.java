/*
 * Value object for one image record: bucket, date, count, ids, file and display strings, size,
 * orientation, dimensions and a taken-by-us flag, all in public mutable fields. equals, hashCode
 * and toString cover the same fourteen fields in declaration order, so two entries are equal only
 * when every field matches.
 */
package app.photo.model;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PhotoEntry extends MediaItem {
    @NotNull
    public String bucketId;
    public long dateTaken;
    public int count;
    public int bucketName;
    public int imageId;
    @NotNull
    public String mimeType;
    @NotNull
    public String path;
    @NotNull
    public String title;
    @NotNull
    public String displayName;
    /**
     * Set from the constructor's sizeInBytes argument.
     */
    public int sizeInByte;
    public int orientation;
    public int width;
    public int height;
    public boolean isTakenByUs;

    /**
     * The five String parameters are checked first; a null one makes Intrinsics throw before any
     * field is assigned.
     */
    public PhotoEntry(@NotNull String bucketId, long dateTaken, int count, int bucketName, int imageId, @NotNull String mimeType, @NotNull String path, @NotNull String title, @NotNull String displayName, int sizeInBytes, int orientation, int width, int height, boolean isTakenByUs) {
        super();
        if (bucketId == null) {
            Intrinsics.checkNotNullParameter(null, "bucketId");
        }

        if (mimeType == null) {
            Intrinsics.checkNotNullParameter(null, "mimeType");
        }

        if (path == null) {
            Intrinsics.checkNotNullParameter(null, "path");
        }

        if (title == null) {
            Intrinsics.checkNotNullParameter(null, "title");
        }

        if (displayName == null) {
            Intrinsics.checkNotNullParameter(null, "displayName");
        }

        this.bucketId = bucketId;
        this.dateTaken = dateTaken;
        this.count = count;
        this.bucketName = bucketName;
        this.imageId = imageId;
        this.mimeType = mimeType;
        this.path = path;
        this.title = title;
        this.displayName = displayName;
        this.sizeInByte = sizeInBytes;
        this.orientation = orientation;
        this.width = width;
        this.height = height;
        this.isTakenByUs = isTakenByUs;
    }

    /**
     * Identity returns true at once; otherwise all fourteen fields are compared, the Strings
     * through the null-safe Intrinsics.areEqual, and any non-PhotoEntry, including null, gives
     * false.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof PhotoEntry) {
                PhotoEntry entry = (PhotoEntry) other;
                if (Intrinsics.areEqual(this.bucketId, entry.bucketId) && this.dateTaken == entry.dateTaken && this.count == entry.count && this.bucketName == entry.bucketName && this.imageId == entry.imageId && Intrinsics.areEqual(this.mimeType, entry.mimeType) && Intrinsics.areEqual(this.path, entry.path) && Intrinsics.areEqual(this.title, entry.title) && Intrinsics.areEqual(this.displayName, entry.displayName) && this.sizeInByte == entry.sizeInByte && this.orientation == entry.orientation && this.width == entry.width && this.height == entry.height && this.isTakenByUs == entry.isTakenByUs) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Hash built by multiplying by 31 and adding each field in the order equals checks them, so
     * equal entries hash alike. Null Strings count as 0, the long date is folded by Long.hashCode,
     * and isTakenByUs adds 1 or 0 last, so entries differing only in that flag differ by exactly
     * 1. Because every field is public and mutable, changing one after the entry is stored in a
     * hash-based collection moves its hash and lookups no longer find it.
     */
    @Override
    public int hashCode() {

        return (((((((((((((this.bucketId != null ? this.bucketId.hashCode() : 0) * 31 + Long.hashCode(this.dateTaken)) * 31
                + this.count) * 31 + this.bucketName) * 31 + this.imageId) * 31
                + (this.mimeType != null ? this.mimeType.hashCode() : 0)) * 31 + (this.path != null ? this.path.hashCode() : 0))
                * 31 + (this.title != null ? this.title.hashCode() : 0)) * 31
                + (this.displayName != null ? this.displayName.hashCode() : 0)) * 31
                + this.sizeInByte) * 31 + this.orientation) * 31 + this.width) * 31 + this.height) * 31
                + (this.isTakenByUs ? 1 : 0);
    }

    @NotNull
    @Override
    public String toString() {
        // Prints every field by name in declaration order, ending with isTakenByUs.
        return "PhotoEntry(bucketId=" + this.bucketId + ", dateTaken=" + this.dateTaken + ", count=" + this.count + ", bucketName=" + this.bucketName + ", imageId=" + this.imageId + ", mimeType=" + this.mimeType + ", path=" + this.path + ", title=" + this.title + ", displayName=" + this.displayName + ", sizeInByte=" + this.sizeInByte + ", orientation=" + this.orientation + ", width=" + this.width + ", height=" + this.height + ", isTakenByUs=" + this.isTakenByUs + ")";
    }


}
