/*
 * Result of parsing a sticker JSON file: its list of layers, its list of filters, and a flag that
 * BrataNixParser sets from the layers' isComplete results.
 */
package app.sticker.live;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.face.sticker.StickerInfo2;
import app.sticker.filter.Filter;

public final class BrataNixInfo2 {
    @NotNull
    public final List<StickerInfo2> layers;
    @NotNull
    public final List<Filter> filters;

    /**
     * True when the parser read content and no layer's isComplete returned false. An empty layer
     * list also gives true.
     */
    public final boolean allLayersSupported;

    public BrataNixInfo2( @NotNull List<StickerInfo2> layers,@NotNull List<Filter> filters,double version,  boolean allLayersSupported) {
        this.layers = layers;
        this.filters = filters;
        this.allLayersSupported = allLayersSupported;
    }

}
