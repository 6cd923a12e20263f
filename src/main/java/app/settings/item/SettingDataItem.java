package app.settings.item;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.helpers.AppHelpers;
import app.settings.TextPair;
import kotlin.jvm.internal.Intrinsics;

public final class SettingDataItem {

    @NotNull
    public String content;

    @Nullable
    public TextPair configType;

    @NotNull
    public String rightText;
    public boolean needMargin;

    @NotNull
    public String url;

    /**
     * The int is a bitmask of defaulted arguments: bit 4 forces needMargin false, bit 8 sets
     * configType null, bit 16 sets rightText empty. For example, i = 24 keeps z but replaces
     * configType and rightText.
     */
    public SettingDataItem(@NotNull String str, @NotNull String str2, boolean z, TextPair textPair, @NotNull String str3, int i) {
        z = (i & 4) != 0 ? false : z;
        if ((i & 8) != 0) {
            textPair = null;
        }
        if ((i & 16) != 0) {
            str3 = "";
        }
        // Defaults are applied before the null checks, so a null rightText passes when bit 16 is
        // set.
        if (str == null) {
            Intrinsics.checkNotNullParameter(null, "content");
            throw null;
        }
        if (str2 == null) {
            Intrinsics.checkNotNullParameter(null, "url");
            throw null;
        }
        if (str3 == null) {
            Intrinsics.checkNotNullParameter(null, "rightText");
            throw null;
        }
        this.content = str;
        this.url = str2;
        this.needMargin = z;
        this.configType = textPair;
        this.rightText = str3;
    }

    /**
     * All five fields take part, including needMargin and configType; hashCode mixes the same set.
     */
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof SettingDataItem) {
                SettingDataItem settingDataItem = (SettingDataItem) obj;
                if (Intrinsics.areEqual(this.content, settingDataItem.content) && Intrinsics.areEqual(this.url, settingDataItem.url) && this.needMargin == settingDataItem.needMargin && Intrinsics.areEqual(this.configType, settingDataItem.configType) && Intrinsics.areEqual(this.rightText, settingDataItem.rightText)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = this.content;
        // Uses a 31 multiplier over the fields in the order equals compares them; needMargin adds
        // 1 or 0.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.url;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        boolean z = this.needMargin;
        int i = z ? 1 : 0;
        int i2 = (hashCode2 + i) * 31;
        TextPair textPair = this.configType;
        int hashCode3 = (i2 + (textPair != null ? textPair.hashCode() : 0)) * 31;
        String str3 = this.rightText;
        return hashCode3 + (str3 != null ? str3.hashCode() : 0);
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
        return AppHelpers.appendTwoAndReturn(builder, this.rightText, ")");
    }
}
