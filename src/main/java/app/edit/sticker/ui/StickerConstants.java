/*
 * Holds the StickerGiftManager singleton as engine, fetched once when this class is initialized.
 */
package app.edit.sticker.ui;

import app.collage3.StickerGiftManager;

public final class StickerConstants {
    public static final StickerConstants INSTANCE = null;
    public static final StickerGiftManager engine;

    static {
        StickerGiftManager manager = StickerGiftManager.getInstance();
        engine = manager;
    }
}
