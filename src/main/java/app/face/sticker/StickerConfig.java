/*
 * Plain holder of one sticker's settings, which FileStickerInfo reads. It covers timing and
 * animation flags, layer data, scale settings, position and check point lists, and the layout and
 * motion names.
 */
package app.face.sticker;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Mutable sticker settings, filled in field by field by the caller. Every list starts empty and
 * non-null.
 */
public final class StickerConfig {
    /**
     * A code: 1 selects a top origin, 2 a bottom origin and any other value a point origin.
     */
    public int anchor;
    public boolean animated;
    public int delay;
    public int duration;
    public int frameCount;
    public int layer;
    public int loopCount;
    public boolean repeat;
    public boolean reversed;
    public int speed;

    /**
     * Each of primaryX, primaryY and the secondary pair is read as one position pair only when it
     * holds exactly two values.
     */
    @NotNull
    public List<Integer> primaryX;

    @NotNull
    public List<Integer> primaryY;

    @NotNull
    public List<Integer> secondaryX;

    @NotNull
    public List<Integer> secondaryY;

    @NotNull
    public List<CheckPoint> primaryPoints;

    @NotNull
    public List<CheckPoint> secondaryPoints;

    /**
     * FileStickerInfo needs at least one anchor point and at least two scale points, and reads
     * only the first two scale points.
     */
    @NotNull
    public List<CheckPoint> anchorPoints;

    @NotNull
    public List<CheckPoint> scalePoints;

    @NotNull
    public List<CheckPoint> allPoints;

    /**
     * A value above zero replaces the scale measured from the face points.
     */
    public double fixedScale;
    /**
     * FileStickerInfo returns this from getAlpha.
     */
    public float scale;
    public boolean soundEnabled;
    public boolean visible;

    @NotNull
    public String layoutName;

    @NotNull
    public String motionName;

    public int layerType;

    public StickerConfig() {
        // layoutName defaults to empty. motionName defaults to none, which maps to
        // MotionType.NONE.
        this.layoutName = "";
        this.motionName = "none";
        this.primaryX = new ArrayList<>();
        this.primaryY = new ArrayList<>();
        this.secondaryX = new ArrayList<>();
        this.secondaryY = new ArrayList<>();
        this.primaryPoints = new ArrayList<>();
        this.secondaryPoints = new ArrayList<>();
        this.anchorPoints = new ArrayList<>();
        this.scalePoints = new ArrayList<>();
        this.allPoints = new ArrayList<>();
    }
}
