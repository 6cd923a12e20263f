/*
 * Kotlin Function0 that builds a new ImageUploader. ImageUploader's instanceLazy calls it once to
 * create the shared instance.
 */
package app.segment.api;

public final class ImageUploaderFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ImageUploaderFactory INSTANCE;

    @Override
    public final ImageUploader invoke() {
        return new ImageUploader();
    }

    static {
        INSTANCE = new ImageUploaderFactory();
    }

    public ImageUploaderFactory() {
        super(0);
    }
}
