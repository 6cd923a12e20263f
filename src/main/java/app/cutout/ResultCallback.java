/*
 * Receives a ResultHolder carrying a typed text or bitmap result.
 */
package app.cutout;

import org.jetbrains.annotations.NotNull;

public interface ResultCallback {
    void onResult(@NotNull ResultHolder result);
}
