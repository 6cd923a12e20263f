/*
 * Loads the images each glitch effect needs and wraps them, with the effect's name, in a
 * TypedBitmapList that GlitchFilterFactory turns into a filter. createFilter reads image locations
 * from a GlitchInfo, while createFromTemplate takes the same per-name locations but moves each
 * file name into the template operation's directory through buildPath. Both decode through
 * loadBitmap, which reads from the app's assets or from the file system and lets any I/O failure
 * escape unchecked. The order in which images are added for a name is the order the factory hands
 * them to filter constructors, so both classes must change together. Names needing no images get a
 * list holding only the name.
 */
package app.filter.glitch;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.camera.photoeditor.PhotoApplication;
import com.camera.photoeditor.edit.bean.GlitchInfo;
import com.camera.photoeditor.edit.opengl.filter.template.TemplateOperationGlitchInfo;

import java.io.FileInputStream;
import java.io.InputStream;

import kotlin.text.StringsKt;

import app.helpers.AppHelpers;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps no state; every member is static.
 */
public final class GlitchHelper {
    /**
     * Decodes one image on the calling thread, blocking on I/O. The result is null when the bytes
     * are not a decodable image, since BitmapFactory.decodeStream returns null then, and callers
     * receive that null as is. A missing file or asset throws the original IOException, unchecked.
     */
    public static final Bitmap loadBitmap(String path) {
        try {
            if (StringsKt.startsWith(path, "file:///android_asset/", true)) {
                String assetPath = path.substring("file:///android_asset/".length());
                // try-with-resources closes the asset stream once decoding ends, whether it
                // succeeded or threw.
                try (InputStream in = PhotoApplication.getInstance().getAssets().open(assetPath)) {
                    return BitmapFactory.decodeStream(in);
                }
            }
            // Non-asset paths go straight to FileInputStream, which throws if the file is missing
            // or unreadable; that stream is also closed after decoding.
            try (FileInputStream in = new FileInputStream(path)) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Throwable thrown) {
            // rethrow never returns; its RuntimeException result type lets this line use throw so
            // the compiler accepts that the method ends here, while the original Throwable,
            // checked or not and including errors, is what actually propagates.
            throw rethrow(thrown);
        }
    }

