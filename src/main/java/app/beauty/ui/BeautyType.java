/*
 * Lists six beauty adjustments, each with a label that can differ from its constant name, such as
 * FACE_LIFT and Facelift.
 */
package app.beauty.ui;

import org.jetbrains.annotations.NotNull;

public enum BeautyType {
    SMOOTH("Smooth"),
    FACE_LIFT("Facelift"),
    LIGHTEN("Lighten"),
    ENLARGE("Enlarge"),
    SIZE("Size"),
    WHITEN("Whiten");
    
    @NotNull
    public final String label;

    BeautyType(String label) {
        this.label = label;
    }
}
