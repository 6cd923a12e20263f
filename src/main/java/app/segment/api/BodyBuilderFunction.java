/*
 * Second map step of the upload chain. It turns the base64 JPEG string into a signed form body.
 * The three parameters go through SignUtils.signParams with an id and a secret, and each entry it
 * returns becomes one form field.
 */
package app.segment.api;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONObject;

import security.sign.SignUtils;

public final class BodyBuilderFunction<T, R> implements io.reactivex.functions.Function<T, R> {

    /**
     * Stateless, so one shared instance serves every upload.
     */
    public static final BodyBuilderFunction INSTANCE;

    @Override
    public final Object apply(Object input) {
        String photoBase64 = (String) input;
        Map params = new HashMap();
        // return_base64 is an int while return_rgba is a string; JSONObject keeps each type as
        // given.
        params.put("return_base64", 1);
        params.put("return_rgba", "0");
        params.put("photo", photoBase64);
        JSONObject jsonParams = new JSONObject(params);
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : SignUtils.signParams(jsonParams, "YOUR_APP_ID", "YOUR_APP_SECRET").entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    static {
        INSTANCE = new BodyBuilderFunction();
    }

    public BodyBuilderFunction() {
    }
}
