/*
 * Mutable row model for a settings list: content, url, a margin flag, an optional TextPair and
 * right-side text. The constructor applies a defaults mask before validating its arguments.
 * equals, hashCode and toString all cover the same five fields in the same order.
 */
package app.settings.item;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.helpers.AppHelpers;
import app.settings.TextPair;
import kotlin.jvm.internal.Intrinsics;

public final class SettingDataItem {

    /**
     * These fields are public and mutable; changing one after the item is put in a hash-based
     * collection changes its hashCode.
     */
    @NotNull
    public String content;

    /**
     * Compared with TextPair's equals, which is not overridden, so two items match here only when
     * they share the same TextPair object or both hold null.
     */
    @Nullable
    public TextPair configType;

    @NotNull
    public String rightText;
    public boolean needMargin;

    @NotNull
    public String url;

    /**
     * The int is a bitmask of defaulted arguments: bit 4 forces needMargin false, bit 8 sets
     * configType null, bit 16 sets rightText empty. For example, defaultsMask = 24 keeps
     * needMargin but replaces configType and rightText.
     */
    public SettingDataItem(@NotNull String content, @NotNull String url, boolean needMargin, TextPair configType, @NotNull String rightText, int defaultsMask) {
        // Defaults are applied before the null checks, so with bit 16 set a null rightText is
        // accepted and becomes "". Bits 1 and 2 are not read, so content and url always come from
        // the arguments.
        needMargin = (defaultsMask & 4) != 0 ? false : needMargin;
        if ((defaultsMask & 8) != 0) {
            configType = null;
        }
        if ((defaultsMask & 16) != 0) {
            rightText = "";
        }
        if (content == null) {
            Intrinsics.checkNotNullParameter(null, "content");
            throw null;
        }
        if (url == null) {
            Intrinsics.checkNotNullParameter(null, "url");
            throw null;
        }
        if (rightText == null) {
            Intrinsics.checkNotNullParameter(null, "rightText");
            throw null;
        }
        this.content = content;
        this.url = url;
        this.needMargin = needMargin;
        this.configType = configType;
        this.rightText = rightText;
    }

    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof SettingDataItem) {
                SettingDataItem settingDataItem = (SettingDataItem) obj;
                // All five fields must match, with the same comparisons that hashCode folds in.
                if (Intrinsics.areEqual(this.content, settingDataItem.content) && Intrinsics.areEqual(this.url, settingDataItem.url) && this.needMargin == settingDataItem.needMargin && Intrinsics.areEqual(this.configType, settingDataItem.configType) && Intrinsics.areEqual(this.rightText, settingDataItem.rightText)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String content = this.content;
        // Standard 31-multiplier fold. For example, with empty content and url, needMargin true,
        // null configType and empty rightText: 0, then 0, then (0+1)*31 = 31, then 31*31 = 961,
        // plus 0 gives 961.
        int hashCode = (content != null ? content.hashCode() : 0) * 31;
        String url = this.url;
        int hashCode2 = (hashCode + (url != null ? url.hashCode() : 0)) * 31;
        boolean needMargin = this.needMargin;
        // true adds 1 and false adds 0, so items differing only in needMargin usually hash apart.
        int needMarginBit = needMargin ? 1 : 0;
        int hashUpToMargin = (hashCode2 + needMarginBit) * 31;
        TextPair configType = this.configType;
        int hashCode3 = (hashUpToMargin + (configType != null ? configType.hashCode() : 0)) * 31;
        String rightText = this.rightText;
        return hashCode3 + (rightText != null ? rightText.hashCode() : 0);
    }

    @NotNull
    public String toString() {
        StringBuilder builder = AppHelpers.newBuilderString("SettingDataItem(content=");
        builder.append(this.content);
        builder.append(", url=");
        builder.append(this.url);
        builder.append(", needMargin=");
        builder.append(this.needMargin);
        builder.append(", configType=");
        builder.append(this.configType);
        builder.append(", rightText=");
        // Appends rightText and the closing parenthesis to finish the string.
        return AppHelpers.appendTwoAndReturn(builder, this.rightText, ")");
    }
}
