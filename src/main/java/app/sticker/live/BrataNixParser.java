/*
 * Reads a sticker description JSON file from the path given to the constructor and turns it into a
 * BrataNixInfo2 holding layers, filters and a completeness flag. parse first loads the whole file
 * as text. It then builds one FileStickerInfo per layer object through StickerConfig and
 * PointJsonParser. Next it builds LookupFilter and GlitchFilter objects, whose image paths are
 * resolved under a filter folder beside the JSON file. A path that is not a regular file, or a
 * read error after opening, yields an empty result; JSON errors and other failures leave through
 * rethrow without being declared.
 */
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

public final class BrataNixParser {
    /**
     * Path to the JSON file, kept exactly as given; parse reads the file afresh on every call.
     */
    @NotNull
    public final String jsonPath;

    /**
     * Each call builds new lists and a new result object, so separate calls share no state.
     */
    @NotNull
    public final BrataNixInfo2 parse() {
        try {
            Log.d("BrataNixInfoParser", "parse: ======> start");

            String pathUri = jsonPath;
            File file = new File(pathUri);
            String content = null;
            // A directory or a missing path leaves content null, which leads to the empty result
            // further down.
            if (file.isFile()) {
                // Opening sits outside the inner try, so a FileNotFoundException here is not
                // caught locally and leaves through rethrow. The reader uses the platform default
                // charset.
                InputStreamReader inputReader = new InputStreamReader(new FileInputStream(file));
                String newLine;
                StringBuilder builder = new StringBuilder();
                BufferedReader reader = new BufferedReader(inputReader);
                try {
                    while (true) {
                        // readLine strips line endings and the loop re-adds '\n', so \r\n endings
                        // become \n and the text always ends with a newline. JSON parsing is
                        // unaffected.
                        newLine = reader.readLine();
                        if (newLine != null) {
                            builder.append(newLine);
                            builder.append('\n');
                        } else {
                            break;
                        }
                    }
                    // Only reached when the loop ends normally. An IOException midway leaves
                    // content null, so partial text is never parsed.
                    content = builder.toString();

                } catch (IOException ex) {
                    // a read failure is treated like a missing file
                } finally {
                    // Closing the BufferedReader also closes the InputStreamReader and
                    // FileInputStream beneath it.
                    try {
                        reader.close();
                    } catch (IOException closeEx) {
                        // nothing more to do once reading has finished
                    }
                }
            }

            if (content != null) {
                // Malformed JSON throws JSONException here, which passes on to the caller instead
                // of producing the empty result.
                JSONObject root = new JSONObject(content);
                // optDouble gives NaN when version is absent or not numeric, and that NaN is
                // handed on unchanged.
                double version = root.optDouble("version");
                // Null when layers is missing or is not an array; it is handed to PointJsonParser
                // as it is.
                JSONArray layersArray = root.optJSONArray("layers");
                String jsonPath = file.getPath();
                PointJsonParser pointParser = new PointJsonParser(layersArray, jsonPath);
                ArrayList<StickerInfo2> layers = new ArrayList<>();
                Log.d("LayerParser", "parse: start ===>");
                // Layers are only read when the parser's point array is a JSONArray; otherwise the
                // layer list stays empty.
                if (pointParser.getPointArray() instanceof JSONArray) {

                    int layerCount = pointParser.getPointArray().length();
                    Log.d("LayerParser", "parse: start ===>");
                    for (int layerIndex = 0; layerIndex < layerCount; layerIndex++) {
                        // Entries that are not JSON objects are skipped, so the layer list can
                        // hold fewer items than layerCount.
                        Object layerEntry = pointParser.getPointArray().get(layerIndex);
                        if (layerEntry instanceof JSONObject) {
                            JSONObject layerJson = (JSONObject) layerEntry;
                            // Each JSON key is copied into a StickerConfig field whose name
                            // differs from the key, for example delayMillis into speed, height
                            // into delay and width into layer. The mapping in this block is what
                            // decides which value lands where. Missing integers become 0, missing
                            // booleans false and a missing name an empty string.
                            StickerConfig config = new StickerConfig();
                            config.layoutName = layerJson.optString("name");
                            config.frameCount = layerJson.optInt("frameCount");
                            config.speed = layerJson.optInt("delayMillis");
                            // A missing frameIntervalMillis defaults to 50, unlike the other
                            // integers, which default to 0.
                            config.duration = layerJson.optInt("frameIntervalMillis", 50);
                            // A missing alpha defaults to 1.0; the double is narrowed to float.
                            config.scale = (float) layerJson.optDouble("alpha", 1.0D);
                            config.anchor = layerJson.optInt("fillType");
                            config.delay = layerJson.optInt("height");
                            config.layer = layerJson.optInt("width");
                            config.layerType = layerJson.optInt("layerType");
                            config.loopCount = layerJson.optInt("loopCount");
                            config.repeat = layerJson.optBoolean("shouldTranslate");
                            config.soundEnabled = layerJson.optBoolean("shouldScale");
                            config.visible = layerJson.optBoolean("shouldRotate");
                            config.animated = layerJson.optBoolean("shouldDepth");
                            config.reversed = layerJson.optBoolean("triggerStop");
                            config.motionName = layerJson.optString("triggerType");
                            // A missing imageScale defaults to 0.0.
                            config.fixedScale = layerJson.optDouble("imageScale", 0.0D);
                            // Each point array is parsed only when present. When it is absent, the
                            // matching config field keeps whatever StickerConfig's constructor
                            // set.
                            JSONArray pointsJson = layerJson.optJSONArray("horizontalPositionPoints");
                            if (pointsJson instanceof JSONArray) {
                                config.primaryPoints = pointParser.parsePoints(pointsJson);
                            }

                            pointsJson = layerJson.optJSONArray("verticalPositionPoints");
                            if (pointsJson instanceof JSONArray) {
                                config.secondaryPoints = pointParser.parsePoints(pointsJson);
                            }

                            pointsJson = layerJson.optJSONArray("horizontalScalePoints");
                            if (pointsJson instanceof JSONArray) {
                                config.scalePoints = pointParser.parsePoints(pointsJson);
                            }

                            pointsJson = layerJson.optJSONArray("verticalScalePoints");
                            if (pointsJson instanceof JSONArray) {
                                config.allPoints = pointParser.parsePoints(pointsJson);
                            }

                            pointsJson = layerJson.optJSONArray("rotateCenterPoints");
                            if (pointsJson instanceof JSONArray) {
                                config.anchorPoints = pointParser.parsePoints(pointsJson);
                            }

                            // The four index arrays go through parseIndices rather than
                            // parsePoints. They fill primaryX, primaryY, secondaryX and secondaryY
                            // in that order.
                            pointsJson = layerJson.optJSONArray("scaleXPointAIndexs");
                            if (pointsJson instanceof JSONArray) {
                                config.primaryX = pointParser.parseIndices(pointsJson);
                            }

                            pointsJson = layerJson.optJSONArray("scaleXPointBIndexs");
                            if (pointsJson instanceof JSONArray) {
                                config.primaryY = pointParser.parseIndices(pointsJson);
                            }

                            pointsJson = layerJson.optJSONArray("scaleYPointAIndexs");
                            if (pointsJson instanceof JSONArray) {
                                config.secondaryX = pointParser.parseIndices(pointsJson);
                            }

                            pointsJson = layerJson.optJSONArray("scaleYPointBIndexs");
                            if (pointsJson instanceof JSONArray) {
                                config.secondaryY = pointParser.parseIndices(pointsJson);
                            }

                            Log.d("LayerParser", "parseToStickerInfo: parse info end");
                            // Every layer gets the same tag from the one shared pointParser.
                            FileStickerInfo stickerInfo = new FileStickerInfo(config, pointParser.getTag());
                            layers.add(stickerInfo);
                        }
                    }

                    Log.d("LayerParser", "parse: ======> end");

                }
                JSONArray filtersArray = root.optJSONArray("filters");
                // Starts from the JSON file's full path and cuts it back to its directory.
                String stickerDir = file.getPath();
                if (stickerDir.length() > 0) {
                    // strip the file name to get the sticker's directory
                    int slashIndex = stickerDir.lastIndexOf('/');
                    // lastIndexOf never returns a value at or past the length, so this test only
                    // rules out -1. Example: /data/s1/sticker.json becomes /data/s1, and a path
                    // without '/' is kept unchanged.
                    if (slashIndex > -1 && slashIndex < stickerDir.length()) {
                        stickerDir = stickerDir.substring(0, slashIndex);
                    }
                }

                // Example: /data/s1 gives /data/s1/filter/ when File.separator is '/'. Image names
                // are later appended straight after the trailing separator.
                StringBuilder stringBuilder = new StringBuilder(stickerDir);
                String separator = File.separator;
                stringBuilder.append(separator);
                stringBuilder.append("filter");
                stringBuilder.append(separator);
                String filterSystemPath = stringBuilder.toString();

                ArrayList<Filter> filters = new ArrayList<>();
                // A missing filters key leaves the filter list empty. Entries that are not
                // objects, and names other than lookup and glitch, add nothing.
                if (filtersArray instanceof JSONArray) {
                    int filterCount = filtersArray.length();
                    for (int filterIndex = 0; filterIndex < filterCount; filterIndex++) {
                        Object filterEntry = filtersArray.get(filterIndex);
                        if (filterEntry instanceof JSONObject) {
                            JSONObject item = (JSONObject) filterEntry;
                            String filterName = item.optString("name");
                            // Each recognised entry adds exactly one filter, in the same order as
                            // the filters array.
                            if ("lookup".equals(filterName)) {
                                JSONArray images = item.optJSONArray("images");
                                Object imageFileName;
                                if (images != null) {
                                    // Only the first image is used. An empty images array makes
                                    // get(0) throw JSONException, which ends the whole parse.
                                    imageFileName = images.get(0);
                                } else {
                                    // With no images array, imageFileName stays null and is passed
                                    // to concatObject as it is.
                                    imageFileName = null;
                                }

                                // A missing intensity defaults to 0.
                                int intensity = item.optInt("intensity", 0);
                                StringBuilder logBuilder = new StringBuilder();
                                logBuilder.append("parserLookup: filterImagePath:  ");
                                logBuilder.append(filterSystemPath);
                                logBuilder.append("  ");
                                logBuilder.append(imageFileName);
                                logBuilder.append("  level: ");
                                logBuilder.append(intensity);
                                Log.d("FilterInfoParser", logBuilder.toString());
                                String imagePath = AppHelpers.concatObject(filterSystemPath, imageFileName);
                                LookupFilter lookupFilter = new LookupFilter(imagePath, intensity);
                                filters.add(lookupFilter);
                            } else if ("glitch".equals(filterName)) {
                                String type = item.optString("type");
                                int intensity = item.optInt("intensity", 0);
                                // intensityX and intensityY also default to 0 and become the
                                // second and third Triple values.
                                int intensityX = item.optInt("intensityX", 0);
                                int intensityY = item.optInt("intensityY", 0);
                                ArrayList<String> filterImagePaths = new ArrayList<>();
                                JSONArray images = item.optJSONArray("images");
                                // Each image name is appended to filterSystemPath in array order.
                                // A missing images array leaves the list empty rather than null.
                                if (images instanceof JSONArray) {
                                    int imageCount = images.length();
                                    for (int imageIndex = 0; imageIndex < imageCount; imageIndex++) {
                                        StringBuilder mapResult = AppHelpers.newBuilderString(filterSystemPath);
                                        // get returns the raw element, and append(Object) adds its
                                        // string form, so non-string entries are still appended.
                                        mapResult.append(images.get(imageIndex));
                                        filterImagePaths.add(mapResult.toString());
                                    }
                                }

                                Triple<Integer, Integer, Integer> intensities = new Triple<>(intensity, intensityX, intensityY);
                                GlitchFilter glitchFilter = new GlitchFilter(type, filterImagePaths, intensities);
                                filters.add(glitchFilter);
                            }
                        }
                    }
                }

                // allLayersComplete starts true and becomes false at the first layer whose
                // isComplete returns false. After that, isComplete is no longer called for the
                // remaining layers, and an empty list leaves the flag true.
                Iterator<StickerInfo2> iterator = layers.iterator();
                boolean allLayersComplete = true;
                while (iterator.hasNext()) {
                    StickerInfo2 layer = iterator.next();
                    if (allLayersComplete) {
                        allLayersComplete = layer.isComplete();
                    }
                }

                Log.d("BrataNixInfoParser", "parse: ======> end");

                // version is handed to the result constructor along with the lists and the flag.
                return new BrataNixInfo2(layers, filters, version, allLayersComplete);
            } else {
                // Reached when the path is not a regular file or reading failed. It returns empty
                // lists, version 0.0 and a false flag.
                ArrayList<StickerInfo2> layers = new ArrayList<>();
                ArrayList<Filter> filters = new ArrayList<>();
                return new BrataNixInfo2(layers, filters, 0.0D, false);
            }
        } catch (Throwable thrown) {
            // Any failure from the steps above, such as JSONException or FileNotFoundException,
            // leaves parse here as the same throwable.
            throw rethrow(thrown);
        }
    }

    /**
     * Only stores the path; nothing is read until parse is called.
     */
    public BrataNixParser(@NotNull String brataNixJsonPath) {
        jsonPath = brataNixJsonPath;
    }

    // passes checked exceptions on without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the caught throwable itself is thrown, whatever
        // its type.
        throw (T) thrown;
    }
}
