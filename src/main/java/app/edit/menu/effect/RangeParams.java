/*
 * Mutable settings for a numeric range with a title, held as boxed, nullable fields. The
 * constructor never sets enabled, so it starts false.
 */
package app.edit.menu.effect;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RangeParams {
    public boolean enabled;
    @Nullable
    public Integer startValue;
    @Nullable
    public Integer endValue;
    @Nullable
    public String title;

    public RangeParams(int startValue, int endValue, @NotNull String title) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.title = title;
    }
}
