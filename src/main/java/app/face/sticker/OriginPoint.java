/*
 * Anchor origin kinds, each carrying the code getAnchor maps to it. Unknown codes also give
 * FROM_POINT.
 */
package app.face.sticker;

public enum OriginPoint {

    FROM_POINT(0),
    FROM_TOP(1),
    FROM_BOTTOM(2);

    public final int value;

    private OriginPoint(int value) {
        this.value = value;
    }
}