    /**
     * Picks which GlitchInfo image locations to load from the element name and returns them in the
     * order the factory expects, e.g. vhs2 yields overlay 1, overlay 2, lookup 1, lookup 2. All
     * images for a name are decoded eagerly, left to right, before the list is built; if one fails
     * to open, the exception leaves this method and the images already decoded are not returned.
     * The element name must be non-null because its hash is taken first.
     */
    @NotNull
    public static final TypedBitmapList createFilter(@NotNull GlitchInfo glitchInfo) {
        String elementName = glitchInfo.getElementName();
        int hashCode = elementName.hashCode();
        // Same hash-then-equals narrowing as in GlitchFilterFactory; a failed equals breaks out to
        // the name-only list below instead of returning.
        switch (hashCode) {
            case -892380959:
                if (elementName.equals("steam1")) {
                    // steam1 and steam3 load both overlays before the lookup image, the positions
                    // their filters read.
                    return new TypedBitmapList(glitchInfo.getElementName(), loadBitmap(glitchInfo.getOverlayUrl1()), loadBitmap(glitchInfo.getOverlayUrl2()), loadBitmap(glitchInfo.getLutUrl1()));
                }
                break;
            case -892380958:
                if (elementName.equals("steam2")) {
                    return new TypedBitmapList(glitchInfo.getElementName(), loadBitmap(glitchInfo.getLutUrl1()));
                }
                break;
            case -892380957:
                if (elementName.equals("steam3")) {
                    return new TypedBitmapList(glitchInfo.getElementName(), loadBitmap(glitchInfo.getOverlayUrl1()), loadBitmap(glitchInfo.getOverlayUrl2()), loadBitmap(glitchInfo.getLutUrl1()));
                }
                break;
            case -892380956:
                if (elementName.equals("steam4")) {
                    return new TypedBitmapList(glitchInfo.getElementName(), loadBitmap(glitchInfo.getOverlayUrl1()), loadBitmap(glitchInfo.getLutUrl1()));
                }
                break;
            default:
                switch (hashCode) {
                    case 104706331:
                        if (elementName.equals("neon1")) {
                            // The neon names read the mask locations rather than the overlay ones,
                            // masks first and lookup image last.
                            return new TypedBitmapList(glitchInfo.getElementName(), loadBitmap(glitchInfo.getMaskUrl1()), loadBitmap(glitchInfo.getMaskUrl2()), loadBitmap(glitchInfo.getLutUrl1()));
                        }
                        break;
                    case 104706332:
                        if (elementName.equals("neon2")) {
                            return new TypedBitmapList(glitchInfo.getElementName(), loadBitmap(glitchInfo.getMaskUrl1()), loadBitmap(glitchInfo.getLutUrl1()));
                        }
                        break;
                    default:
                        switch (hashCode) {
                            case 3714:
                                if (elementName.equals("tv")) {
                                    // tv loads only the first overlay.
                                    return new TypedBitmapList(glitchInfo.getElementName(), loadBitmap(glitchInfo.getOverlayUrl1()));
                                }
                                break;
                            case 3618896:
                                if (elementName.equals("vhs1")) {
                                    return new TypedBitmapList(glitchInfo.getElementName(), loadBitmap(glitchInfo.getOverlayUrl1()), loadBitmap(glitchInfo.getLutUrl1()));
                                }
                                break;
                            case 3618897:
                                if (elementName.equals("vhs2")) {
                                    // vhs2 is the one name that loads the second lookup image as
                                    // well, giving four images.
                                    return new TypedBitmapList(glitchInfo.getElementName(), loadBitmap(glitchInfo.getOverlayUrl1()), loadBitmap(glitchInfo.getOverlayUrl2()), loadBitmap(glitchInfo.getLutUrl1()), loadBitmap(glitchInfo.getLutUrl2()));
                                }
                                break;
                            case 3618898:
                                if (elementName.equals("vhs3")) {
                                    return new TypedBitmapList(glitchInfo.getElementName(), loadBitmap(glitchInfo.getLutUrl1()));
                                }
                                break;
                            case 3618899:
                                if (elementName.equals("vhs4")) {
                                    // vhs3, vhs4 and vhs5 all load only the first lookup image.
                                    return new TypedBitmapList(glitchInfo.getElementName(), loadBitmap(glitchInfo.getLutUrl1()));
                                }
                                break;
                            case 3618900:
                                if (elementName.equals("vhs5")) {
                                    return new TypedBitmapList(glitchInfo.getElementName(), loadBitmap(glitchInfo.getLutUrl1()));
                                }
                                break;
                            default:
                                switch (hashCode) {
                                    case 116070812:
                                        if (elementName.equals("glitch1")) {
                                            // glitch1 is listed explicitly but produces the same
                                            // name-only list as the default path.
                                            return new TypedBitmapList(glitchInfo.getElementName());
                                        }
                                        break;
                                    case 116070813:
                                        if (elementName.equals("glitch2")) {
                                            return new TypedBitmapList(glitchInfo.getElementName(), loadBitmap(glitchInfo.getLutUrl1()));
                                        }
                                        break;
                                    case 116070814:
                                        if (elementName.equals("glitch3")) {
                                            return new TypedBitmapList(glitchInfo.getElementName(), loadBitmap(glitchInfo.getLutUrl1()));
                                        }
                                        break;
                                    case 116070815:
                                        if (elementName.equals("glitch4")) {
                                            // glitch4 is the one glitch name that loads an overlay
                                            // instead of a lookup image.
                                            return new TypedBitmapList(glitchInfo.getElementName(), loadBitmap(glitchInfo.getOverlayUrl1()));
                                        }
                                        break;
                                    case 116070816:
                                        if (elementName.equals("glitch5")) {
                                            return new TypedBitmapList(glitchInfo.getElementName(), loadBitmap(glitchInfo.getLutUrl1()));
                                        }
                                        break;
                                    default:
                                        switch (hashCode) {
                                            case 2088265353:
                                                if (elementName.equals("signal1")) {
                                                    // The three signal names load the same pair, overlay
                                                    // then lookup image.
                                                    return new TypedBitmapList(glitchInfo.getElementName(), loadBitmap(glitchInfo.getOverlayUrl1()), loadBitmap(glitchInfo.getLutUrl1()));
                                                }
                                                break;
                                            case 2088265354:
                                                if (elementName.equals("signal2")) {
                                                    return new TypedBitmapList(glitchInfo.getElementName(), loadBitmap(glitchInfo.getOverlayUrl1()), loadBitmap(glitchInfo.getLutUrl1()));
                                                }
                                                break;
                                            case 2088265355:
                                                if (elementName.equals("signal3")) {
                                                    return new TypedBitmapList(glitchInfo.getElementName(), loadBitmap(glitchInfo.getOverlayUrl1()), loadBitmap(glitchInfo.getLutUrl1()));
                                                }
                                                break;
                                        }
                                }
                        }
                }
        }
        // The channel shift effects (gb, gr, rb, rg, rgb) and unknown names need no bitmaps.
        return createDefaultConfig(glitchInfo);
    }

