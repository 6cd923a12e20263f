/*
 * Loads a live sticker description off the main thread and applies it to three filters. LoadTask
 * parses the JSON at jsonPath in the background. If that first parse reports that not all layers
 * are supported, it unzips the archive at filePath into its own directory and parses again. Back
 * on the main thread it assigns the info to the BrataNixFilter and sets the lookup filter's table
 * and intensity from each lookup entry. For each glitch entry it builds a filter and installs it
 * as the overlay's input with three strengths. The loader is held softly, so if it has been
 * collected the result is dropped.
 */
package app.effect.live;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Iterator;

import app.sticker.live.BrataNixInfo2;
import app.sticker.live.BrataNixParser;
import app.sticker.filter.Filter;
import app.sticker.filter.GlitchFilter;
import app.frame.render.BlendFilter;
import app.frame.render.LookupFilter;
import app.frame.render.ParamFilter;
import app.filter.glitch.GlitchFilterFactory;
import app.filter.glitch.TypedBitmapList;
import app.bitmap.ZipUtils;
import app.helpers.AppHelpers;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the filters that LoadTask configures once loading finishes.
 */
public final class BrataNixLoader {

    public final LookupFilter lookupFilter;

    public final BrataNixFilter brataNixFilter;

    public final BlendFilter overlayFilter;

    public BrataNixLoader(@NotNull LookupFilter lookupFilter, @NotNull BrataNixFilter brataNixFilter, @NotNull BlendFilter overlayFilter) {
        super();
        this.lookupFilter = lookupFilter;
        this.brataNixFilter = brataNixFilter;
        this.overlayFilter = overlayFilter;
    }

    public static final class LoadTask extends AsyncTask {

        @NotNull
        public final String jsonPath;
        @NotNull
        public final String filePath;
        /**
         * Soft reference so a pending task does not keep the loader alive; if it is cleared by
         * completion, onPostExecute does nothing.
         */
        public final SoftReference<BrataNixLoader> loaderRef;

        public LoadTask(@NotNull String jsonPath, @NotNull String filePath, @NotNull BrataNixLoader loader) {
            super();
            this.jsonPath = jsonPath;
            this.filePath = filePath;
            this.loaderRef = new SoftReference<>(loader);
        }

