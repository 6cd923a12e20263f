/*
 * Represents a BrataNix sticker group as an effect item made of several BrataNixInfo entries. The
 * constructor gives the parent a preview path derived from the element name and a BrataNixDownload
 * over the entries, then stores the names and the list. isDownloaded and hasMultipleElements both
 * read that list, so its contents decide the download state and whether the group counts as
 * multi-entry. equals lets an element be compared directly with a BrataNixInfo by name.
 */
package app.sticker.download;

import app.billing.binding.BillingItem;
import app.collage3.GroupElementData;
import app.edit.menu.effect.EffectItem;

import com.camera.photoeditor.camera.bean.BrataNixDownload;
import com.camera.photoeditor.edit.bean.BrataNixInfo;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BrataNixElement extends EffectItem implements GroupElementData {

    @NotNull
    public final List<BrataNixInfo> elements;
    @NotNull
    public String elementName;
    @NotNull
    public String elementShowName;
    @NotNull
    public String elementGroupName;
    public boolean allowed;
    /**
     * The constructor always sets this to 1, whatever sortOrder is passed to the parent.
     */
    public int sortOrder2;
    /** Where the sticker comes from; 2 marks a third party's sticker. */
    public int origin;
    /**
     * Computes the preview path on first access and caches it after that.
     */
    @NotNull
    public final Lazy lazyGroupKey$delegate;

    /**
     * Matches a BrataNixInfo by element name alone, so an element can be found in lists of
     * infos; other objects use the parent's equality.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (other instanceof BrataNixInfo) {
            return Intrinsics.areEqual(this.elementName, ((BrataNixInfo) other).getElementName());
        }
        return super.equals(other);
    }

    @Override
    public int hashCode() {
        // Mixes name and group name. For name "a" (hash 97) and group "b" (hash 98), the result is
        // 97 * 31 + 98 = 3105.
        return this.elementName.hashCode() * 31 + this.elementGroupName.hashCode();
    }

    public void setElementGroupName(@NotNull String value) {
        if (value == null) {
            Intrinsics.checkNotNullParameter(null, "<set-?>");
            throw null;
        } else {
            this.elementGroupName = value;
        }
    }

    @Override
    @NotNull
    public String getElementGroupName() {
        return this.elementGroupName;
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

    @Override
    public boolean isDownloaded() {
        // True only when every entry reports downloaded; an empty list counts as downloaded. The
        // loop does not stop at the first entry that is missing.
        Iterator<BrataNixInfo> iterator = this.elements.iterator();
        boolean allDownloaded = true;
        while (iterator.hasNext()) {
            if (!iterator.next().isDownloaded()) {
                allDownloaded = false;
            }
        }
        return allDownloaded;
    }

    public final boolean hasMultipleElements() {
        // A list of zero or one entry gives false.
        return this.elements.size() > 1;
    }

    public BrataNixElement(@NotNull final String elementName, @NotNull String elementShowName, @NotNull final String elementGroupName, int sortOrder, int parentOrder, @NotNull List<BrataNixInfo> elements) {
        // The parent gets the preview path for this name and a BrataNixDownload over the same
        // entries list, so download handling covers every entry.
        super(elementName, elementGroupName, sortOrder, BillingItem.BindingHelpers.getBratanixPreviewPath(elementName), "", parentOrder, new BrataNixDownload(elements), true);
        if (elementName == null) {
            Intrinsics.checkNotNullParameter(null, "elementName");
            throw null;
        } else if (elementShowName == null) {
            Intrinsics.checkNotNullParameter(null, "elementShowName");
            throw null;
        } else if (elementGroupName == null) {
            Intrinsics.checkNotNullParameter(null, "elementGroupName");
            throw null;
        } else {
            this.elementName = elementName;
            this.elementShowName = elementShowName;
            this.elementGroupName = elementGroupName;
            this.elements = elements;
            this.sortOrder2 = 1;
            final class PreviewPathLambda extends Lambda implements Function0 {
                public PreviewPathLambda() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    // Reads elementName when the lazy value is first requested, so a name changed
                    // before that point decides the cached path.
                    return BillingItem.BindingHelpers.getBratanixPreviewPath(BrataNixElement.this.elementName);
                }
            }
            this.lazyGroupKey$delegate = kotlin.LazyKt.lazy(new PreviewPathLambda());
        }
    }
}
