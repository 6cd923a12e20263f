/*
 * GlitchItem variant that also carries an optional, mutable note string.
 */
package app.edit.adapter;

import org.jetbrains.annotations.Nullable;

public final class CachedEffectItem extends GlitchItem {
    @Nullable
    public String note;

    protected CachedEffectItem() {
        super(null, 0, 0, false, false, null);
    }
}
