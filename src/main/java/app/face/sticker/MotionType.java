/*
 * Motion kinds, each carrying a text label. FileStickerInfo.getMotionType matches the config's
 * name against five of these labels.
 */
package app.face.sticker;

import org.jetbrains.annotations.NotNull;

public enum MotionType {
    NONE("none"),
    BLINK("blink"),
    OPEN_MOUTH("open_mouth"),
    SHAKE_HEAD("shake_head"),
    NODE_HEAD("node_head"),
    BROW_JUMP("brow_jump");

    @NotNull
    public final String label;

    MotionType(String label) {
        this.label = label;
    }
}
