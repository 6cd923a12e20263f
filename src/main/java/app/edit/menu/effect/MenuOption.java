/*
 * Describes a set of string values with an internal name, a display name and a bar color, exposed
 * through ElementListData. Two shared presets are built when the class loads: NONE holds the
 * single value none, and RGB holds five short codes. Both presets use the same hex bar color.
 */
package app.edit.menu.effect;

import app.collage3.ElementListData;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;

public final class MenuOption implements ElementListData<String> {
    @NotNull
    public final String elementName;
    @NotNull
    public final String elementShowName;
    @NotNull
    public final List<String> items;
    /**
     * A hex color string in #rrggbb form, as both presets show.
     */
    @NotNull
    public final String barColor;

    /**
     * The Companion instance carries no state or methods.
     */
    public static final Companion Companion = new Companion(null);
    @NotNull
    public static final MenuOption NONE = new MenuOption(
            "none",
            "NONE",
            kotlin.collections.CollectionsKt.listOf("none"),
            "#2b2e3d"
    );
    @NotNull
    public static final MenuOption RGB = new MenuOption(
            "rgb",
            "RGB",
            kotlin.collections.CollectionsKt.listOf(new String[]{"rgb", "rg", "rb", "gb", "gr"}),
            "#2b2e3d"
    );

    public MenuOption(@NotNull String elementName, @NotNull String elementShowName, @NotNull List<String> items, @NotNull String barColor) {
        this.elementName = elementName;
        this.elementShowName = elementShowName;
        // The list is stored by reference, so any later changes the caller makes to it show
        // through getElements.
        this.items = items;
        this.barColor = barColor;
    }

    @Override
    @NotNull
    public List<String> getElements() {
        return this.items;
    }

    @Override
    @NotNull
    public String getElementName() {
        return this.elementName;
    }

    @Override
    @NotNull
    public String getElementShowName() {
        return this.elementShowName;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
