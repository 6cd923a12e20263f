/*
 * Stroke styles. BrushPainter picks painters by ordinal, so the order of these constants matters.
 */
package app.brush.editor;

public enum BrushStyle {
    Solid,
    Dotted,
    Neon,
    Eraser
}
