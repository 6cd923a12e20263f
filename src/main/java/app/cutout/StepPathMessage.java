/*
 * History entry for the cutout undo stack, holding a step type and two paths in final fields.
 * Equality, hashing and the text form each cover all three fields.
 */
package app.cutout;

import android.graphics.Path;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StepPathMessage {
    /**
     * MaskObserver pushes entries with type 2.
     */
    public final int type;
    @NotNull
    public final Path fillPath;
    @NotNull
    public final Path eraserPath;

    public StepPathMessage(int type, @NotNull Path fillPath, @NotNull Path eraserPath) {
        this.type = type;
        this.fillPath = fillPath;
        this.eraserPath = eraserPath;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof StepPathMessage) {
                StepPathMessage stepPathMessage = (StepPathMessage) obj;
                // Paths are compared with their own equals through Intrinsics.areEqual, which also
                // accepts nulls.
                if (this.type != stepPathMessage.type || !Intrinsics.areEqual(this.fillPath, stepPathMessage.fillPath) || !Intrinsics.areEqual(this.eraserPath, stepPathMessage.eraserPath)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hash is (type*31 + fillHash)*31 + eraserHash, with a null path counting as 0.
        int i = this.type * 31;
        Path path = this.fillPath;
        int i2 = 0;
        int hashCode = (i + (path != null ? path.hashCode() : 0)) * 31;
        Path path2 = this.eraserPath;
        if (path2 != null) {
            i2 = path2.hashCode();
        }
        return hashCode + i2;
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("StepPathMessage(type=");
        sb.append(this.type);
        sb.append(", fillPath=");
        sb.append(this.fillPath);
        sb.append(", eraserPath=");
        sb.append(this.eraserPath);
        sb.append(")");
        return sb.toString();
    }
}
