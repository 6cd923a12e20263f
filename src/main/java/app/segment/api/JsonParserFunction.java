/*
 * Reads the whole response body as a string and parses it into a JSONObject. Any failure, checked
 * ones included, is rethrown unchanged, so the Rx chain routes it to ErrorConsumer.
 */
package app.segment.api;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class JsonParserFunction<T, R> implements io.reactivex.functions.Function<T, R> {

    public static final JsonParserFunction INSTANCE;

    @Override
    public final Object apply(Object input) {
        try {
            ResponseBody it = (ResponseBody) input;
            // OkHttp's string() reads the body to the end and closes it, so each body can be read
            // only once.
            String string = it.string();
            return new JSONObject(string);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast to the type variable is erased at runtime and never checked. This lets a
        // checked IOException or JSONException escape apply without being declared.
        throw (E) thrown;
    }

    static {
        INSTANCE = new JsonParserFunction();
    }

    public JsonParserFunction() {
    }
}
