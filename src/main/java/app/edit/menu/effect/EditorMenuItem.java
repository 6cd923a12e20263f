/*
 * Immutable value for one editor menu entry: an icon drawable resource, its MenuType, the
 * flurryString key and a display name. equals compares all four fields, and hashCode folds the
 * same four together with the multiply-by-31 scheme, so equal items always hash alike.
 */
package app.edit.menu.effect;

import androidx.annotation.DrawableRes;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EditorMenuItem {
    public final int drawableRes;
    @NotNull
    public final MenuType type;
    @NotNull
    public final String flurryString;
    @NotNull
    public final String showName;

    public EditorMenuItem(@DrawableRes int drawableRes, @NotNull MenuType type, @NotNull String flurryString, @NotNull String showName) {
        super();
        this.drawableRes = drawableRes;
        this.type = type;
        this.flurryString = flurryString;
        this.showName = showName;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // The identity check returns true before any fields are compared.
        if (this != other) {
            if (other instanceof EditorMenuItem) {
                EditorMenuItem that = (EditorMenuItem)other;
                if (this.drawableRes == that.drawableRes && Intrinsics.areEqual(this.type, that.type) && Intrinsics.areEqual(flurryString, that.flurryString) && Intrinsics.areEqual(showName, that.showName)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // The null guards never trigger for these NotNull fields. For drawableRes 2 the result is
        // ((2*31 + type hash)*31 + flurryString hash)*31 + showName hash, with int overflow simply
        // wrapping.
        return ((((this.drawableRes * 31 + (this.type != null ? this.type.hashCode() : 0)) * 31 + (flurryString != null ? flurryString.hashCode() : 0)) * 31 + (showName != null ? showName.hashCode() : 0)));
    }

    @Override
    @NotNull
    public String toString() {
        // The text starts with HomeEditorMenu rather than the class name, so log lines for this
        // type show that label.
        return "HomeEditorMenu(drawableRes=" + this.drawableRes + ", type=" + this.type + ", flurryString=" + flurryString + ", showName=" + showName + ")";
    }
}
