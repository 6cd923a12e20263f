/*
 * Immutable value holding one text string. Equality and hashing use only the text, so items with
 * the same text are interchangeable as map keys or set members.
 */
package app.portrait2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.helpers.AppHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class PortraitPersonDataItem {

    @NotNull
    public final String text;

    public PortraitPersonDataItem(@NotNull String text) {
        this.text = text;
    }

    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            return (obj instanceof PortraitPersonDataItem) && Intrinsics.areEqual(this.text, ((PortraitPersonDataItem) obj).text);
        }
        return true;
    }

    public int hashCode() {
        String text = this.text;
        // A null text hashes to 0, which matches equals, where Intrinsics.areEqual treats two null
        // texts as equal.
        if (text != null) {
            return text.hashCode();
        }
        return 0;
    }

    @NotNull
    public String toString() {
        // Prints the text wrapped as "PortraitPersonDataItem(text=...)".
        return AppHelpers.appendTwoAndReturn(AppHelpers.newBuilderString("PortraitPersonDataItem(text="), this.text, ")");
    }
}
