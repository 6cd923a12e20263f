/*
 * The read-only view of a sticker: timing, layering, anchoring, scale, face check points and
 * position pairs, and per-frame textures. FileStickerInfo implements it from a StickerConfig and
 * image files on disk.
 */
package app.face.sticker;

import java.util.List;

import app.camera.frame.Texture;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface StickerInfo2 {

    double getScale();

    @NotNull
    OriginPoint getAnchor();

    boolean isVisible();

    int getDelay();

    @NotNull
    List<CheckPoint> getCheckPoints();

    @NotNull
    List<Pair<Integer, Integer>> getPositions();

    long getDuration();

    int getFrameCount();

    int getLoopCount();

    boolean isAnimated();

    int getSpeed();

    @NotNull
    MotionType getMotionType();

    boolean isReversed();

    /**
     * May return null; FileStickerInfo does so for an index out of range or a frame with no image
     * file.
     */
    @Nullable
    Texture getFrame(int index);

    boolean isRepeat();

    @NotNull
    List<Pair<Integer, Integer>> getAltPositions();

    @NotNull
    LayerType getLayerType();

    int getLayerOrder();

    @NotNull
    CheckPoint getFirstCheckPoint();

    float getAlpha();

    boolean isSoundEnabled();

    @NotNull
    List<CheckPoint> getSecondaryCheckPoints();

    /**
     * Tells whether every frame has an image source; FileStickerInfo answers this from its frame
     * paths.
     */
    boolean isComplete();
}
