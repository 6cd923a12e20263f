/*
 * Immutable result for one permission name, holding a granted flag and a shouldShowRequest flag.
 * AllGrantedFunction reads granted to decide whether a whole batch succeeded. Equality and hash
 * use all three fields.
 */
package app.permission;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class Permission {
    @NotNull
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequest;

    public Permission(@NotNull String name, boolean granted, boolean shouldShowRequest) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequest = shouldShowRequest;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Anything that is not a Permission, including null, is turned into null so the comparison
        // below returns false.
        if (!(obj instanceof Permission)) {
            obj = null;
        }
        Permission permission = (Permission) obj;
        return permission != null && this.granted == permission.granted && this.shouldShowRequest == permission.shouldShowRequest && Intrinsics.areEqual(this.name, permission.name);
    }

    @Override
    public int hashCode() {
        // name.hashCode() is called directly, so a null name would throw here. Worked example:
        // granted true and shouldShowRequest false give (h * 31 + 1) * 31 + 0.
        return (((this.name.hashCode() * 31) + (this.granted ? 1 : 0)) * 31) + (this.shouldShowRequest ? 1 : 0);
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder builder = new StringBuilder("Permission{name='");
        builder.append(this.name);
        builder.append("', granted='");
        builder.append(this.granted);
        builder.append("', shouldShowRequest='");
        builder.append(this.shouldShowRequest);
        builder.append("'}");
        return builder.toString();
    }
}
