/*
 * Turns a TypedBitmapList into the ParamFilter that renders the named glitch effect, passing the
 * list's bitmaps to the filter constructor in list order. The lists come from
 * GlitchHelper.createFilter or createFromTemplate, which load each effect's overlay, mask and
 * lookup images in exactly the number and order read here, so the two mappings have to be edited
 * together. Six names (rgb, gb, gr, glitch1, rb, rg) build filters without images and never read
 * the list. Every other name needs an exact bitmap count, and a wrong count, or a name matching no
 * case, yields null rather than an exception.
 */
package app.filter.glitch;

import android.graphics.Bitmap;

import app.frame.render.ParamFilter;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds only the static factory method and keeps no state, so it can be called from anywhere
 * without setup.
 */
public final class GlitchFilterFactory {
    /**
     * Returns a new filter on each call, or null when the type is unknown or the bitmap count
     * differs from what that type needs, so callers must handle null. The type must not be null,
     * because its hashCode is taken before any comparison, and matching is case-sensitive, so
     * "VHS1" gives null.
     */
    @Nullable
    public static final ParamFilter createFilter(@NotNull TypedBitmapList bitmapList) {
        String type = bitmapList.type;
        // Each switch narrows the name by String.hashCode and the equals check under each case
        // confirms the exact name, so a different string that happens to share a hash reaches the
        // inner return null instead of building the wrong filter.
        switch (type.hashCode()) {
            case -892380959:
                if (type.equals("steam1")) {
                    List<Bitmap> bitmaps = bitmapList.bitmaps;
                    // steam1 expects the two overlays followed by the lookup image, the order
                    // GlitchHelper adds them; the size check alone cannot tell three images in
                    // another order apart, so position carries the meaning.
                    if (bitmaps.size() == 3) {
                        return new VaporDualOverlayGlitch(bitmaps.get(0), bitmaps.get(1), bitmaps.get(2));
                    }
                    // A wrong count, e.g. only two images for steam1, returns null here instead of
                    // reaching get(2) and failing with an index error.
                    return null;
                }
                return null;
            case -892380958:
                if (type.equals("steam2")) {
                    List<Bitmap> bitmaps = bitmapList.bitmaps;
                    if (bitmaps.size() == 1) {
                        // steam2 needs only the lookup image.
                        return new VaporLutGlitch(bitmaps.get(0));
                    }
                    return null;
                }
                return null;
            case -892380957:
                if (type.equals("steam3")) {
                    List<Bitmap> bitmaps = bitmapList.bitmaps;
                    // steam3 takes the same three inputs as steam1, overlay 1, overlay 2, lookup
                    // image, and differs only in the filter class built.
                    if (bitmaps.size() == 3) {
                        return new VaporTripleGlitch(bitmaps.get(0), bitmaps.get(1), bitmaps.get(2));
                    }
                    return null;
                }
                return null;
            case -892380956:
                if (type.equals("steam4")) {
                    List<Bitmap> bitmaps = bitmapList.bitmaps;
                    // steam4 takes the first overlay and then the lookup image.
                    if (bitmaps.size() == 2) {
                        return new LutOverlayGlitchMode10(bitmaps.get(0), bitmaps.get(1));
                    }
                    return null;
                }
                return null;
            // Names outside the steam group fall into a fresh switch on the same hash, and each
            // later default does the same, so an unknown name passes through six switches before
            // reaching the final null.
            default:
                switch (type.hashCode()) {
                    case 104706331:
                        if (type.equals("neon1")) {
                            List<Bitmap> bitmaps = bitmapList.bitmaps;
                            // neon1 expects two masks then the lookup image, matching
                            // NeonTripleMaskFilter's mask1, mask2, lut parameter order.
                            if (bitmaps.size() == 3) {
                                return new NeonTripleMaskFilter(bitmaps.get(0), bitmaps.get(1), bitmaps.get(2));
                            }
                            return null;
                        }
                        return null;
                    case 104706332:
                        if (type.equals("neon2")) {
                            List<Bitmap> bitmaps = bitmapList.bitmaps;
                            // neon2 takes one mask then the lookup image, matching
                            // NeonMaskFilter's constructor order.
                            if (bitmaps.size() == 2) {
                                return new NeonMaskFilter(bitmaps.get(0), bitmaps.get(1));
                            }
                            return null;
                        }
                        return null;
                    case 112845:
                        if (type.equals("rgb")) {
                            // rgb ignores bitmapList.bitmaps entirely, so it is built whatever the
                            // list holds, even an empty one.
                            return new RgbGlitchFilter();
                        }
                        return null;
                    default:
                        switch (type.hashCode()) {
                            case 3291:
                                // gb and gr likewise need no images, so the list contents are
                                // never read for them.
                                if (type.equals("gb")) {
                                    return new GlitchRgbFilter();
                                }
                                return null;
                            case 3307:
                                if (type.equals("gr")) {
                                    return new GlitchRgbAltFilter();
                                }
                                return null;
                            case 3618896:
                                if (type.equals("vhs1")) {
                                    List<Bitmap> bitmaps = bitmapList.bitmaps;
                                    // vhs1 takes the first overlay and then the lookup image.
                                    if (bitmaps.size() == 2) {
                                        return new LutOverlayGlitchMode13(bitmaps.get(0), bitmaps.get(1));
                                    }
                                    return null;
                                }
                                return null;
                            case 3618897:
                                if (type.equals("vhs2")) {
                                    List<Bitmap> bitmaps = bitmapList.bitmaps;
                                    // vhs2 is the only type needing four images, two overlays then
                                    // two lookup images; a list of three returns null.
                                    if (bitmaps.size() == 4) {
                                        return new DoubleLutOverlayGlitch(bitmaps.get(0), bitmaps.get(1), bitmaps.get(2), bitmaps.get(3));
                                    }
                                    return null;
                                }
                                return null;
                            case 3618898:
                                if (type.equals("vhs3")) {
                                    List<Bitmap> bitmaps = bitmapList.bitmaps;
                                    // vhs3, vhs4 and vhs5 each take one image, which GlitchHelper
                                    // loads from the first lookup location for all three.
                                    if (bitmaps.size() == 1) {
                                        return new LutGlitch(bitmaps.get(0));
                                    }
                                    return null;
                                }
                                return null;
                            case 3618899:
                                if (type.equals("vhs4")) {
                                    List<Bitmap> bitmaps = bitmapList.bitmaps;
                                    if (bitmaps.size() == 1) {
                                        return new GlitchOverlayFilter(bitmaps.get(0));
                                    }
                                    return null;
                                }
                                return null;
                            case 3618900:
                                if (type.equals("vhs5")) {
                                    List<Bitmap> bitmaps = bitmapList.bitmaps;
                                    if (bitmaps.size() == 1) {
                                        return new GlitchVhsFilter(bitmaps.get(0));
                                    }
                                    return null;
                                }
                                return null;
                            default:
                                switch (type.hashCode()) {
                                    case 116070812:
                                        if (type.equals("glitch1")) {
                                            // glitch1 needs no images; GlitchHelper gives it a
                                            // list holding only the name.
                                            return new GlitchSliceFilter();
                                        }
                                        return null;
                                    case 116070813:
                                        if (type.equals("glitch2")) {
                                            List<Bitmap> bitmaps = bitmapList.bitmaps;
                                            if (bitmaps.size() == 1) {
                                                return new GlitchWaveFilter(bitmaps.get(0));
                                            }
                                            return null;
                                        }
                                        return null;
                                    case 116070814:
                                        if (type.equals("glitch3")) {
                                            List<Bitmap> bitmaps = bitmapList.bitmaps;
                                            if (bitmaps.size() == 1) {
                                                return new GlitchBurrFilter(bitmaps.get(0));
                                            }
                                            return null;
                                        }
                                        return null;
                                    case 116070815:
                                        if (type.equals("glitch4")) {
                                            List<Bitmap> bitmaps = bitmapList.bitmaps;
                                            if (bitmaps.size() == 1) {
                                                // glitch4 receives the first overlay image, whereas
                                                // glitch2, glitch3 and glitch5 receive the lookup
                                                // image; only the count is checked here.
                                                return new GlitchOverlayBlendFilter(bitmaps.get(0));
                                            }
                                            return null;
                                        }
                                        return null;
                                    case 116070816:
                                        if (type.equals("glitch5")) {
                                            List<Bitmap> bitmaps = bitmapList.bitmaps;
                                            if (bitmaps.size() == 1) {
                                                return new GlitchClampFilter(bitmaps.get(0));
                                            }
                                            return null;
                                        }
                                        return null;
                                    default:
                                        switch (type.hashCode()) {
                                            case 3632:
                                                if (type.equals("rb")) {
                                                    // rb and rg, like rgb, gb and gr, build their
                                                    // filters without reading the bitmap list.
                                                    return new RbGlitchFilter();
                                                }
                                                return null;
                                            case 3637:
                                                if (type.equals("rg")) {
                                                    return new RgbShiftGlitch();
                                                }
                                                return null;
                                            default:
                                                switch (type.hashCode()) {
                                                    case 3714:
                                                        if (type.equals("tv")) {
                                                            List<Bitmap> bitmaps = bitmapList.bitmaps;
                                                            if (bitmaps.size() == 1) {
                                                                // tv takes a single overlay image.
                                                                return new OverlayGlitch(bitmaps.get(0));
                                                            }
                                                            return null;
                                                        }
                                                        return null;
                                                    case 2088265353:
                                                        if (type.equals("signal1")) {
                                                            List<Bitmap> bitmaps = bitmapList.bitmaps;
                                                            // signal1, signal2 and signal3 share the same two
                                                            // inputs, overlay then lookup image, and differ only
                                                            // in the filter class built.
                                                            if (bitmaps.size() == 2) {
                                                                return new LutOverlayGlitch(bitmaps.get(0), bitmaps.get(1));
                                                            }
                                                            return null;
                                                        }
                                                        return null;
                                                    case 2088265354:
                                                        if (type.equals("signal2")) {
                                                            List<Bitmap> bitmaps = bitmapList.bitmaps;
                                                            if (bitmaps.size() == 2) {
                                                                return new LutOverlayGlitchInvert(bitmaps.get(0), bitmaps.get(1));
                                                            }
                                                            return null;
                                                        }
                                                        return null;
                                                    case 2088265355:
                                                        if (type.equals("signal3")) {
                                                            List<Bitmap> bitmaps = bitmapList.bitmaps;
                                                            if (bitmaps.size() == 2) {
                                                                return new LutOverlayGlitchWarm(bitmaps.get(0), bitmaps.get(1));
                                                            }
                                                            return null;
                                                        }
                                                        return null;
                                                    default:
                                                        // Reached only when the hash matches no case in any
                                                        // of the six switches; an unmatched name never
                                                        // throws.
                                                        return null;
                                                }
                                        }
                                }
                        }
                }
        }
    }
}
