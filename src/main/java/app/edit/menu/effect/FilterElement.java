package app.edit.menu.effect;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.collage3.ElementListData;

/**
 * A filter group from the FilterGroup config: its names, the prefix that numbers its filters'
 * shown names (AbbrName), its bar colour and its filter names in order.
 */
public final class FilterElement implements ElementListData<String> {
    @NotNull
    public final String elementName;
    @NotNull
    public final String elementShowName;
    @NotNull
    public final String namePrefix;
    @NotNull
    public final String barColor;
    @NotNull
    public final List<String> items;

    public FilterElement(@NotNull String elementName, @NotNull String elementShowName, @NotNull String namePrefix,
                         @NotNull String barColor, @NotNull List<String> items) {
        this.elementName = elementName;
        this.elementShowName = elementShowName;
        this.namePrefix = namePrefix;
        this.barColor = barColor;
        this.items = items;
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
}