        @Override
        public void onPostExecute(Object result) {
            BrataNixInfo2 info = (BrataNixInfo2) result;
            BrataNixLoader loader = this.loaderRef.get();
            if (loader != null) {
                // A null result leaves every filter as it was.
                if (info != null) {
                    loader.brataNixFilter.stickerInfo = info;
                    // Entries are applied in list order, so a later entry of the same kind
                    // overwrites what an earlier one set.
                    Iterator<Filter> iterator = info.filters.iterator();

                    while (iterator.hasNext()) {
                        Filter filter = iterator.next();
                        if (filter instanceof app.sticker.filter.LookupFilter) {
                            StringBuilder builder = AppHelpers.newBuilderString("addFilter: lookup filter: level ");
                            int level = ((app.sticker.filter.LookupFilter) filter).intensity;
                            // Intensity is clamped to 0..100 and scaled to 0..1; for example 150
                            // logs 1.0 and -5 logs 0.0. The same clamp is recomputed below for the
                            // value actually set.
                            float clampedLevel = level;
                            if (level > 100) {
                                clampedLevel = 100.0F;
                            }

                            if (level < 0) {
                                clampedLevel = 0.0F;
                            }

                            Log.d("BrataNixManager", builder.append(clampedLevel / 100.0F).toString());
                            loader.lookupFilter.setPath(((app.sticker.filter.LookupFilter) filter).imagePath);
                            LookupFilter lookupFilter = loader.lookupFilter;
                            level = ((app.sticker.filter.LookupFilter) filter).intensity;
                            clampedLevel = (float) level;
                            if (level > 100) {
                                clampedLevel = 100.0F;
                            }

                            if (level < 0) {
                                clampedLevel = 0.0F;
                            }

                            lookupFilter.setIntensity(clampedLevel / 100.0F);
                        } else if (filter instanceof GlitchFilter) {
                            Log.d("BrataNixManager", "addFilter: glitch filter: " + filter);
                            ParamFilter paramFilter;
                            // One to four image paths are decoded in order; any other count,
                            // including zero, creates the filter from the type alone.
                            switch (((GlitchFilter) filter).imagePaths.size()) {
                                case 1:
                                    paramFilter = GlitchFilterFactory.createFilter(new TypedBitmapList(((GlitchFilter) filter).type, ((GlitchFilter) filter).decodeBitmap(((GlitchFilter) filter).imagePaths.get(0))));
                                    break;
                                case 2:
                                    paramFilter = GlitchFilterFactory.createFilter(new TypedBitmapList(((GlitchFilter) filter).type, ((GlitchFilter) filter).decodeBitmap(((GlitchFilter) filter).imagePaths.get(0)), ((GlitchFilter) filter).decodeBitmap(((GlitchFilter) filter).imagePaths.get(1))));
                                    break;
                                case 3:
                                    paramFilter = GlitchFilterFactory.createFilter(new TypedBitmapList(((GlitchFilter) filter).type, ((GlitchFilter) filter).decodeBitmap(((GlitchFilter) filter).imagePaths.get(0)), ((GlitchFilter) filter).decodeBitmap(((GlitchFilter) filter).imagePaths.get(1)), ((GlitchFilter) filter).decodeBitmap(((GlitchFilter) filter).imagePaths.get(2))));
                                    break;
                                case 4:
                                    paramFilter = GlitchFilterFactory.createFilter(new TypedBitmapList(((GlitchFilter) filter).type, ((GlitchFilter) filter).decodeBitmap(((GlitchFilter) filter).imagePaths.get(0)), ((GlitchFilter) filter).decodeBitmap(((GlitchFilter) filter).imagePaths.get(1)), ((GlitchFilter) filter).decodeBitmap(((GlitchFilter) filter).imagePaths.get(2)), ((GlitchFilter) filter).decodeBitmap(((GlitchFilter) filter).imagePaths.get(3))));
                                    break;
                                default:
                                    paramFilter = GlitchFilterFactory.createFilter(new TypedBitmapList(((GlitchFilter) filter).type));
                            }

                            // createFilter may return null, and then the overlay keeps its
                            // previous input.
                            if (paramFilter != null) {
                                BlendFilter blendFilter = loader.overlayFilter;
                                blendFilter.inputFilter = paramFilter;
                                // The three values are percentages: the first becomes the overlay
                                // blend strength, the second the glitch factor and the third its
                                // offset, each divided by 100, so 50 becomes 0.5. Unlike the
                                // lookup level, they are not clamped.
                                blendFilter.setIntensity(((Number) ((GlitchFilter) filter).intensities.getFirst()).floatValue() / 100.0F);
                                paramFilter.setFactor(((Number) ((GlitchFilter) filter).intensities.getSecond()).floatValue() / 100.0F);
                                paramFilter.setOffset(((Number) ((GlitchFilter) filter).intensities.getThird()).floatValue() / 100.0F);
                            }
                        }
                    }

                }
            }
        }

        @Override
        public Object doInBackground(Object[] params) {
            String jsonPath = this.jsonPath;
            BrataNixInfo2 info = new BrataNixParser(jsonPath).parse();
            Log.d("BrataNixManager", AppHelpers.newBuilderString("bratanix info  isAvailable ").append(info.allLayersSupported).toString());
            // When the first parse reports unsupported layers, the archive is extracted next to
            // itself and the JSON parsed again, and the second result replaces the first.
            if (!info.allLayersSupported) {
                Log.d("BrataNixManager", "HSZipUtils.... ");

                try {
                    File file = new File(this.filePath);
                    String parentPath = file.getAbsolutePath();
                    if (parentPath.length() > 0) {
                        // strip the file name to get the directory to extract into
                        int separatorIndex = parentPath.lastIndexOf('/');
                        // For example /a/b/pack.zip gives /a/b as the extraction directory.
                        if (separatorIndex > -1 && separatorIndex < parentPath.length()) {
                            parentPath = parentPath.substring(0, separatorIndex);
                        }
                    }

                    ZipUtils.INSTANCE.extractZip(file, new File(parentPath));
                    info = new BrataNixParser(this.jsonPath).parse();
                } catch (Exception e) {
                    // keep the info parsed before extraction
                    Log.e("BrataNixManager", "zip extraction or parse failed", e);
                }
            }

            return info;
        }
    }
}
