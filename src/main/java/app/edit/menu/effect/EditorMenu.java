/*
 * Immutable value holding a drawable resource id, a text and a display text, with equality,
 * hashing and a readable toString over all three fields.
 */
package app.edit.menu.effect;

import androidx.annotation.DrawableRes;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;


public final class EditorMenu {
    public final int drawableRes;
    @NotNull
    public final String showText;
    @NotNull
    public final String text;

    public EditorMenu(@DrawableRes int drawableRes, @NotNull String text, @NotNull String showText) {
        this.drawableRes = drawableRes;
        this.text = text;
        this.showText = showText;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // The same reference is equal at once. Otherwise the other object must be an EditorMenu
        // with a matching drawable id and equal texts; anything else, null included, is unequal.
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
        int drawableResHash = this.drawableRes * 31;
        String text = this.text;
        int showTextHash = 0;
        // Example: drawableRes 2, text hash 5 and showText hash 7 give (2*31+5)*31+7 = 67*31+7 =
        // 2084; a null text or showText counts as 0.
        int hashCode = (drawableResHash + (text != null ? text.hashCode() : 0)) * 31;
        String showText = this.showText;
        if (showText != null) {
            showTextHash = showText.hashCode();
        }
        return hashCode + showTextHash;
    }

    @Override
    @NotNull
    public String toString() {
        // Output looks like EditorMenu(drawableRes=2, text=a, showText=b).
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
