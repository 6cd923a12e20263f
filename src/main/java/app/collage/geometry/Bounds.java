/*
 * Holds an axis-aligned min/max box that starts inverted, with both mins at positive infinity and
 * both maxes at negative infinity, so the first point compared into it replaces each bound.
 */
package app.collage.geometry;

public final class Bounds {

    public double minX;

    public double minY;

    public double maxX;

    public double maxY;

    public Bounds() {
        double NEGATIVE_INFINITY = Double.NEGATIVE_INFINITY;
        this.maxX = NEGATIVE_INFINITY;
        this.maxY = NEGATIVE_INFINITY;
        this.minX = Double.POSITIVE_INFINITY;
        this.minY = Double.POSITIVE_INFINITY;
    }
}
