/*
 * Immutable holder for a single integer count. Equality, hash and string form all depend on that
 * count alone, and the no-argument constructor starts it at zero.
 */
package app.lucky.cosmetics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LuckyCosmeticsActivityDataItem {

    public final int count;

    public LuckyCosmeticsActivityDataItem() {
        this.count = 0;
    }

    public LuckyCosmeticsActivityDataItem(int count) {
        this.count = count;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof LuckyCosmeticsActivityDataItem) {
                LuckyCosmeticsActivityDataItem other = (LuckyCosmeticsActivityDataItem) obj;
                if (this.count == other.count) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The count itself is the hash, so equal items always hash equal. For example, count 7
        // hashes to 7.
        return this.count;
    }

    @Override
    @NotNull
    public String toString() {
        return "LuckyCosmeticsActivityDataItem(count=" + this.count + ")";
    }

}
