package app.sticker.live;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

import app.face.sticker.FileStickerInfo;
import app.face.sticker.PointJsonParser;
import app.face.sticker.StickerConfig;
import app.face.sticker.StickerInfo2;
import app.helpers.AppHelpers;
import app.sticker.filter.Filter;
import app.sticker.filter.GlitchFilter;
import app.sticker.filter.LookupFilter;

import kotlin.Triple;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the live sticker JSON at jsonPath into layer configs and filters.
 */
public final class BrataNixParser {
    @NotNull
    public final String jsonPath;

    /**
     * A missing or unreadable file gives an empty result with version 0 and allLayersSupported
     * false. Malformed JSON or a file that can't be opened is rethrown unchecked.
     */
    @NotNull
    public final BrataNixInfo2 parse() {
        try {
            Log.d("BrataNixInfoParser", "parse: ======> start");

            String pathUri = jsonPath;
            File file = new File(pathUri);
            String content = null;
            if (file.isFile()) {
                // Opening happens outside the inner try, so a file that can't be opened escapes
                // through rethrow rather than counting as missing.
                InputStreamReader inputReader = new InputStreamReader(new FileInputStream(file));
                String newLine;
                StringBuilder builder = new StringBuilder();
                BufferedReader reader = new BufferedReader(inputReader);
                try {
                    while (true) {
                        newLine = reader.readLine();
                        if (newLine != null) {
                            builder.append(newLine);
                            // A newline follows every line, even the last, so the content always
                            // ends with '\n'.
                            builder.append('\n');
                        } else {
                            break;
                        }
                    }
                    content = builder.toString();

                } catch (IOException ex) {
                    // a read failure is treated like a missing file
                } finally {
                    try {
                        reader.close();
                    } catch (IOException closeEx) {
                        // nothing more to do once reading has finished
                    }
                }
            }

            if (content != null) {
                JSONObject newLine = new JSONObject(content);
                // optDouble yields NaN, not 0, when "version" is absent.
                double index = newLine.optDouble("version");
                JSONArray jsonFileArray = newLine.optJSONArray("layers");
                String jsonPath = file.getPath();
                PointJsonParser pointArray = new PointJsonParser(jsonFileArray, jsonPath);
                ArrayList<StickerInfo2> layers = new ArrayList<>();
                Log.d("LayerParser", "parse: start ===>");
                // When "layers" is absent, nothing is added, and the completeness check below then
                // yields true.
                if (pointArray.getPointArray() instanceof JSONArray) {

                    int frameCount = pointArray.getPointArray().length();
                    Log.d("LayerParser", "parse: start ===>");
                    for (int layerIndex = 0; layerIndex < frameCount; layerIndex++) {
                        Object getData = pointArray.getPointArray().get(layerIndex);
                        // Entries that are not objects are skipped without notice.
                        if (getData instanceof JSONObject) {
                            JSONObject config2 = (JSONObject) getData;
                            // The file format is defined by the JSON keys, not the setter names.
                            // For example, "height" goes to setDelay and "width" to setLayer.
                            // Absent ints default to 0, booleans to false and strings to "".
                            StickerConfig speed = new StickerConfig();
                            String frameCount1 = config2.optString("name");
                            speed.layoutName = frameCount1;
                            speed.frameCount = config2.optInt("frameCount");
                            speed.speed = config2.optInt("delayMillis");
                            // Only these three keys have non-zero defaults: interval 50, alpha 1.0
                            // and imageScale 0.0.
                            speed.duration = config2.optInt("frameIntervalMillis", 50);
                            speed.scale = (float) config2.optDouble("alpha", 1.0D);
                            speed.anchor = config2.optInt("fillType");
                            speed.delay = config2.optInt("height");
                            speed.layer = config2.optInt("width");
                            speed.layerType = config2.optInt("layerType");
                            speed.loopCount = config2.optInt("loopCount");
                            speed.repeat = config2.optBoolean("shouldTranslate");
                            speed.soundEnabled = config2.optBoolean("shouldScale");
                            speed.visible = config2.optBoolean("shouldRotate");
                            speed.animated = config2.optBoolean("shouldDepth");
                            speed.reversed = config2.optBoolean("triggerStop");
                            String duration = config2.optString("triggerType");
                            speed.motionName = duration;
                            speed.fixedScale = config2.optDouble("imageScale", 0.0D);
                            // Every point and index array is optional; an absent key leaves that
                            // setter uncalled.
                            JSONArray scale = config2.optJSONArray("horizontalPositionPoints");
                            if (scale instanceof JSONArray) {
                                speed.primaryPoints = pointArray.parsePoints(scale);
                            }

                            scale = config2.optJSONArray("verticalPositionPoints");
                            if (scale instanceof JSONArray) {
                                speed.secondaryPoints = pointArray.parsePoints(scale);
                            }

                            scale = config2.optJSONArray("horizontalScalePoints");
                            if (scale instanceof JSONArray) {
                                speed.scalePoints = pointArray.parsePoints(scale);
                            }

                            scale = config2.optJSONArray("verticalScalePoints");
                            if (scale instanceof JSONArray) {
                                speed.allPoints = pointArray.parsePoints(scale);
                            }

                            scale = config2.optJSONArray("rotateCenterPoints");
                            if (scale instanceof JSONArray) {
                                speed.anchorPoints = pointArray.parsePoints(scale);
                            }

                            // The four index arrays go through parseIndices, not parsePoints.
                            scale = config2.optJSONArray("scaleXPointAIndexs");
                            if (scale instanceof JSONArray) {
                                speed.primaryX = pointArray.parseIndices(scale);
                            }

                            scale = config2.optJSONArray("scaleXPointBIndexs");
                            if (scale instanceof JSONArray) {
                                speed.primaryY = pointArray.parseIndices(scale);
                            }

                            scale = config2.optJSONArray("scaleYPointAIndexs");
                            if (scale instanceof JSONArray) {
                                speed.secondaryX = pointArray.parseIndices(scale);
                            }

                            scale = config2.optJSONArray("scaleYPointBIndexs");
                            if (scale instanceof JSONArray) {
                                speed.secondaryY = pointArray.parseIndices(scale);
                            }

                            Log.d("LayerParser", "parseToStickerInfo: parse info end");
                            // Every layer receives the same tag from the shared PointJsonParser.
                            FileStickerInfo tagName = new FileStickerInfo(speed, pointArray.getTag());
                            layers.add(tagName);
                        }
                    }

                    Log.d("LayerParser", "parse: ======> end");

                }
                JSONArray jsonFileToJSONArray = newLine.optJSONArray("filters");
                String pointImageUri = file.getPath();
                // This strips the file name, so "/a/b/sticker.json" becomes "/a/b". A path with no
                // '/' is kept whole, giving "x.json/filter/".
                if (pointImageUri.length() > 0) {
                    // strip the file name to get the sticker's directory
                    int slashIndex = pointImageUri.lastIndexOf('/');
                    if (slashIndex > -1 && slashIndex < pointImageUri.length()) {
                        pointImageUri = pointImageUri.substring(0, slashIndex);
                    }
                }

                StringBuilder stringBuilder = new StringBuilder(pointImageUri);
                String separator = File.separator;
                stringBuilder.append(separator);
                stringBuilder.append("filter");
                stringBuilder.append(separator);
                // For example, "/a/b" becomes "/a/b/filter/", the prefix for every filter image.
                String filterSystemPath = stringBuilder.toString();

                ArrayList<Filter> filter = new ArrayList<>();
                if (jsonFileToJSONArray instanceof JSONArray) {
                    int filterCount = jsonFileToJSONArray.length();
                    for (int filterIndex = 0; filterIndex < filterCount; filterIndex++) {
                        Object thisIndex = jsonFileToJSONArray.get(filterIndex);
                        if (thisIndex instanceof JSONObject) {
                            JSONObject item = (JSONObject) thisIndex;
                            String resultPath = item.optString("name");
                            // Only "lookup" and "glitch" are recognised; other names are skipped.
                            if ("lookup".equals(resultPath)) {
                                JSONArray images = item.optJSONArray("images");
                                Object imageFileName;
                                // Only the first image is used. An empty array makes get(0) throw,
                                // and an absent array passes null on.
                                if (images != null) {
                                    imageFileName = images.get(0);
                                } else {
                                    imageFileName = null;
                                }

                                int intensity = item.optInt("intensity", 0);
                                StringBuilder builder1 = new StringBuilder();
                                builder1.append("parserLookup: filterImagePath:  ");
                                builder1.append(filterSystemPath);
                                builder1.append("  ");
                                builder1.append(imageFileName);
                                builder1.append("  level: ");
                                builder1.append(intensity);
                                Log.d("FilterInfoParser", builder1.toString());
                                String filterDataArray = AppHelpers.concatObject(filterSystemPath, imageFileName);
                                LookupFilter lookupFilter = new LookupFilter(filterDataArray, intensity);
                                filter.add(lookupFilter);
                            } else if ("glitch".equals(resultPath)) {
                                String type = item.optString("type");
                                int intensity = item.optInt("intensity", 0);
                                int intensityX = item.optInt("intensityX", 0);
                                int intensityY = item.optInt("intensityY", 0);
                                ArrayList<String> filterImagePaths = new ArrayList<>();
                                JSONArray images = item.optJSONArray("images");
                                if (images instanceof JSONArray) {
                                    int imageCount = images.length();
                                    for (int imageIndex = 0; imageIndex < imageCount; imageIndex++) {
                                        // Each entry is prefixed with the filter directory, so
                                        // "g1.png" becomes "/a/b/filter/g1.png".
                                        StringBuilder mapResult = AppHelpers.newBuilderString(filterSystemPath);
                                        mapResult.append(images.get(imageIndex));
                                        filterImagePaths.add(mapResult.toString());
                                    }
                                }

                                // The order is (intensity, intensityX, intensityY), and each value
                                // is 0 when absent.
                                Triple<Integer, Integer, Integer> glitchIndex = new Triple<>(intensity, intensityX, intensityY);
                                GlitchFilter glitchFilter = new GlitchFilter(type, filterImagePaths, glitchIndex);
                                filter.add(glitchFilter);
                            }
                        }
                    }
                }

                Iterator<StickerInfo2> iterator = layers.iterator();
                // This is true only if every layer is complete, and also true for an empty list.
                // Once it turns false, later layers are not checked.
                boolean allLayer = true;
                while (iterator.hasNext()) {
                    StickerInfo2 layer = iterator.next();
                    if (allLayer) {
                        allLayer = layer.isComplete();
                    }
                }

                Log.d("BrataNixInfoParser", "parse: ======> end");

                return new BrataNixInfo2(layers, filter, index, allLayer);
            } else {
                // This is reached when the path is not a regular file or reading failed.
                ArrayList<StickerInfo2> layers = new ArrayList<>();
                ArrayList<Filter> filter = new ArrayList<>();
                return new BrataNixInfo2(layers, filter, 0.0D, false);
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as JSONException leave here undeclared.
            throw rethrow(thrown);
        }
    }

    public BrataNixParser(@NotNull String brataNixJsonPath) {
        jsonPath = brataNixJsonPath;
    }

    // passes checked exceptions on without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // This never returns; the return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }
}
