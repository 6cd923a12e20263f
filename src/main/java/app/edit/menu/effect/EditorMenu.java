package app.edit.menu.effect;

import androidx.annotation.DrawableRes;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;


/**
 * Value type: equals and hashCode both cover drawableRes, text and showText.
 */
public final class EditorMenu {
    public final int drawableRes;
    @NotNull
    public final String showText;
    @NotNull
    public final String text;

    /**
     * Argument order: the second is text and the third is showText.
     */
    public EditorMenu(@DrawableRes int i, @NotNull String str, @NotNull String str2) {
        this.drawableRes = i;
        this.text = str;
        this.showText = str2;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof EditorMenu) {
                EditorMenu editorMenu = (EditorMenu) obj;
                if (this.drawableRes == editorMenu.drawableRes && Intrinsics.areEqual(this.text, editorMenu.text) && Intrinsics.areEqual(this.showText, editorMenu.showText)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = this.drawableRes * 31;
        String str = this.text;
        int i2 = 0;
        // Hash = (drawableRes*31 + hash(text))*31 + hash(showText), with nulls counting as 0.
        // Example: drawableRes 1 with both strings null gives 961.
        int hashCode = (i + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.showText;
        if (str2 != null) {
            i2 = str2.hashCode();
        }
        return hashCode + i2;
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder sb = new StringBuilder("EditorMenu(drawableRes=");
        sb.append(this.drawableRes);
        sb.append(", text=");
        sb.append(this.text);
        sb.append(", showText=");
        sb.append(this.showText);
        sb.append(")");
        return sb.toString();
    }
}