    /**
     * Builds the image list for an effect stored in a template, whose images live in the
     * operation's directory. The GlitchInfo created from the operation name only supplies the
     * per-name location strings; buildPath keeps the part after each location's last '/'
     * (".../lut.png" gives "lut.png") and combines it with getDir(). The cases cover exactly the
     * names for which createFilter loads images, so the fallback at the end runs only for names
     * that load nothing.
     */
    @NotNull
    public static final TypedBitmapList createFromTemplate(@NotNull TemplateOperationGlitchInfo glitchOperation) {
        // Only the operation's name is passed on; every location read below comes from this object
        // and keeps just its file name.
        GlitchInfo targetGlitch = new GlitchInfo(glitchOperation.getName(), "", "");
        String name = glitchOperation.getName();
        int hashCode = name.hashCode();
        switch (hashCode) {
            case -892380959:
                if (name.equals("steam1")) {
                    // getDir is read only after a name matches, so operations that need no images
                    // never query it.
                    String dir = glitchOperation.getDir();
                    return new TypedBitmapList(targetGlitch.getElementName(), loadBitmap(buildPath(targetGlitch.getOverlayUrl1(), dir)), loadBitmap(buildPath(targetGlitch.getOverlayUrl2(), dir)), loadBitmap(buildPath(targetGlitch.getLutUrl1(), dir)));
                }
                break;
            case -892380958:
                if (name.equals("steam2")) {
                    String dir = glitchOperation.getDir();
                    return new TypedBitmapList(targetGlitch.getElementName(), loadBitmap(buildPath(targetGlitch.getLutUrl1(), dir)));
                }
                break;
            case -892380957:
                if (name.equals("steam3")) {
                    String dir = glitchOperation.getDir();
                    return new TypedBitmapList(targetGlitch.getElementName(), loadBitmap(buildPath(targetGlitch.getOverlayUrl1(), dir)), loadBitmap(buildPath(targetGlitch.getOverlayUrl2(), dir)), loadBitmap(buildPath(targetGlitch.getLutUrl1(), dir)));
                }
                break;
            case -892380956:
                if (name.equals("steam4")) {
                    String dir = glitchOperation.getDir();
                    return new TypedBitmapList(targetGlitch.getElementName(), loadBitmap(buildPath(targetGlitch.getOverlayUrl1(), dir)), loadBitmap(buildPath(targetGlitch.getLutUrl1(), dir)));
                }
                break;
            default:
                switch (hashCode) {
                    case 104706331:
                        if (name.equals("neon1")) {
                            String dir = glitchOperation.getDir();
                            return new TypedBitmapList(targetGlitch.getElementName(), loadBitmap(buildPath(targetGlitch.getMaskUrl1(), dir)), loadBitmap(buildPath(targetGlitch.getMaskUrl2(), dir)), loadBitmap(buildPath(targetGlitch.getLutUrl1(), dir)));
                        }
                        break;
                    case 104706332:
                        if (name.equals("neon2")) {
                            String dir = glitchOperation.getDir();
                            return new TypedBitmapList(targetGlitch.getElementName(), loadBitmap(buildPath(targetGlitch.getMaskUrl1(), dir)), loadBitmap(buildPath(targetGlitch.getLutUrl1(), dir)));
                        }
                        break;
                    default:
                        switch (hashCode) {
                            case 3714:
                                if (name.equals("tv")) {
                                    String dir = glitchOperation.getDir();
                                    return new TypedBitmapList(targetGlitch.getElementName(), loadBitmap(buildPath(targetGlitch.getOverlayUrl1(), dir)));
                                }
                                break;
                            case 3618896:
                                if (name.equals("vhs1")) {
                                    String dir = glitchOperation.getDir();
                                    return new TypedBitmapList(targetGlitch.getElementName(), loadBitmap(buildPath(targetGlitch.getOverlayUrl1(), dir)), loadBitmap(buildPath(targetGlitch.getLutUrl1(), dir)));
                                }
                                break;
                            case 3618897:
                                if (name.equals("vhs2")) {
                                    String dir = glitchOperation.getDir();
                                    // vhs2 again needs four images, each moved into the template
                                    // directory in the same order as in createFilter.
                                    return new TypedBitmapList(targetGlitch.getElementName(), loadBitmap(buildPath(targetGlitch.getOverlayUrl1(), dir)), loadBitmap(buildPath(targetGlitch.getOverlayUrl2(), dir)), loadBitmap(buildPath(targetGlitch.getLutUrl1(), dir)), loadBitmap(buildPath(targetGlitch.getLutUrl2(), dir)));
                                }
                                break;
                            case 3618898:
                                if (name.equals("vhs3")) {
                                    String dir = glitchOperation.getDir();
                                    return new TypedBitmapList(targetGlitch.getElementName(), loadBitmap(buildPath(targetGlitch.getLutUrl1(), dir)));
                                }
                                break;
                            case 3618899:
                                if (name.equals("vhs4")) {
                                    String dir = glitchOperation.getDir();
                                    return new TypedBitmapList(targetGlitch.getElementName(), loadBitmap(buildPath(targetGlitch.getLutUrl1(), dir)));
                                }
                                break;
                            case 3618900:
                                if (name.equals("vhs5")) {
                                    String dir = glitchOperation.getDir();
                                    return new TypedBitmapList(targetGlitch.getElementName(), loadBitmap(buildPath(targetGlitch.getLutUrl1(), dir)));
                                }
                                break;
                            default:
                                switch (hashCode) {
                                    // glitch1 has no case here; it reaches the fallback, which
                                    // returns its name-only list.
                                    case 116070813:
                                        if (name.equals("glitch2")) {
                                            String dir = glitchOperation.getDir();
                                            return new TypedBitmapList(targetGlitch.getElementName(), loadBitmap(buildPath(targetGlitch.getLutUrl1(), dir)));
                                        }
                                        break;
                                    case 116070814:
                                        if (name.equals("glitch3")) {
                                            String dir = glitchOperation.getDir();
                                            return new TypedBitmapList(targetGlitch.getElementName(), loadBitmap(buildPath(targetGlitch.getLutUrl1(), dir)));
                                        }
                                        break;
                                    case 116070815:
                                        if (name.equals("glitch4")) {
                                            String dir = glitchOperation.getDir();
                                            return new TypedBitmapList(targetGlitch.getElementName(), loadBitmap(buildPath(targetGlitch.getOverlayUrl1(), dir)));
                                        }
                                        break;
                                    case 116070816:
                                        if (name.equals("glitch5")) {
                                            String dir = glitchOperation.getDir();
                                            return new TypedBitmapList(targetGlitch.getElementName(), loadBitmap(buildPath(targetGlitch.getLutUrl1(), dir)));
                                        }
                                        break;
                                    default:
                                        switch (hashCode) {
                                            case 2088265353:
                                                if (name.equals("signal1")) {
                                                    String dir = glitchOperation.getDir();
                                                    return new TypedBitmapList(targetGlitch.getElementName(), loadBitmap(buildPath(targetGlitch.getOverlayUrl1(), dir)), loadBitmap(buildPath(targetGlitch.getLutUrl1(), dir)));
                                                }
                                                break;
                                            case 2088265354:
                                                if (name.equals("signal2")) {
                                                    String dir = glitchOperation.getDir();
                                                    return new TypedBitmapList(targetGlitch.getElementName(), loadBitmap(buildPath(targetGlitch.getOverlayUrl1(), dir)), loadBitmap(buildPath(targetGlitch.getLutUrl1(), dir)));
                                                }
                                                break;
                                            case 2088265355:
                                                if (name.equals("signal3")) {
                                                    String dir = glitchOperation.getDir();
                                                    return new TypedBitmapList(targetGlitch.getElementName(), loadBitmap(buildPath(targetGlitch.getOverlayUrl1(), dir)), loadBitmap(buildPath(targetGlitch.getLutUrl1(), dir)));
                                                }
                                                break;
                                        }
                                }
                        }
                }
        }
        // Reached for glitch1, the channel-shift names and unknown names; createFilter loads
        // nothing for any of them, so targetGlitch's locations are never opened without being
        // moved into the template directory.
        return createFilter(targetGlitch);
    }

    /**
     * List carrying only the name; the factory still builds a filter from it for names that need
     * no images and returns null for the rest, since their count check fails on zero.
     */
    public static final TypedBitmapList createDefaultConfig(GlitchInfo glitchInfo) {
        return new TypedBitmapList(glitchInfo.getElementName());
    }

    /**
     * Keeps the part of glitchUrl after its last '/', or all of glitchUrl when it has none, e.g.
     * "a/b/lut.png" gives "lut.png" and "lut.png" stays as is.
     */
    public static final String buildPath(String glitchUrl, String folder) {
        String name = StringsKt.substringAfterLast(glitchUrl, "/", glitchUrl);
        String prefix = folder;
        // The '/' is appended only when folder does not already end with one, compared
        // case-sensitively, so a trailing separator is not added twice.
        if (!StringsKt.endsWith(prefix, "/", false)) {
            prefix = AppHelpers.concatChar(prefix, '/');
        }
        return AppHelpers.concatStrings(prefix, name);
    }

    // Lets checked I/O exceptions propagate without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable is unchecked and erased, so nothing is converted or
        // wrapped; the same Throwable object is thrown and the method never returns normally.
        throw (T) thrown;
    }
}
