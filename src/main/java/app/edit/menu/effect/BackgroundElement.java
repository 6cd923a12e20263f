/*
 * Element list entry for a background group that also derives the file path of the group's preview
 * image from its name. The name, display name and item list are returned unchanged by the
 * ElementListData getters.
 */
package app.edit.menu.effect;

import com.camera.photoeditor.PhotoApplication;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import app.collage3.ElementListData;

public final class BackgroundElement implements ElementListData<String> {
    @NotNull
    public final String elementName;
    @NotNull
    public final String elementShowName;
    @NotNull
    public final List<String> items;
    @NotNull
    public final String previewPath;

    public BackgroundElement(@NotNull String elementName, @NotNull String elementShowName, @NotNull List<String> items) {
        // A null name or display name throws NullPointerException before any field is set; items
        // is stored without a check.
        if (elementName == null) {
            Intrinsics.checkNotNullParameter(null, "elementName");
            throw null;
        } else if (elementShowName != null) {
            this.elementName = elementName;
            this.elementShowName = elementShowName;
            this.items = items;
            // The path is built once, at construction: for elementName "blue" it is the app files
            // path followed by /res/ProductData/BackgroundGroup/blue_preview.png, so it reflects
            // whatever getFilesPath returns at that moment.
            StringBuilder sb = new StringBuilder();
            PhotoApplication photoApplication = PhotoApplication.instance;
            sb.append(PhotoApplication.getFilesPath());
            sb.append("/res/ProductData/BackgroundGroup/");
            sb.append(elementName);
            sb.append("_preview.png");
            this.previewPath = sb.toString();
        } else {
            Intrinsics.checkNotNullParameter(null, "elementShowName");
            throw null;
        }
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
