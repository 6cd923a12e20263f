/*
 * Contract for a share backend: the registry builder calls init with the context once, at
 * registration.
 */
package app.share;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface ShareProvider<T extends ShareData> {
    void init(@NotNull Context context);
}
