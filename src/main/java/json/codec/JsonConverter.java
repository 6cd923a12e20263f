/*
 * Contract for turning a non-null object into a JsonElement2, optionally guided by a Kotlin class.
 */
package json.codec;

import lib.data.json.JsonElement2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.reflect.KClass;

public interface JsonConverter {
    @NotNull
    JsonElement2 convert(@NotNull Object value, @Nullable KClass<?> type);
}
