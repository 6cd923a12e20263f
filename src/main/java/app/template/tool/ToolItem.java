/*
 * Sealed set of exactly seven editing tools, each a singleton made in its own static initialiser.
 * Each tool carries a title string, a lowercase tag, a drawable resource id and a colour string
 * written as '#' and eight hex digits. The base class only stores these four values.
 * ChangeBackgroundTool and TemplateTool pass the same colour string, and the seven tags are all
 * different.
 */
package app.template.tool;

import org.jetbrains.annotations.NotNull;

import photo.collage.cn.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 *  description: tools
 */
public abstract sealed class ToolItem {

    public static final class ChangeBackgroundTool extends ToolItem {

        /**
         * Assigned in the static block below when the nested class is first initialised, so it is
         * non-null from then on.
         */
        public static final ChangeBackgroundTool INSTANCE;

        public ChangeBackgroundTool() {
            // The colour string here is the same one TemplateTool passes.
            super("换背景", "portrait", R.drawable.ic_domestic_changebg, "#292da3ce", null);
        }

        static {
            INSTANCE = new ChangeBackgroundTool();
        }
    }

    public static final class AddFrameTool extends ToolItem {

        public static final AddFrameTool INSTANCE;

        public AddFrameTool() {
            // The tag "frame" is this tool's key; the other six tools each pass a different tag.
            super("加相框", "frame", R.drawable.ic_domestic_addframe, "#29008875", null);
        }

        static {
            INSTANCE = new AddFrameTool();
        }
    }

    public static final class TemplateTool extends ToolItem {

        public static final TemplateTool INSTANCE;

        public TemplateTool() {
            // Shares its colour string with ChangeBackgroundTool, so those two differ only in
            // title, tag and icon.
            super("套模板", "template", R.drawable.ic_domestic_inspiration, "#292da3ce", null);
        }

        static {
            INSTANCE = new TemplateTool();
        }
    }

    public static final class FilterTool extends ToolItem {

        public static final FilterTool INSTANCE;

        public FilterTool() {
            // The tag "filter" differs from the class name, so look the tool up by its tag value
            // rather than its class name.
            super("一键美化", "filter", R.drawable.ic_domestic_filter, "#2939d4bc", null);
        }

        static {
            INSTANCE = new FilterTool();
        }
    }

    public static final class AddTextTool extends ToolItem {

        public static final AddTextTool INSTANCE;

        public AddTextTool() {
            super("加文字", "text", R.drawable.ic_domestic_text, "#29d272da", null);
        }

        static {
            INSTANCE = new AddTextTool();
        }
    }

    public static final class StickersTool extends ToolItem {

        public static final StickersTool INSTANCE;

        public StickersTool() {
            super("加装饰", "stickers", R.drawable.ic_domestic_sticker, "#298681f5", null);
        }

        static {
            INSTANCE = new StickersTool();
        }
    }

    public static final class CropTool extends ToolItem {

        public static final CropTool INSTANCE;

        public CropTool() {
            // The last of the seven subtypes; the constructors are public, so more instances than
            // the seven INSTANCE fields can exist.
            super("裁剪", "crop", R.drawable.ic_domestic_crop, "#29bbd439", null);
        }

        static {
            INSTANCE = new CropTool();
        }
    }

    /**
     * Display text, passed by the subtype as a string literal and stored unchanged.
     */
    @NotNull
    public final String title;
    /**
     * Short lowercase key, unique among the seven tools.
     */
    @NotNull
    public final String tag;
    /**
     * Drawable resource id taken from R.drawable at construction.
     */
    public final int iconRes;
    /**
     * Eight hex digits after '#', kept as a string and not parsed here.
     */
    @NotNull
    public final String colorHex;

    /**
     * The marker is ignored; every subtype passes null.
     */
    public ToolItem(String title, String tag, int iconRes, String colorHex, DefaultConstructorMarker marker) {
        this.title = title;
        this.tag = tag;
        this.iconRes = iconRes;
        this.colorHex = colorHex;
    }
}
