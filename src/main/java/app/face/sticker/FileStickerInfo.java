/*
 * Builds a face sticker's runtime description from a StickerConfig and the path of its sticker
 * file, and serves it through the StickerInfo2 getters. The constructor derives the layout folder,
 * a scale ratio from two scale points matched against reference face points, default or configured
 * position pairs, and one image path per frame. getFrame decodes a frame on its first request and
 * caches the texture in frames. Most other getters pass config fields through or map their codes
 * to enums.
 */
package app.face.sticker;

import android.graphics.BitmapFactory;
import android.graphics.PointF;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.camera.frame.Texture;
import app.beauty.filter.FaceConstants;
import app.helpers.AppHelpers;
import app.log.CrashLogger;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FileStickerInfo implements StickerInfo2 {
    public final StickerConfig config;
    public final CheckPoint headPoint;
    public final List<CheckPoint> checkPoints;
    /**
     * Holds one slot per frame, filled lazily by getFrame. Its indices match those of framePaths.
     */
    public final List<Texture> frames;
    public final List<String> framePaths;
    public final List<CheckPoint> secondaryCheckPoints;
    /**
     * The face distance divided by the sticker distance between the two scale points. getScale
     * uses it only when fixedScale is not positive.
     */
    public final double scaleRatio;
    /**
     * Not final, and getPositions returns this list itself, so callers share it.
     */
    public List<Pair<Integer, Integer>> positions;
    public List<Pair<Integer, Integer>> secondaryPositions;
    public final double fixedScale;
    public final String stickerFilePath;

    /**
     * The config needs at least one anchor point and two scale points, or get throws
     * IndexOutOfBoundsException. A negative scale-point index throws from getIndex.
     */
    public FileStickerInfo(@NotNull StickerConfig stickerConfig, @NotNull String stickerFilePath) {
        if (stickerFilePath == null) {
            Intrinsics.checkNotNullParameter(null, "stickerFilePath");
            throw null;
        }
        this.config = stickerConfig;
        this.stickerFilePath = stickerFilePath;
        StringBuilder sb = new StringBuilder();
        // folder of the sticker file: everything before the last '/'
        String folderPath = stickerFilePath;
        if (folderPath.length() > 0) {
            // Searches backward from the last character, so /a/b/s.json gives /a/b. A path with no
            // slash stays whole, and a slash at index 0 leaves an empty folder.
            int slashIndex = kotlin.text.StringsKt.lastIndexOf(folderPath, '/', kotlin.text.StringsKt.getLastIndex(folderPath), false);
            if (slashIndex > -1 && slashIndex < folderPath.length()) {
                folderPath = folderPath.substring(0, slashIndex);
            }
        }
        String separator = File.separator;
        // Folder plus separator plus layoutName, so /a/b with layout ears gives /a/b/ears.
        String layoutPath = sb.append(folderPath).append(separator).append(stickerConfig.layoutName).toString();

        this.frames = new ArrayList<>();
        this.framePaths = new ArrayList<>();

        // Only the first anchor point is kept, as the head point.
        this.headPoint = stickerConfig.anchorPoints.get(0);
        this.checkPoints = stickerConfig.primaryPoints;
        this.secondaryCheckPoints = stickerConfig.secondaryPoints;

        CheckPoint fromPoint = stickerConfig.scalePoints.get(0);
        CheckPoint toPoint = stickerConfig.scalePoints.get(1);

        // indexToPoint gives reference face coordinates; an index outside 0 to 114 yields (0,0).
        PointF fromFacePoint = indexToPoint(fromPoint.getIndex());
        PointF toFacePoint = indexToPoint(toPoint.getIndex());

        double faceScale = Math.sqrt(Math.pow((double) fromFacePoint.x - (double) toFacePoint.x, 2.0d) + Math.pow((double) fromFacePoint.y - (double) toFacePoint.y, 2.0d));
        double stickerScale = Math.sqrt(Math.pow(fromPoint.x - toPoint.x, 2.0d) + Math.pow(fromPoint.y - toPoint.y, 2.0d));
        // Example: face points (0,0) and (30,40) are 50 apart and sticker points (0,0) and (6,8)
        // are 10 apart, so scaleRatio is 5. Sticker points that coincide give 1.0 instead of a
        // division by zero.
        this.scaleRatio = stickerScale == 0.0 ? 1.0 : faceScale / stickerScale;

        // primaryX and primaryY each become a pair only when they hold exactly two values. If
        // neither does, the pairs (74,74) and (77,77) are used.
        positions = buildPositions(
                kotlin.collections.CollectionsKt.listOf(new Pair[]{
                        new Pair<>(74, 74),
                        new Pair<>(77, 77)
                }),
                stickerConfig.primaryX,
                stickerConfig.primaryY
        );

        // The secondary lists follow the same rule, with defaults (0,32) and (16,16).
        secondaryPositions = buildPositions(
                kotlin.collections.CollectionsKt.listOf(new Pair[]{
                        new Pair<>(0, 32),
                        new Pair<>(16, 16)
                }),
                stickerConfig.secondaryX,
                stickerConfig.secondaryY
        );

        this.fixedScale = stickerConfig.fixedScale;

        // last segment of the layout path, starting with its separator
        String baseName = layoutPath;
        if (layoutPath.length() > 0) {
            // Starts at the last separator, so baseName keeps a leading separator: /a/b/ears gives
            // /ears, and frame 0's name becomes /ears_000.
            int separatorIndex = kotlin.text.StringsKt.lastIndexOf(layoutPath, separator, kotlin.text.StringsKt.getLastIndex(layoutPath), false);
            if (separatorIndex > -1 && separatorIndex < layoutPath.length()) {
                baseName = layoutPath.substring(separatorIndex, layoutPath.length());
            }
        }

        // frames gets one null slot per frame, so its size always equals frameCount. framePaths
        // gains the found path per frame, or null when no file exists.
        this.frames.clear();
        int frameCount = stickerConfig.frameCount;
        for (int frameIndex = 0; frameIndex < frameCount; frameIndex++) {
            this.frames.add(null);
            // %03d pads the index to three digits, so frame 7 gives _007. From 1000 on, the number
            // simply gets wider.
            String imageFile = String.format("%s_%03d", Arrays.copyOf(new Object[]{baseName, Integer.valueOf(frameIndex)}, 2));
            String pngPath = AppHelpers.concatThreeStrings(layoutPath, imageFile, ".png");

            // The .png file is tried first; .jpg is tried only when no png exists.
            if (AppHelpers.fileExists(pngPath)) {
                this.framePaths.add(pngPath);
                continue;
            }

            String jpgPath = AppHelpers.concatThreeStrings(layoutPath, imageFile, ".jpg");

            if (AppHelpers.fileExists(jpgPath)) {
                this.framePaths.add(jpgPath);
                continue;
            }

            // A missing frame is logged and gets a null path, and isComplete returns false.
            CrashLogger.pushMessage("layout name: " + stickerConfig.layoutName + "   frame count: " + stickerConfig.frameCount + "  no path:" + jpgPath);
            this.framePaths.add(null);
        }
    }

    @Override
    @NotNull
    public OriginPoint getAnchor() {
        // Code 2 gives FROM_BOTTOM and 1 gives FROM_TOP. Any other value, 0 included, gives
        // FROM_POINT.
        OriginPoint originPoint = OriginPoint.FROM_BOTTOM;
        int anchorCode = this.config.anchor;
        if (anchorCode != 2) {
            originPoint = OriginPoint.FROM_TOP;
            if (anchorCode != 1) {
                originPoint = OriginPoint.FROM_POINT;
            }
        }
        return originPoint;
    }

    @Override
    public boolean isVisible() {
        return this.config.visible;
    }

    @Override
    public int getDelay() {
        return this.config.delay;
    }

    @Override
    public long getDuration() {
        return this.config.duration;
    }

    @Override
    public int getFrameCount() {
        return this.config.frameCount;
    }

    @Override
    public int getLoopCount() {
        return this.config.loopCount;
    }

    @Override
    public boolean isAnimated() {
        return this.config.animated;
    }

    @Override
    public int getSpeed() {
        return this.config.speed;
    }

    @Override
    @NotNull
    public MotionType getMotionType() {
        // Matches motionName against five labels. Any other name, node_head included, gives NONE.
        String motionName = this.config.motionName;
        MotionType motionType = MotionType.NONE;
        if (!Intrinsics.areEqual(motionName, "none")) {
            motionType = MotionType.BLINK;
            if (!Intrinsics.areEqual(motionName, "blink")) {
                motionType = MotionType.OPEN_MOUTH;
                if (!Intrinsics.areEqual(motionName, "open_mouth")) {
                    motionType = MotionType.SHAKE_HEAD;
                    if (!Intrinsics.areEqual(motionName, "shake_head")) {
                        motionType = MotionType.BROW_JUMP;
                        if (!Intrinsics.areEqual(motionName, "brow_jump")) {
                            motionType = MotionType.NONE;
                        }
                    }
                }
            }
        }
        return motionType;
    }

    @Override
    public boolean isReversed() {
        return this.config.reversed;
    }

    @Override
    @Nullable
    public Texture getFrame(int index) {
        // An index out of range returns null instead of throwing.
        if (index < 0 || index >= this.frames.size()) {
            return null;
        }

        Texture texture = this.frames.get(index);
        // framePaths has one entry per frame (null for a missing file), so this only logs a
        // mismatch that should not happen.
        if (index >= this.framePaths.size()) {
            CrashLogger.pushMessage("layout name: " + this.config.layoutName + "   frame count: " + this.config.frameCount + "  index:" + index + "   imagePathSize:" + this.framePaths.size());
        }

        if (texture == null) {
            // A null path means the file was missing at construction. Nothing is decoded or
            // cached, so every call for that frame returns null.
            String path = this.framePaths.get(index);
            if (path == null) {
                return null;
            }
            texture = Texture.fromBitmap(BitmapFactory.decodeFile(path));
            // Caching the texture means each frame file is decoded at most once.
            this.frames.set(index, texture);
        }

        return texture;
    }

    @Override
    public boolean isRepeat() {
        return this.config.repeat;
    }

    @Override
    @NotNull
    public LayerType getLayerType() {
        LayerType layerType = LayerType.FOREGROUND;
        // Code 0 gives FOREGROUND, 1 BACKGROUND and 2 FACE. Any other code falls back to
        // FOREGROUND.
        int layerCode = this.config.layerType;
        if (layerCode != 0) {
            layerType = LayerType.BACKGROUND;
            if (layerCode != 1) {
                layerType = LayerType.FACE;
                if (layerCode != 2) {
                    layerType = LayerType.FOREGROUND;
                }
            }
        }
        return layerType;
    }

    @Override
    public int getLayerOrder() {
        return this.config.layer;
    }

    @Override
    public float getAlpha() {
        return this.config.scale;
    }

    @Override
    public boolean isSoundEnabled() {
        return this.config.soundEnabled;
    }

    @Override
    public boolean isComplete() {
        // True only when every configured frame got a path. For example, frameCount 3 with paths
        // [a, null, c] is false, and frameCount 0 is false because the list is empty.
        return this.framePaths.size() > 0 && this.framePaths.size() == this.config.frameCount && !this.framePaths.contains(null);
    }

    @Override
    public double getScale() {
        double fixedScale = this.fixedScale;
        // A positive fixedScale overrides the measured ratio; zero or a negative value falls back
        // to scaleRatio.
        if (fixedScale > 0) {
            return fixedScale;
        }
        return this.scaleRatio;
    }

    @Override
    @NotNull
    public List<CheckPoint> getCheckPoints() {
        return this.checkPoints;
    }

    @Override
    @NotNull
    public List<Pair<Integer, Integer>> getPositions() {
        return this.positions;
    }

    @Override
    @NotNull
    public List<Pair<Integer, Integer>> getAltPositions() {
        return this.secondaryPositions;
    }

    @Override
    @NotNull
    public CheckPoint getFirstCheckPoint() {
        return this.headPoint;
    }

    @Override
    @NotNull
    public List<CheckPoint> getSecondaryCheckPoints() {
        return this.secondaryCheckPoints;
    }

    /**
     * Indices 0 to 105 read an x,y pair from faceLandmarks at 2*index. Indices 106 to 114 read
     * quadVertices from 2*(index-106), so 108 reads entries 4 and 5. Any other index returns a new
     * PointF at (0,0).
     */
    public final PointF indexToPoint(int index) {
        PointF pointF = new PointF();
        if (index < 0 || index > 105) {
            if (106 > index || index > 114) {
                return pointF;
            }
            int quadOffset = (index - 106) * 2;
            float[] quadVertices = FaceConstants.quadVertices;
            pointF.x = quadVertices[quadOffset];
            pointF.y = quadVertices[quadOffset + 1];
            return pointF;
        }
        int landmarkOffset = index * 2;
        float[] faceLandmarks = FaceConstants.faceLandmarks;
        pointF.x = faceLandmarks[landmarkOffset];
        pointF.y = faceLandmarks[landmarkOffset + 1];
        return pointF;
    }

    /**
     * Each list of exactly two values becomes one pair (first, second), and lists of other sizes
     * are skipped, so [10,20] and [5] yield [(10,20)]. When no list qualifies, defaultPositions
     * itself is returned.
     */
    public final List<Pair<Integer, Integer>> buildPositions(List<Pair<Integer, Integer>> defaultPositions, List<Integer>... valueLists) {
        ArrayList pairs = new ArrayList();

        for (List<Integer> codes : valueLists) {
            if (codes.size() == 2) {
                pairs.add(new Pair(codes.get(0), codes.get(1)));
            }
        }
        return pairs.size() == 0 ? defaultPositions : pairs;
    }
}
