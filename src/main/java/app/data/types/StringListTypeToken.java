/*
 * Subclasses Gson's TypeToken to capture List<? extends String> at runtime for deserialising.
 */
package app.data.types;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListTypeToken extends TypeToken<List<? extends String>> {
}
