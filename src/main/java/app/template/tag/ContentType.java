/*
 * Sealed class with exactly three permitted subtypes, each holding a fixed lowercase name:
 * "template", "picture" or "video". Each subtype has a static INSTANCE to share. The constructors
 * are public, so further instances with the same name can still be made.
 */
package app.template.tag;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 *  description: content type
 */
public abstract sealed class ContentType permits ContentType.TemplateType, ContentType.PictureType, ContentType.VideoType {

    public static final class TemplateType extends ContentType {
        public static final TemplateType INSTANCE = new TemplateType();

        public TemplateType() {
            // The marker argument is ignored by the base constructor; null is all that is passed.
            super("template", null);
        }
    }

    public static final class PictureType extends ContentType {
        public static final PictureType INSTANCE = new PictureType();
        public PictureType() {
            super("picture", null);
        }
    }

    public static final class VideoType extends ContentType {
        public static final VideoType INSTANCE = new VideoType();

        public VideoType() {
            super("video", null);
        }
    }

    /**
     * Set once by a subtype constructor and never changed afterwards.
     */
    @NotNull
    public final String name;

    public ContentType(String name, DefaultConstructorMarker marker) {
        this.name = name;
    }

}
