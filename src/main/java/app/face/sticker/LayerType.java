/*
 * Three layer kinds, each carrying the code that FileStickerInfo.getLayerType maps to it.
 */
package app.face.sticker;

public enum LayerType {

    FOREGROUND(0),
    BACKGROUND(1),
    FACE(2);

    public final int value;

    private LayerType(int value) {
        this.value = value;
    }
}
